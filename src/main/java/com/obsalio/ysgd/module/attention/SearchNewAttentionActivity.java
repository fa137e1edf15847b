/*
 * Shows a keyword search for users, with results in a list whose rows carry an avatar, a nickname
 * and a follow button. onCreate binds the views, opens the keyboard shortly afterwards, builds the
 * list and wires the back button, the search text view and the keyboard's search action. The
 * search text view and the keyboard's search action both call search(), which posts the keyword
 * through requestUsers. On success, requestUsers refills the users list that the row adapter also
 * reads. A row's button posts an invite and redraws itself from the state the server returns.
 */
package com.obsalio.ysgd.module.attention;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchNewAttentionActivity extends MActivity {
    @BindView(R.id.iv_back)
    ImageButton iv_back;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * This one list is handed to userAdapter and is also cleared and refilled by requestUsers, so
     * the adapter and the search callback work on the same instance.
     */
    private ArrayList<UserBean> users = new ArrayList<>();
    private MRecylerBaseAdapter<UserBean> userAdapter = null;


    /**
     * requestUsers calls userAdapter, recyclerAdapter and rl_list on every search result, so a
     * search result depends on this having run with rl_list bound.
     */
    private void initList() {
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(llEmpty);
            userAdapter = new MRecylerBaseAdapter<UserBean>(getActivity(), users, R.layout.adapter_search_attention_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final UserBean user, int position) {

                    ImageView headImg = holder.getView(R.id.ivHead);
                    TextView userName = holder.getView(R.id.tvName);
                    final TextView attentionButton = holder.getView(R.id.tvAttention);

                    // The button is set from the bean every time a row binds, so a recycled row
                    // shows its new user's state rather than the previous one's.
                    ImageLoadBuilder.displayGrayPlaceholderImage(user.getHeadimg(), headImg);
                    userName.setText(user.getNickname());
                    updateAttentionState(user.getIsFriend(),attentionButton);
                    attentionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The target user id travels inside a JSON string under formData; if
                            // building that JSON throws, the trace is printed and whatever was
                            // already put is still sent.
                            HashMap<String, String> map = new HashMap<String, String>();

                            JSONObject json = new JSONObject();
                            try {
                                json.put("friendid", user.getUserid());
                                json.put("memo", "");
                                json.put("fromFlag", "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            map.put("formData", json.toString());
                            map.put("friendid", "");

                            HttpRequest.postWithDialog(MUrl.inviteFriendUrl, map, new HttpRequest.ICallListener() {
                                @Override
                                public void onSuccess(JSONObject json) {
                                    ToastUtils.showShort(getActivity(),json.optString("msg"));
                                    // The server's state is written back into the bean so later
                                    // rebinds of this row show it, and the button is redrawn at
                                    // once without refreshing the whole list.
                                    user.setIsFriend(json.optInt("state"));
                                    updateAttentionState(user.getIsFriend(),attentionButton);
                                }

                                @Override
                                public void onFailure(JSONObject json) {
                                }

                                @Override
                                public void onError(String message) {

                                }
                            });
                        }
                    });
                }
            };
            recyclerAdapter = new LRecyclerViewAdapter(userAdapter);
            rl_list.setAdapter(recyclerAdapter);


            rl_list.setPullRefreshEnabled(false);
        }
    }

    /**
     * State 0 hides the button. State 1 shows it selected with the followed label. Any other value
     * shows it unselected with the follow label; for example, state 2 gives a visible, unselected
     * button.
     */
    public void updateAttentionState(int state,TextView attentionButton){
        if (state == 0){
            attentionButton.setVisibility(View.GONE);

        }else {
            attentionButton.setSelected(state == 1);
            attentionButton.setVisibility(View.VISIBLE);
            attentionButton.setText(state == 1?"已关注":"关注");
        }
    }


    /**
     * The success branch depends on url. For the search URL the list is rebuilt. For any other URL
     * the server's msg is toasted and search() runs again, so the list is reloaded after the
     * action. Failures and errors do nothing, and the list stays as it was.
     */
    public void requestUsers(final String url, Map<String, String> map) {
        HttpRequest.postWithDialog(url,map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (MUrl.searchFriendUrl.equals(url)){
                    // The list is cleared before the array is checked, so a missing or empty data
                    // array leaves zero rows rather than the previous results.
                    users.clear();
                    JSONArray dataArray = json.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0){
                        for (int i = 0;i < dataArray.length();i ++){
                            UserBean userBean = new UserBean();
                            JSONObject dataItem = dataArray.optJSONObject(i);
                            // optInt and optString give 0 and an empty string for absent keys, so
                            // a user without isFriend gets a hidden button.
                            userBean.setIsFriend(dataItem.optInt("isFriend"));
                            userBean.setHeadimg(dataItem.optString("headImage"));
                            userBean.setUserid(dataItem.optString("userId"));
                            userBean.setNickname(dataItem.optString("nickname"));
                            users.add(userBean);
                        }
                    }
                    userAdapter.setData(users);
                    recyclerAdapter.notifyDataSetChanged();
                    rl_list.refreshComplete();
                }else {
                    ToastUtils.showShort(getActivity(),json.optString("msg"));
                    search();
                }
            }

            @Override
            public void onFailure(JSONObject json) {

            }

            @Override
            public void onError(String json) {

            }
        });
    }

    public void search(){
        HashMap<String, String> map = new HashMap<String, String>();
        // The keyword is sent exactly as typed, including when the field is empty.
        map.put("keyword",ed_search.getText().toString());
        requestUsers(MUrl.searchFriendUrl,map);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_attention);
        ButterKnife.bind(this);

        // Posting with a 100 ms delay makes the keyboard request run after onCreate has returned,
        // rather than during it.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                setKeyboardVisible(ed_search,true);
            }
        }, 100);

        initList();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finish so it does not stay up after this screen
                // closes.
                setKeyboardVisible(ed_search,false);
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        ed_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search or send action or an Enter key-down event starts a search. Other actions
                // return false and keep the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null 
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
    }
}
