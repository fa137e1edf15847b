/*
 * Shows a paged list of activities of one type for the stored location city, and opens the detail
 * screen for a tapped row. onCreateView binds the views, reads the type from the arguments,
 * measures the screen and sets up the list. Refresh and load-more both go through loadData, which
 * builds the request parameters and hands them to requestList. requestList's callbacks refill or
 * extend activitiseList and store the server's paging numbers in currentPage, totalPages and
 * totalRecords. onLoadMore then reads those fields to decide whether to fetch more. A response may
 * arrive after onDestroyView has unbound the views, so the callbacks check rl_list first.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ActivitiseBean;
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
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  活动主列表
 */
public class ActiviseListFragment extends MFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets rl_list and
     * ll_empty back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Inner adapter built over activitiseList that draws each ActivitiseBean; wrapperAdapter wraps
     * it before it is set on rl_list.
     */
    private MRecylerBaseAdapter<ActivitiseBean> adapter;

    private LRecyclerViewAdapter wrapperAdapter;

    private ArrayList<ActivitiseBean> activitiseList = new ArrayList<>();

    /**
     * Holds the next page to request, not the page on screen. Each successful response sets it
     * to the server's page + 1.
     */
    private int currentPage = 1;
    /**
     * Rows requested per page; also passed to the footer state calls.
     */
    private int pageSize = 30;
    /**
     * totalPages and totalRecords are copied from the server's total and records fields after each
     * success; onLoadMore compares them with currentPage and the list size.
     */
    private int totalPages = 1;
    private int totalRecords = 0;
    //活动类型
    private String maintype;
    //屏幕宽度
    private int screenWidth;

    /**
     * The id is stored in the arguments and read back in onCreateView as maintype, the activity
     * type sent with each list request.
     */
    public static ActiviseListFragment newInstance(String id) {
        ActiviseListFragment fragment = new ActiviseListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化list
     */
    private void setupList() {

        // convert fills one row from that row's bean. screenWidth must already be set, which
        // onCreateView does before it calls setupList.
        adapter = new MRecylerBaseAdapter<ActivitiseBean>(getActivity(), activitiseList, R.layout.adpater_md_activitise_item) {

            @Override
            public void convert(MRecylerViewHolder viewHolder, final ActivitiseBean data, int position) {
                ImageView iv_aImg = (ImageView) viewHolder.getView(R.id.iv_aImg);
                TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
                TextView tv_date = (TextView) viewHolder.getView(R.id.tv_date);
                TextView tv_location = (TextView) viewHolder.getView(R.id.tv_location);
                TextView tv_priceStr = (TextView) viewHolder.getView(R.id.tv_priceStr);

                ImageLoadBuilder.displayMediumImage(data.getTitleimg(), iv_aImg);

                String date = data.getBegintime();

                //根据屏幕的宽度和 背景的宽高比例 确定控件大小
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5833333333333334));

                // The image height keeps a 7:12 height-to-width ratio of the screen width. For
                // example, a 1080 px wide screen gives a 630 px high image, and MATCH_PARENT makes
                // it fill the width.
                iv_aImg.setLayoutParams(params);

                tv_title.setText(data.getTitle());
                tv_date.setText(date);
                tv_location.setText(data.getCountyName());

                tv_priceStr.setText(data.getPricestr());

            }
        };

        //设置列表
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(ll_empty);

        //设置对应的适配器
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position is used directly as an index into activitiseList, so it must match the
                // row's index in that list.
                ActivitiseBean bean = activitiseList.get(position);
                Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                intent.putExtra("id", bean.getActiviseId() + "");
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rl_list.setAdapter(wrapperAdapter);

        rl_list.setRefreshProgressStyle(22);
        //刷新的回掉
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the footer to Normal before reloading page 1 keeps a footer left in
                // Loading from blocking later load-more calls, since onLoadMore returns early
                // while it is Loading.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadData(true);
            }
        });
        //加载更多的回掉
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


                // A Loading footer means a page request is still pending, so scrolling to the
                // bottom again sends nothing.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }

                // Fetching stops only when both the row count and the page counter show the end.
                // Example: 75 records in 3 pages of 30; after page 3 succeeds, currentPage is 4
                // and the list holds 75 rows, so no request is made.
                if (activitiseList.size() >= totalRecords && currentPage > totalPages) {

                    // With only one page the footer is removed rather than switched to the end
                    // state.
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);

                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // Setting Loading before the request is what the guard above checks; every
                    // requestList callback that still has a view sets the footer back to Normal or
                    // removes it.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    loadData(false);
                }


            }
        });


    }

    public void requestList(String url, Map<String, String> params, final boolean isFirst) {

        // onError and onFailure only stop the refresh spinner and reset the footer, leaving the
        // rows and paging fields unchanged; onSuccess updates the list and the paging fields.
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
                // onDestroyView nulls rl_list through the unbinder, so a response arriving after
                // the view is gone is dropped without touching the list or the paging fields.
                if (rl_list == null) {
                    return;
                }
                // A refresh replaces the rows; a load-more appends to them.
                if (isFirst) {
                    activitiseList.clear();
                }
                JSONArray rows = result.optJSONArray("rows");

                // A missing or empty rows array adds nothing, but the paging fields below are
                // still updated.
                if (rows != null && rows.length() > 0) {

                    for (int i = 0; i < rows.length(); i++) {
                        ActivitiseBean bean = ActivitiseBean.createBean(rows.optJSONObject(i));
                        activitiseList.add(bean);
                    }

                }
                adapter.setData(activitiseList);
                rl_list.refreshComplete();
                // Example: a response with page 2, total 3 and records 75 sets currentPage 3,
                // totalPages 3 and totalRecords 75. optInt gives 0 for a missing key, so a
                // response without these fields leaves currentPage 1 and totalPages 0.
                currentPage = result.optInt("page") + 1;
                totalPages = result.optInt("total");
                totalRecords = result.optInt("records");
                // A single page in total means there is nothing more to load, so the footer is
                // removed rather than reset.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject fail) {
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

        // A refresh asks for page 1 without resetting currentPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = currentPage;
        if (isFirst) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings. cityName comes from the stored location city, and
        // maintype is null if the fragment had no arguments.
        params.put("page", page + "");
        params.put("rows", pageSize + "");
        params.put("cityName", CommentSpUtils.getLocationCity());
        params.put("maintype", maintype);
        requestList(MUrl.getActiveListUrl, params, isFirst);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflateView(R.layout.fragment_activise_list);
        // Binding must come before setupList, which uses rl_list and ll_empty.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            maintype = getArguments().getString("id");
        }
        // screenWidth is read before setupList so that convert can size each row image from it.
        screenWidth = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();

        setupList();

        // Comes after setupList so the adapter and refresh listener are in place when the list is
        // asked to refresh.
        rl_list.forceToRefresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the network callbacks check rl_list for this.
        unbinder.unbind();
    }


}
