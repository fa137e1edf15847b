/*
 * Search screen that runs in one of two modes, chosen by the intent's "type" extra. Local mode
 * filters stored contacts as the user types and opens a contact's home page on tap; remote mode
 * queries the server and lets the user send friend invitations. searchMode is read in onCreate
 * before initRecyclerView and initListeners, and both branch on it. requestSearch serves both the
 * remote search and the invite request and tells them apart by URL. A successful invite reruns the
 * remote search so the row statuses update.
 */
package com.obsalio.ysgd.module.friend;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFriendActivity extends MActivity {

    /**
     * Values for the "type" extra. A missing extra means MODE_LOCAL, and any value other than
     * MODE_LOCAL behaves as remote, because every check compares only against MODE_LOCAL.
     */
    public static final int MODE_LOCAL = 0;
    public static final int MODE_REMOTE = 1;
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

    /**
     * searchLocal replaces this list outright, while the remote search clears and refills it in
     * place. The item click listener reads from this field, so it has to match what the adapter
     * was last given.
     */
    private ArrayList<ContactBean> searchResults = new ArrayList<>();
    private MRecylerBaseAdapter<ContactBean> searchAdapter = null;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Set once in onCreate and not changed afterwards.
     */
    private int searchMode = MODE_LOCAL;

    private void initRecyclerView() {
        if (rl_list == null) {
            return;
        }
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(llEmpty);
        searchAdapter = new MRecylerBaseAdapter<ContactBean>(getActivity(), searchResults, R.layout.adapter_search_friend_item) {
            @Override
            public void convert(MRecylerViewHolder holder, final ContactBean item, int position) {
                ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_sendMsg = (TextView) holder.getView(R.id.tv_sendMsg);
                TextView tv_waitPass = (TextView) holder.getView(R.id.tv_waitPass);
                tv_name.setText(item.getNickName());
                MImageLoaderConfig.displayImage2(item.getHeadImage(), iv_headImg);
                // Local rows show only the name and avatar; both status views are hidden.
                if (searchMode == MODE_LOCAL) {
                    tv_sendMsg.setVisibility(View.GONE);
                    tv_waitPass.setVisibility(View.GONE);
                } else {
                    // Remote rows show the invite state by status: -1 offers the invite button, 0
                    // means the request was sent, 1 already added, 2 invitation refused. Any other
                    // value changes neither view.
                    if (item.getStatus() == -1) {
                        tv_sendMsg.setVisibility(View.VISIBLE);
                        tv_waitPass.setVisibility(View.GONE);
                        tv_sendMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The invite is sent as one JSON string under formData, holding
                                // friendid, an empty memo and fromFlag "0". requestSearch handles
                                // the response in its non-search branch.
                                String url = MUrl.inviteFriendUrl;
                                HashMap<String, String> paramsMap = new HashMap<>();
                                try {
                                    JSONObject data = new JSONObject();
                                    data.put("friendid", item.getUserId());
                                    data.put("memo", "");
                                    data.put("fromFlag", "0");
                                    paramsMap.put("formData", data.toString());
                                    requestSearch(url, paramsMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    } else if (item.getStatus() == 0) {
                        tv_sendMsg.setVisibility(View.GONE);
                        tv_waitPass.setVisibility(View.VISIBLE);
                        tv_waitPass.setText("已发送请求");
                    } else if (item.getStatus() == 1) {
                        tv_sendMsg.setVisibility(View.GONE);
                        tv_waitPass.setVisibility(View.VISIBLE);
                        tv_waitPass.setText("已添加");
                    } else if (item.getStatus() == 2) {
                        tv_sendMsg.setVisibility(View.GONE);
                        tv_waitPass.setVisibility(View.VISIBLE);
                        tv_waitPass.setText("拒绝邀请");
                    }
                }

            }
        };

        recyclerAdapter = new LRecyclerViewAdapter(searchAdapter);
        rl_list.setAdapter(recyclerAdapter);
        // Tapping a row opens the contact's home page only in local mode; remote rows respond only
        // through their own buttons.
        if (searchMode == MODE_LOCAL) {
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the row from searchResults, the list last passed to setData, opens
                    // that user's home page and closes this screen.
                    ContactBean contactBean = searchResults.get(position);
                    HomePageActivity.startPage(getActivity(), contactBean.getUserId());
                    finish();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
        // Pull-to-refresh is off; the list changes only through explicit searches.
        rl_list.setPullRefreshEnabled(false);
    }


    /**
     * url selects the handling. A searchFriendUrl response rebuilds searchResults from the data
     * array, where missing fields become empty strings or status 0, so they show as request sent.
     * Any other url is treated as an invite: its msg is shown, then the remote search reruns with
     * the current text. Failure and error callbacks do nothing.
     */
    public void requestSearch(final String url, Map<String, String> paramsMap) {

        HttpRequest.postWithDialog(url, paramsMap, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                if (MUrl.searchFriendUrl.equals(url)) {
                    searchResults .clear();
                    JSONArray data = dataJson.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json = data.optJSONObject(i);
                            ContactBean contactBean = new ContactBean();
                            contactBean.setUserId(json.optString("userId"));
                            contactBean.setNickName(json.optString("nickname"));
                            contactBean.setHeadImage(json.optString("headImage"));
                            contactBean.setStatus(json.optInt("status"));
                            searchResults.add(contactBean);
                        }
                    }
                    searchAdapter.setData(searchResults);
                    recyclerAdapter.notifyDataSetChanged();
                    rl_list.refreshComplete();
                } else {
                    ToastUtils.showShort(getActivity(), dataJson.optString("msg"));
                    //重新搜索，刷新列表中的邀请状态
                    searchRemote();
                }


            }

            @Override
            public void onFailure(JSONObject object) {

            }

            @Override
            public void onError(String errorMsg) {

            }

        });
    }

    /**
     * Runs only in local mode. It turns the search button into a clear button and filters on every
     * text change. Its click listener replaces the one set earlier in onCreate, so it must be
     * called after that assignment.
     */
    public void initListeners() {
        tv_search.setText("清除");
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
            }
        });
        if (searchMode == MODE_LOCAL) {
            ed_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every text change queries the database; clearing the text also lands here
                    // and shows the empty view.
                    searchLocal();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * An empty query hides the list and shows the empty view without changing the results.
     * Otherwise the database result replaces searchResults, and the empty view shows only when
     * that result has zero entries.
     */
    public void searchLocal() {
        if (!TextUtils.isEmpty(ed_search.getText().toString())) {
            searchResults = Dbmanger.getInstance().searchContacts(ed_search.getText().toString());
            searchAdapter.setData(searchResults);
            recyclerAdapter.notifyDataSetChanged();
            if (searchResults.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rl_list.setVisibility(View.GONE);
            } else {
                rl_list.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rl_list.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the raw text as keyword, even when it is empty; nothing is trimmed.
     */
    public void searchRemote() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("keyword", ed_search.getText().toString());
        requestSearch(MUrl.searchFriendUrl, paramsMap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);

        // The keyboard request is posted 100 ms later instead of being made during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(ed_search, true);
            }
        }, 100);

        // Must be read before initRecyclerView, because the adapter rows and the item click
        // listener branch on searchMode.
        searchMode = getIntent().getIntExtra("type", MODE_LOCAL);
        initRecyclerView();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardVisible(ed_search, false);
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchMode == MODE_LOCAL) {
                    searchLocal();
                } else {
                    searchRemote();
                }
            }
        });
        if (searchMode == MODE_LOCAL) {
            initListeners();
        }
        ed_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key-down.
                // Returning true consumes the event, so the default editor action does not run as
                // well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //回车键的额外功能
                    if (searchMode == MODE_LOCAL) {
                        searchLocal();
                    } else {
                        searchRemote();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
