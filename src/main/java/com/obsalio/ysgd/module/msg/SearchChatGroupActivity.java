/*
 * Searches chat groups on the server by name and lists the results; tapping a row opens that
 * group's chat. onCreate binds the views, wires the back and search buttons, and sets up the list
 * and the keyboard search action; no search runs until the user starts one. Both search triggers
 * call searchGroups with refresh set. It posts the page request, rebuilds groupList from the
 * reply's dataList and pushes it to the adapter. page and totalRecords carry paging state from one
 * request to the next.
 */
package com.obsalio.ysgd.module.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ConversationBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchChatGroupActivity extends MActivity {

    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private MRecylerBaseAdapter<ConversationBean> chatGroupAdapter = null;
    private ArrayList<ConversationBean> groupList = new ArrayList<>();


    /**
     * page is the next page to request and rows is the page size sent with every request. listMode
     * 1 makes a successful search remove the list footer.
     */
    private int page = 1;
    private int rows = 30;
    private int listMode = 1;

    private LRecyclerViewAdapter wrapperAdapter;
    private int totalRecords = 0;

    private void initRecyclerView() {

        if (rlList != null) {
            //设置layoutManager
            rlList.setLayoutManager(new LinearLayoutManager(getActivity()));

            chatGroupAdapter = new MRecylerBaseAdapter<ConversationBean>(getActivity(), groupList, R.layout.adapter_chat_group_item) {
                @Override
                public void convert(MRecylerViewHolder holder, ConversationBean chatGroup, int position) {

                    ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                    TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                    TextView tv_unreadCount = (TextView) holder.getView(R.id.tv_unreadCount);

                    // The badge shows the count only when it is above zero and is hidden
                    // otherwise, so a recycled row does not keep an old count.
                    if (chatGroup.getUnreadCount() > 0) {
                        tv_unreadCount.setVisibility(View.VISIBLE);
                        tv_unreadCount.setText("" + chatGroup.getUnreadCount());
                    } else {
                        tv_unreadCount.setVisibility(View.GONE);
                    }

                    // sendTime is expected as a date and a time joined by one space. The first
                    // part goes through getRelativeDay and the second is shown as it is; index 1
                    // needs that space to be present.
                    String sendDate = chatGroup.getSendTime();
                    if (!TextUtils.isEmpty(sendDate)) {
                        String date = sendDate.split(" ")[0];
                        String time = sendDate.split(" ")[1];
                        tv_date.setText(DateUtils.getRelativeDay(date));
                        tv_time.setText(time);
                    }

                    tv_title.setText(chatGroup.getConversationName());

                    if (!TextUtils.isEmpty(chatGroup.getConversationHeadImg())) {
                        ImageLoadBuilder.displayGrayPlaceholderImage(chatGroup.getConversationHeadImg(), iv_headImg);
                    }
                }
            };

            //包装Adapter
            wrapperAdapter = new LRecyclerViewAdapter(chatGroupAdapter);

            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // position indexes groupList directly, and the group's id, name and head image
                    // are passed to the chat screen.
                    ConversationBean chatGroup = groupList.get(position);
                    MessageListActivity.startGroupChat(getActivity(), chatGroup.getConversationId(), chatGroup.getConversationName(), chatGroup.getConversationHeadImg());

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

            rlList.setAdapter(wrapperAdapter);
            //设置下拉刷新是否可见
            rlList.setPullRefreshEnabled(false);
        }
    }


    /**
     * A refresh restarts at page 1; otherwise the page stored from the last reply is used.
     */
    public void searchGroups(final boolean isRefresh, String keyWords) {

        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);//页数
        params.put("rows", "" + rows);//每页的数据条数
        // An empty keyword sends no groupName, so the request carries only the paging values.
        if (!TextUtils.isEmpty(keyWords)) {
            params.put("groupName", keyWords);
        }


        HttpRequest.postWithDialog(MUrl.getGroupListUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String msg) {
                // Errors and failures only end the refresh state; the list and page stay as they
                // were.
                rlList.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                JSONArray jsonArray = jsonObject.optJSONArray("dataList");
                // Old results are cleared only inside the success callback, so a failed refresh
                // leaves the previous list on screen.
                if (isRefresh) {
                    groupList.clear();
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ConversationBean chatGroup = new ConversationBean();

                        JSONObject group = jsonArray.optJSONObject(i);

                        chatGroup.setConversationHeadImg(group.optString("headImage"));
                        chatGroup.setConversationName(group.optString("groupName"));
                        chatGroup.setConversationId(group.optString("groupId"));
                        // Every parsed result is tagged with conversation type 2; unread count and
                        // send time are not set from the reply.
                        chatGroup.setConversineType(2);

                        groupList.add(chatGroup);
                    }
                }

                // The same list object is handed back to the adapter, the wrapper is told the
                // whole data set changed, and the refresh indicator ends.
                chatGroupAdapter.setData(groupList);
                wrapperAdapter.notifyDataSetChanged();
                rlList.refreshComplete();

                // The next page comes from the reply: if the server answers page 1, the next
                // non-refresh call asks for page 2. A missing page field reads as 0, which gives
                // page 1.
                page = jsonObject.optInt("page") + 1;
                totalRecords = jsonObject.optInt("records");
                if (listMode == 1) {
                    RecyclerViewUtils.removeFooterView(rlList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject errorObject) {
                rlList.refreshComplete();
            }
        });
    }

    public void initSearchInput() {
        // 键盘回车键显示为搜索
        edSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or send action, or a hardware Enter on key-down
                // only, so one press runs one search. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchGroups(true, edSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_group);
        ButterKnife.bind(this);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGroups(true, edSearch.getText().toString());
            }
        });


        // The views must be bound before these run, because both use fields set by
        // ButterKnife.bind.
        initRecyclerView();
        initSearchInput();
    }
}
