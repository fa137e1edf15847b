/*
 * Shows the user's groups in a pull-to-refresh list. onCreate binds the views, sets the title and
 * then calls initList. initList wires the adapter and the refresh and click listeners, then starts
 * the first load. loadGroups posts to the group list URL and turns each returned entry into a
 * ConversationBean in the shared groups list, which the adapter draws and the click handler reads.
 * Tapping a row opens that group's chat, and the search row opens SearchChatGroupActivity.
 */
package com.obsalio.ysgd.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName:ChatGroupListActivity
 * 我的群页面
 */
public class ChatGroupListActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * The single list behind the rows. loadGroups clears and appends to it, and the click listener
     * indexes into it, so both always see the same entries.
     */
    private ArrayList<ConversationBean> groups = new ArrayList<>();
    private MRecylerBaseAdapter<ConversationBean> groupAdapter = null;
    private LRecyclerViewAdapter groupAdapterWrapper;
    /**
     * Reset to 1 whenever loadGroups is called with reset true.
     */
    private int pageIndex = 1;
    private int initialPage = 1;
    private int loadCount = 0;

    //初始化群列表
    private void initList() {
        // If rl_list is null, nothing is wired and no initial load happens.
        if (rl_list != null) {

            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(ll_empty);

            // The adapter draws from groups and inflates adapter_chat_group_item for each entry;
            // convert fills one row's title and avatar.
            groupAdapter = new MRecylerBaseAdapter<ConversationBean>(getActivity(), groups, R.layout.adapter_chat_group_item) {

                @Override
                public void convert(MRecylerViewHolder holder, final ConversationBean group, final int position) {

                    ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);

                    tv_title.setText(group.getConversationName());

                    // An empty URL still goes to the loader: it cancels a load pending for the
                    // recycled view and shows the gray placeholder.
                    if (!TextUtils.isEmpty(group.getConversationHeadImg())) {
                        ImageLoadBuilder.displayGrayPlaceholderImage(group.getConversationHeadImg(), iv_headImg);
                    } else {
                        ImageLoadBuilder.displayGrayPlaceholderImage(null, iv_headImg);
                    }
                }
            };

            // The list holds this wrapper rather than groupAdapter, so the data-change
            // notifications and the click listener below go through the wrapper.
            groupAdapterWrapper = new LRecyclerViewAdapter(groupAdapter);
            rl_list.setAdapter(groupAdapterWrapper);

            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The footer is put back to Normal before reloading, so a footer state left
                    // from an earlier load does not stay visible over fresh data.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    groupAdapterWrapper.notifyDataSetChanged();
                    loadGroups(true);
                }
            });

            groupAdapterWrapper.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is used directly as an index into groups, the same list the
                    // adapter renders.
                    ConversationBean group = groups.get(position);
                    MessageListActivity.startGroupChat(getActivity(), group.getConversationId(), group.getConversationName(), group.getConversationHeadImg());
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });

            // This first load uses reset true, so the list starts from an empty groups list.
            loadGroups(true);
        }

    }

    /**
     * With reset true, pageIndex goes back to 1 and groups is cleared, but the clear happens only
     * inside onSuccess, so a failed request leaves the old rows in place. With reset false, new
     * entries are appended with no duplicate check: 3 existing rows plus a response of 3 gives 6.
     */
    public void loadGroups(final boolean reset) {
        if (reset) {
            pageIndex = 1;
        }

        HashMap<String, String> params = new HashMap<String, String>();

        HttpRequest.postWithDialog(MUrl.getGroupListUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // optJSONArray gives null when "dataList" is absent or not an array. In that case
                // nothing is appended, and with reset true the list ends up empty.
                JSONArray dataList = jsonObject.optJSONArray("dataList");
                if (reset) {
                    groups.clear();
                }
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        ConversationBean group = new ConversationBean();
                        JSONObject object = dataList.optJSONObject(i);
                        // optString returns an empty string for a missing key, so an entry without
                        // "headImage" reaches convert as empty and is shown with the placeholder.
                        group.setConversationHeadImg(object.optString("headImage"));
                        group.setConversationName(object.optString("groupName"));
                        group.setConversationId(object.optString("groupId"));
                        // 2 = group conversation
                        group.setConversineType(2);
                        groups.add(group);
                    }
                }
                // setData gets the same groups instance that was just changed in place.
                groupAdapter.setData(groups);
                groupAdapterWrapper.notifyDataSetChanged();
                // All three callbacks end with refreshComplete, so the pull indicator stops
                // whether the request succeeds, fails or errors.
                rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                rl_list.refreshComplete();
            }

            @Override
            public void onError(String errorMsg) {
                rl_list.refreshComplete();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_list);
        ButterKnife.bind(this);
        // The cast assumes the fragment in fr_title is a TitleFragment.
        TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitle2("我的群");

        // Runs after ButterKnife.bind, so rl_list and ll_empty are already set when initList
        // checks them.
        initList();

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchChatGroupActivity.class);
                startActivity(intent);
            }
        });
    }

}
