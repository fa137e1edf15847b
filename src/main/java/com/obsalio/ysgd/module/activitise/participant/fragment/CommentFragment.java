/*
 * Shows a paged list of comments for one activity inside ActivitiesDetailActivity, with a header
 * showing the total count, and drives that activity's comment input. onCreateView binds the views,
 * reads the activity id, wires the add-comment button, sets up the list and loads page 1 directly.
 * Refresh and load-more go through loadData, which hands the request to requestList. requestList's
 * callbacks refill or extend commentList and store the server's paging numbers in page, totalPages
 * and totalRecords, which onLoadMore reads to decide whether to fetch more. The reply button, the
 * add-comment button and list scrolling all call into the host activity, so the fragment must be
 * hosted by ActivitiesDetailActivity.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFragment extends MFragment {
    Unbinder unbinder;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_addComment)
    TextView tv_addComment;

    /**
     * Rows stay as the raw JSONObjects from the response, and convert reads their fields by key.
     */
    private MRecylerBaseAdapter<JSONObject> adapter;

    private LRecyclerViewAdapter wrapperAdapter;
    private ArrayList<JSONObject> commentList = new ArrayList<>();


    /**
     * Holds the next page to request. It is set to the server's page + 1 after each success.
     */
    private int page = 1;
    /**
     * Rows per page for comment requests; also passed to the footer state calls.
     */
    private int pageSize = 50;
    private int totalPages = 1;
    private int totalRecords = 0;
    //活动ID
    private String activeId;

    /**
     * The id goes into the arguments and is read back in onCreateView as activeId, which is sent
     * with every comment request.
     */
    public static CommentFragment newInstance(String id) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化
     */
    private void setupList() {

        // convert fills one row from the JSONObject passed in for it, not by looking up
        // commentList by position.
        adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), commentList, R.layout.adpater_activitise_comment_item,R.layout.empty_result_view) {

            @Override
            public void convert(MRecylerViewHolder viewHolder, final JSONObject comment, int position) {

                ImageView iv_headView = (ImageView) viewHolder.getView(R.id.iv_headView);
                TextView tv_userName = (TextView) viewHolder.getView(R.id.tv_userName);
                TextView tv_addTime = (TextView) viewHolder.getView(R.id.tv_addTime);
                TextView tv_conent = (TextView) viewHolder.getView(R.id.tv_conent);
                TextView tv_reply = (TextView) viewHolder.getView(R.id.tv_reply);


                // The name shown is replynickname; nickname, when set, is used only inside the
                // reply prefix of the content.
                tv_userName.setText(comment.optString("replynickname"));
                tv_addTime.setText(comment.optString("addtime"));

                MImageLoaderConfig.displayImage2(comment.optString("headimg"), iv_headView);

                if (!TextUtils.isEmpty(comment.optString("nickname"))){

                  String  replynickname=  comment.optString("replynickname");

                    String nickname = comment.optString("nickname");
                    // Example: nickname abc and content hi give 回复abc:hi. The prefix is two
                    // characters long, so the span from 2 to nickname.length()+2, here 2 to 5,
                    // colours only abc.
                    String str="回复"+nickname+":"+comment.optString("content");
                    SpannableString ss2=new SpannableString(str);

                    // 被回复人的昵称着色
                    ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_7)), 2, nickname.length()+2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_conent.setText(ss2);
                }
                else {
                    tv_conent.setText(comment.optString("content"));
                }




                // The reply button calls showCommentInput on the host with this comment's
                // replyuserid; the cast fails unless the host is ActivitiesDetailActivity.
                tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((ActivitiesDetailActivity) getActivity()).showCommentInput(comment.optString("replyuserid"));
                    }
                });

            }
        };

        //设置列表
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        //设置对应的适配器
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        //刷新的回掉
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the footer before reloading page 1 keeps a leftover Loading footer
                // from blocking onLoadMore, which returns early while the footer is Loading.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadData(true);
            }
        });

        // Only the scroll-up and scroll-down events are used, and each one hides the host
        // activity's comment input.
        rl_list.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollUp() {
                ((ActivitiesDetailActivity) getActivity()).hideCommentInput();
            }

            @Override
            public void onScrollDown() {
                ((ActivitiesDetailActivity) getActivity()).hideCommentInput();
            }
        });

        //加载更多的回掉
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }

                // Fetching stops only when the row count reaches totalRecords and page has passed
                // totalPages. Example: 120 records in 3 pages of 50; after page 3 succeeds, page
                // is 4 and 120 rows are held, so no request goes out.
                if (commentList.size() >= totalRecords && page > totalPages) {

                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);

                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // The Loading state set here is what the guard above checks until requestList
                    // resets or removes the footer.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    loadData(false);
                }


            }
        });


    }

    public void requestList(String url, Map<String, String> params, final boolean isFirst) {

        HttpRequest.postSilently(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String error) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                // A refresh replaces the comments; a load-more appends to them.
                if (isFirst) {
                    commentList.clear();
                }
                JSONArray rows = result.optJSONArray("rows");

                if (rows != null && rows.length() > 0) {

                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject bean = rows.optJSONObject(i);
                        commentList.add(bean);
                    }
                }

                // These paging fields are set before the view check below, so a response arriving
                // after onDestroyView still changes them. Example: page 1, total 3 and records 120
                // give page 2, totalPages 3 and totalRecords 120; optInt gives 0 for a missing
                // key.
                page = result.optInt("page") + 1;
                totalPages = result.optInt("total");
                totalRecords = result.optInt("records");

                if (rl_list == null) {
                    return;
                }
                adapter.setData(commentList);
                rl_list.refreshComplete();
                // The header shows the server's total record count, not the number of rows loaded
                // so far.
                tv_comment_count.setText(String.format("全部评论(%s)", totalRecords));
                wrapperAdapter.notifyDataSetChanged();

                // A single page means nothing more to load, so the footer is removed.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject fail) {

                // Failures only stop the spinner and free the footer; rows and paging fields stay
                // as they were, so the next load-more asks for the same page again.
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }
        });
    }


    /**
     * 加载数据
     */
    public void loadData(boolean isFirst) {


        // A refresh asks for page 1 without resetting page, so after a failed refresh the next
        // load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isFirst) {
            requestPage = 1;
        }
        Map<String, String> params = new HashMap<>();

        // activeId comes from the arguments and is null if none were set.
        params.put("activeid", activeId);
        params.put("page", requestPage + "");
        params.put("rows", pageSize + "");

        requestList(MUrl.getActivePingLunLstUrl, params, isFirst);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflateView(R.layout.fragment_activise_comment);

        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            activeId = getArguments().getString("id");
        }

        // Calls showCommentInput with an empty string, where each row's reply button passes that
        // comment's replyuserid.
        tv_addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivitiesDetailActivity) getActivity()).showCommentInput("");
            }
        });

        setupList();

        // Page 1 is requested directly, after setupList has created the adapter that the response
        // fills.
        loadData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rl_list and both text views; the network callbacks check rl_list before
        // they touch the views.
        unbinder.unbind();
    }


}
