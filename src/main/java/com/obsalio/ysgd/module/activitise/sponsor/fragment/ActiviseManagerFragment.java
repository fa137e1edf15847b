/*
 * Shows one kind of the organizer's activities as a paged list with pull-to-refresh and load-more;
 * the kind comes from the "type" argument. onCreateView binds the views, reads the type, then
 * initRecyclerView wires the adapters and listeners and loads page 1. loadPage builds the request
 * and requestList posts it; on success the rows replace or extend dataList and the paging fields
 * are updated from the response. The load-more listener compares those paging fields with dataList
 * to decide whether to fetch another page or show the end. Tapping a row opens the management
 * screen with that row's title, image and counts.
 */
package com.obsalio.ysgd.module.activitise.sponsor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MFragment;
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
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.sponsor.ActiviseManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiviseManagerFragment extends MFragment {


    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    //列表相关变量
    private ArrayList<JSONObject> dataList = new ArrayList<>();//数据集合
    /**
     * Renders each JSONObject row; recyclerAdapter wraps it, and notifications, the footer and
     * item clicks go through that wrapper.
     */
    private MRecylerBaseAdapter<JSONObject> listAdapter = null;//原装适配器
    private LRecyclerViewAdapter recyclerAdapter;//加强装适配器
    /**
     * Next page to request, set to the response's page plus 1 after each success, e.g. page 2
     * answered gives 3.
     */
    private int pageIndex = 1;//当前页，默认是第一页开始
    private int pageSize = 30;//每页显示条数
    /**
     * Read from the response's "total" field; load-more and footer handling compare against it.
     */
    private int totalPages = 1;//总页数
    /**
     * Set from the "type" argument and sent as the "type" request parameter; 1 shows the rating
     * row, any other value shows the status icon instead.
     */
    private int listType = 0;//列表类型
    private int totalRecords = 0;// 总条目数量

    //ButterKnife
    Unbinder butterKnifeUnbinder;

    /**
     * onCreateView reads "type" from the arguments, so the fragment must be created here; a bare
     * constructor leaves no arguments and getInt would throw.
     */
    public static ActiviseManagerFragment newInstance(int type) {
        ActiviseManagerFragment fragment = new ActiviseManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(ll_empty);

        //设置列表的适配器
        listAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), dataList, R.layout.adapter_activise_manager_list_item) {
            @Override
            public void convert(MRecylerViewHolder holder, JSONObject item, int position) {
                ImageView iv_pic = holder.getView(R.id.iv_pic);
                // The image source is the row's "titleimg" value.
                ImageLoadBuilder.displaySmallImage(item.optString("titleimg"), iv_pic);

                //设置活动内容
                TextView tv_applyCount = holder.getView(R.id.tv_applyCount);
                ImageView iv_status = holder.getView(R.id.iv_status);
                TextView tv_comment = holder.getView(R.id.tv_comment);
                TextView tv_date = holder.getView(R.id.tv_date);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_score = holder.getView(R.id.tv_score);
                RatingBar ratingBar = holder.getView(R.id.ratingBar);

                // optString gives an empty string for a missing key, so a row without begintime
                // shows only the suffix.
                tv_date.setText(item.optString("begintime") + "开始");
                tv_content.setText(item.optString("title"));
                tv_score.setText(item.optString("grade") + "分");
                tv_applyCount.setVisibility(View.GONE);
                if (listType == 1) {
                    ((LinearLayout) ratingBar.getParent()).setVisibility(View.VISIBLE);
                    // The stars are filled up to the grade, e.g. 4.5 fills four and a half. A
                    // missing or non-numeric grade fills none.
                    ratingBar.setRating((float) item.optDouble("grade", 0));
                    // Disabled so the stars only display the grade and cannot be changed by touch.
                    ratingBar.setEnabled(false);

                    // Shows the row's zantimes value as the number of people who reviewed.
                    tv_comment.setText(String.format("%s人参与评价", item.optString("zantimes")));
                } else {
                    tv_applyCount.setText(String.format("%s 人报名", item.optInt("applyCount")));
                    ((LinearLayout) ratingBar.getParent()).setVisibility(View.GONE);
                    // optInt gives 0 for a missing or non-numeric status, so such rows show the
                    // not-started icon; 1 shows started, and any value above 1, e.g. 2, shows
                    // finished.
                    if (item.optInt("activeStatus") > 0) {
                        if (item.optInt("activeStatus") == 1) {
                            iv_status.setImageResource(R.drawable.bg_state_start);
                        } else {
                            iv_status.setImageResource(R.drawable.bg_state_finish);
                        }
                    } else {
                        iv_status.setImageResource(R.drawable.bg_state_nostart);
                    }
                }

            }
        };
        recyclerAdapter = new LRecyclerViewAdapter(listAdapter);
        rl_list.setAdapter(recyclerAdapter);

        //列表滚动相关
        rl_list.setRefreshProgressStyle(22);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Puts the footer back to Normal before page 1 is fetched again, so a previous end
                // or loading footer does not stay after refresh.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadPage(true);
            }
        });

        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
                // Ignores the call while a page is still loading, so repeated scroll triggers do
                // not send duplicate requests.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // The end needs both all records loaded and the page cursor past the last page.
                // E.g. 45 records over 2 pages of 30: after page 2 succeeds pageIndex is 3 and
                // dataList holds 45, so the footer shows the end; after only page 1 it holds 30
                // and page 2 is fetched.
                if (dataList.size() >= totalRecords && pageIndex > totalPages) {
                    if (totalPages == 1)
                        RecyclerViewUtils.removeFooterView(rl_list);
                    else
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                } else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    loadPage(false);
                }
            }
        });

        //列表点击事件
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as the index into dataList.
                JSONObject item = dataList.get(position);
                //跳转到活动管理详情
                Intent intent = new Intent(getActivity(), ActiviseManagerActivity.class);

                // Each extra is read with optString, so a missing field arrives as an empty
                // string; e.g. viewtimes is passed as seeCount.
                intent.putExtra("id", item.optString("activeId"));
                intent.putExtra("titleimg", item.optString("titleimg"));
                intent.putExtra("title", item.optString("title"));
                intent.putExtra("seeCount", item.optString("viewtimes"));
                intent.putExtra("shareCount", item.optString("sharetimes"));
                intent.putExtra("followCount", item.optString("attentiontimes"));
                intent.putExtra("commentCount", item.optString("zantimes"));
                intent.putExtra("signUpCount", item.optString("applyCount"));
                intent.putExtra("signcodeimg", item.optString("signcodeimg"));

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        //初始化数据
        loadPage(true);
    }

    /**
     * Every callback returns early when rl_list is null, which happens after onDestroyView unbinds
     * the views, so responses arriving later do not touch the list.
     */
    public void requestList(String url, Map<String, String> params, final boolean isRefresh) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {

            @Override
            public void onError(String error) {
                if (rl_list == null) return;
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                if (rl_list == null) return;
                JSONArray list = obj.optJSONArray("rows");
                // A refresh drops the old rows so page 1 replaces them; a load-more keeps them and
                // appends the new page.
                if (isRefresh) {
                    dataList.clear();
                }
                // A missing or empty "rows" array adds nothing, leaving the list as it was, or
                // empty after a refresh.
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        dataList.add(list.optJSONObject(i));
                    }
                }
                // Hands the adapter the same dataList instance the fragment keeps appending to.
                listAdapter.setData(dataList);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                recyclerAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();

                // Updated on refreshes too, so a successful page-1 refresh sets pageIndex to 2; a
                // response missing "page" or "total" gives 1 and 0.
                pageIndex = obj.optInt("page") + 1;//下一页
                totalPages = obj.optInt("total");//总页数
                totalRecords = obj.optInt("records");//总条目数
                // A single page means nothing more can be loaded, so the footer is removed rather
                // than left in Normal.
                if (totalPages == 1)//当页数为1的时候，说明就1页，那就不需要加载更多了
                    RecyclerViewUtils.removeFooterView(rl_list);
                else//说明还有页可以加载
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);

            }

            @Override
            public void onFailure(JSONObject errorObj) {
                if (rl_list == null) return;
                // Error and failure only reset the footer and stop the refresh spinner; dataList
                // and the paging fields stay as they were, so the next load asks for the same
                // page.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    public void loadPage(boolean isRefresh) {
        // A refresh asks for page 1 without resetting pageIndex, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = pageIndex;
        if (isRefresh)
            page = 1;
        Map<String, String> params = new HashMap<String, String>();
        // All values are sent as strings, e.g. a load-more with pageIndex 3 sends page=3, rows=30,
        // the list type and order=1.
        params.put("page", page + "");
        params.put("rows", pageSize + "");
        params.put("type", listType + "");
        params.put("order", "1");
        requestList(MUrl.getOrganizeActiveUrl, params, isRefresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflateView(R.layout.fragment_activise_manager);
        // The returned unbinder is kept so onDestroyView can clear the bound views.
        butterKnifeUnbinder = ButterKnife.bind(this, fragmentView);
        // Read before initRecyclerView because the first request sends listType and convert
        // branches on it.
        listType = getArguments().getInt("type");
        initRecyclerView();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rl_list and ll_empty, which the request callbacks check; it must run
        // only once per bind, since a second unbind throws.
        butterKnifeUnbinder.unbind();
    }
}
