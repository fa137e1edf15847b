/*
 * Shows a paged list of replies fetched from the reply-list URL, using the "activeid" and "userid"
 * from the map passed in the "requsetMap" extra. initList wires the list and its refresh and
 * load-more callbacks, then starts the first fetch. fetchComments builds the page request.
 * loadComments replaces or appends rows and records the paging counters the server returns.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page until the loaded count
 * reaches the server's record total.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回复列表
 */
public class ActivitiseCommentListActivity extends MActivity {
    @BindView(R.id.rl_list)//列表控件
            LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    //列表适配器
    private LRecyclerViewAdapter recyclerViewAdapter;
    // 评论数据集合
    private ArrayList<JSONObject> comments = new ArrayList<>();
    //列表Adapter
    private MRecylerBaseAdapter<JSONObject> commentAdapter = null;

    // 当前第几页
    private int page = 1;
    // 每页记录数
    private int pageSize = 30;
    //共有多少页
    private int totalPages = 1;
    //共有多少记录
    private int totalRecords = 0;
    /**
     * Map from the launching intent; fetchComments reads its activeid and userid for every
     * request, so it must be set before the first fetch.
     */
    private HashMap<String, String> requestMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitise_comment);
        ButterKnife.bind(this);

        TitleFragment titleView = ((TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title));
        titleView.setTitle2("回复");
        requestMap = (HashMap<String, String>) getIntent().getSerializableExtra("requsetMap");

        initList();

    }
    private void initList() {
        // All list setup, including the first fetch, is skipped if binding left the list null.
        if(rl_list!=null) {
            //布局方式采用ListView类型的线性布局
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(ll_empty);
            commentAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), comments, R.layout.adapter_activitise_comment_item) {
                @Override
                public void convert(MRecylerViewHolder holder, JSONObject jsonObject, int position) {

                    ImageView iv_headView = holder.getView(R.id.iv_headView);
                    TextView tv_userName = holder.getView(R.id.tv_userName);
                    TextView tv_addTime = holder.getView(R.id.tv_addTime);
                    TextView tv_content = holder.getView(R.id.tv_content);
                    TextView tv_reply = holder.getView(R.id.tv_reply);

                    tv_userName.setText(jsonObject.optString("nickname"));

                    tv_addTime.setText(DateUtils.getRelativeDate(jsonObject.optString("addtime")));
                    MImageLoaderConfig.displayImage2(jsonObject.optString("headimg"), iv_headView);
                    tv_content.setText(jsonObject.optString("content"));

                    // Each reply button opens another instance of this screen, passing a new map
                    // under the same "requsetMap" key.
                    tv_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> requestMap = new HashMap<>();
                            requestMap.put("activeid","");

                            Intent intent = new Intent(getActivity(),ActivitiseCommentListActivity.class);
                            intent.putExtra("requsetMap",requestMap);
                            startActivity(intent);
                        }
                    });
                }
            };

            // 使用适配器类recyclerViewAdapter，包装原始适配器
            recyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);
            rl_list.setAdapter(recyclerViewAdapter);
            rl_list.setRefreshProgressStyle(22);
            //设置下拉刷新的回调函数
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing here empties the list while the request runs; loadComments clears
                    // again on success because refresh is true.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    comments.clear();
                    recyclerViewAdapter.notifyDataSetChanged();
                    fetchComments(true);
                }
            });
            //设置加载更多的回调函数
            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // A load already in flight is not started a second time.
                    if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // Example: with 60 rows loaded and "records" 75, another page is fetched; once
                    // 75 are loaded the footer shows the end state instead.
                    if (comments.size() < totalRecords) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        fetchComments(false);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            });
            recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(),ActivitiesDetailActivity.class);
                    // Reads the row's "activeId" field, whose case differs from the "activeid"
                    // request key.
                    intent.putExtra("id",comments.get(position).optString("activeId"));
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });

            // The first load is a refresh, so it asks for page 1.
            fetchComments(true);
        }
    }
    /**
     * 访问网络请求数据
     *
     */
    public void loadComments(String url, Map<String, String> requestMap, final boolean refresh) {
        HttpRequest.postWithDialog(url, requestMap, new HttpRequest.ICallListener() {
            @Override
            public void onError(String msg) {
                // An error ends the refresh spinner and frees the footer for the next load-more;
                // the list and the page number stay unchanged.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject result) {
                // A missing or empty "rows" array adds nothing, but the paging fields below are
                // still read.
                JSONArray jsonObjects = result.optJSONArray("rows");
                // A refresh replaces the list; load-more appends to it.
                if (refresh) {
                    comments.clear();
                }
                if (jsonObjects != null && jsonObjects.length() > 0) {
                    for (int i = 0; i < jsonObjects.length(); i++) {
                        comments.add(jsonObjects.optJSONObject(i));
                    }
                }
                commentAdapter.setData(comments);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                recyclerViewAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
                // The next page to ask for is one past the page the server says it returned: a
                // response with page 2 sets page to 3.
                page = result.optInt("page");
                page = page + 1;
                totalPages = result.optInt("total");
                totalRecords = result.optInt("records");
                // A "total" of 1 means there is no further page, so the load-more footer is
                // removed; otherwise it is reset to Normal.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }

            }

            @Override
            public void onFailure(JSONObject errorObject) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }
    /**
     * 获取数据列表
     *
     * @param refresh 是否刷新
     */
    public void fetchComments(boolean refresh) {
        // A refresh always restarts at page 1, while load-more stops once page passes totalPages.
        // Example: with total 3 and a last response of page 3, page becomes 4 and no request is
        // sent.
        if (refresh) {
            page = 1;

        } else if (page > totalPages) {
            return;
        }
        // This local map shadows the field of the same name, so the paging keys stay out of the
        // intent's map, which is read through this.requestMap.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page", page + "");
        requestMap.put("activeid",this.requestMap.get("activeid"));
        requestMap.put("userid",this.requestMap.get("userid"));
        requestMap.put("rows", pageSize + "");
        loadComments(MUrl.getActiveHuiFuLstUrl, requestMap, refresh);
    }
}
