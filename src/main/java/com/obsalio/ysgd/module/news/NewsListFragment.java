/*
 * Shows a paged news list in a pull-to-refresh recycler view and opens a detail screen when a row
 * is tapped. onCreateView binds the views, sets up the list and loads page 1. Pull-down calls
 * loadNews(true) and scrolling to the bottom calls loadNews(false); both go through
 * requestNewsList, whose success callback fills newsList and sets page, totalPages and
 * totalRecords from the reply. Every callback returns early once rlList is null after unbinding.
 * When the detail screen returns an item, its comment and like counts are copied onto the matching
 * row and that row is redrawn.
 */
package com.obsalio.ysgd.module.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.NewsBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    Unbinder unbinder;
    private MRecylerBaseAdapter listAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Shared by the adapter, the click handler and onActivityResult: a successful refresh clears
     * it, a load-more appends to it, and the click handler reads it by the clicked position.
     */
    private ArrayList<NewsBean> newsList = new ArrayList<>();
    /**
     * Next 1-based page to request. It is set from the server's page after each successful
     * load.
     */
    private int page = 1;
    /**
     * Sent as the "rows" request parameter and passed to the footer state calls.
     */
    private int pageSize = 30;
    /**
     * Set from the reply's "total" field; together with totalRecords it decides when load-more
     * stops.
     */
    private int totalPages = 1;
    /**
     * Set from the reply's "records" field and compared with newsList.size() in onLoadMore.
     */
    private int totalRecords = 0;//多少条数据

    /**
     * Passed to NewsDetailActivity.start and matched again in onActivityResult to recognise that
     * screen's result.
     */
    private int detailRequestCode = 103;

    public static MFragment newInstance() {
        return new NewsListFragment();
    }

    private void initRecyclerView() {
        //布局管理器
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Rows use adapter_news_list_item; empty_result_view is passed for the empty case.
        listAdapter = new MRecylerBaseAdapter<NewsBean>(getActivity(), newsList, R.layout.adapter_news_list_item, R.layout.empty_result_view) {
            @Override
            public void convert(MRecylerViewHolder holder, final NewsBean item, int position) {
                LinearLayout llSingle = holder.getView(R.id.llSingle);
                LinearLayout llWithPic = holder.getView(R.id.llWithPic);
                LinearLayout llThree = holder.getView(R.id.llThree);

                // Holders are recycled, so all three layouts are hidden first; otherwise a reused
                // row could keep showing the layout chosen for an earlier item.
                llSingle.setVisibility(View.GONE);
                llWithPic.setVisibility(View.GONE);
                llThree.setVisibility(View.GONE);

                // The layout is chosen from imgStr: empty means text only, three or more
                // "|"-separated parts means the three-picture layout, anything else means one
                // picture. For example "a|b" splits into 2 parts and shows only "a".
                if (TextUtils.isEmpty(item.getImgStr())) {
                    llSingle.setVisibility(View.VISIBLE);

                    TextView tvsTitle = holder.getView(R.id.tvsTitle);
                    TextView tvsCommentNum = holder.getView(R.id.tvsCommentNum);
                    TextView tvsDate = holder.getView(R.id.tvsDate);

                    tvsTitle.setText(item.getTitle());
                    tvsCommentNum.setText(item.getComment());
                    tvsDate.setText(item.getDate());
                } else {
                    // The pipe is escaped because split takes a regex and a bare "|" would match
                    // the empty string.
                    if (item.getImgStr().split("\\|").length >= 3) {//3张
                        llThree.setVisibility(View.VISIBLE);
                        TextView tvTTitle = holder.getView(R.id.tvTTitle);
                        ImageView ivPic1 = holder.getView(R.id.ivPic1);
                        ImageView ivPic2 = holder.getView(R.id.ivPic2);
                        ImageView ivPic3 = holder.getView(R.id.ivPic3);
                        TextView tvTComment = holder.getView(R.id.tvTComment);
                        TextView tvTDate = holder.getView(R.id.tvTDate);


                        tvTTitle.setText(item.getTitle());

                        // Only the first three parts are used, so "a|b|c|d" shows a, b and c.
                        String[] imgs = item.getImgStr().split("\\|");
                        ImageLoadBuilder.displaySmallImage(imgs[0], ivPic1);
                        ImageLoadBuilder.displaySmallImage(imgs[1], ivPic2);
                        ImageLoadBuilder.displaySmallImage(imgs[2], ivPic3);
                        tvTComment.setText(item.getComment());
                        tvTDate.setText(item.getDate());
                    } else {
                        // With fewer than three entries, only the first entry is shown.
                        llWithPic.setVisibility(View.VISIBLE);
                        TextView tvWTitle = holder.getView(R.id.tvWTitle);
                        TextView tvWComment = holder.getView(R.id.tvWComment);
                        TextView tvWDate = holder.getView(R.id.tvWDate);
                        ImageView ivPic = holder.getView(R.id.ivPic);

                        ImageLoadBuilder.displaySmallImage(item.getImgStr().split("\\|")[0], ivPic);
                        tvWDate.setText(item.getDate());
                        tvWComment.setText(item.getComment());
                        tvWTitle.setText(item.getTitle());
                    }
                }

            }
        };

        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against reading from an empty list when a click arrives before any data
                // is loaded.
                if (newsList != null && newsList.size() > 0) {
                    NewsDetailActivity.start(getActivity(), detailRequestCode, newsList.get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //设置adapter
        rlList.setAdapter(wrapperAdapter);

        rlList.setPullRefreshEnabled(true);
        rlList.setRefreshProgressStyle(22);

        //下拉刷新
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sets the footer back to Normal so the end or loading state from
                // earlier pages does not stay visible.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                loadNews(true);
            }
        });

        //上滑加载
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While the footer shows Loading, a request is already running; skipping here
                // avoids asking for the same page twice.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // Loads unless both all records are held and page has passed the last page. For
                // example, after page 2 of 3 with 90 records and 60 rows, page is 3, 3 > 3 is
                // false, so it loads; after page 3, page is 4 and 90 >= 90, so it stops.
                if (!(newsList.size() >= totalRecords && page > totalPages)) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.Loading, null);
                    loadNews(false);
                } else {
                    // the end
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });
    }

    /**
     * @param url      网络请求的url地址
     * @param clear    true为刷新，false为上滑加载
     * @param reqParam 请求参数
     */
    public void requestNewsList(String url, Map<String, String> reqParam, final boolean clear) {
        HttpRequest.postSilently(url, reqParam, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                // rlList is null after onDestroyView unbinds, so a reply arriving after the view
                // is gone is dropped.
                if (rlList == null) {
                    return;
                }
                // Rows are cleared only on success, so a failed refresh keeps the rows already
                // shown.
                if (clear) {
                    newsList.clear();
                }
                JSONArray jArray = obj.optJSONArray("dataList");
                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        newsList.add(NewsBean.getBean(jArray.optJSONObject(i)));
                    }
                }
                // The adapter is given the same list object again after it changes, so it redraws
                // with the new rows.
                listAdapter.setData(newsList);
                rlList.refreshComplete();

                // The next page to request is the server's page plus one; if "page" is missing,
                // optInt gives 0 and the next request is page 1.
                page = obj.optInt("page") + 1;
                totalPages = obj.optInt("total");
                totalRecords = obj.optInt("records");

                //判断是否显示底部信息
                if (totalPages == 1) {//只有一页的时候
                    RecyclerViewUtils.removeFooterView(rlList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject obj) {
                // Stops the refresh spinner and resets the footer to Normal, since onLoadMore
                // refuses to load while the footer still shows Loading.
                if (rlList != null) {
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onError(String msg) {
                // Same reset as onFailure, so an error never leaves the list stuck in a loading
                // state.
                if (rlList != null) {
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }
        });
    }

    public void loadNews(boolean isClear) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isClear) {
            requestPage = 1;
        }
        //构造请求参数
        HashMap<String, String> mapObj = new HashMap<>();
        // Values are sent as strings; for example page 3 with pageSize 30 sends page "3" and rows
        // "30".
        mapObj.put("page", requestPage + "");
        mapObj.put("rows", pageSize + "");
        requestNewsList(MUrl.getNewsListUrl, mapObj, isClear);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen that report RESULT_OK are handled; data is read
        // without a null check.
        if (requestCode == detailRequestCode && resultCode == Activity.RESULT_OK) {
            NewsBean newsBean = (NewsBean) data.getSerializableExtra("data");
            if (newsBean != null) {
                // If no row has the returned id, position stays 0 and row 0 is the one notified.
                int position = 0;
                for (int i = 0; i < newsList.size(); i++) {
                    if (newsList.get(i).getId() == newsBean.getId()) {
                        position = i;
                        NewsBean old = newsList.get(i);
                        // Only the comment count, like count and comment text are copied onto the
                        // existing object, so the row keeps its other fields and its place in the
                        // list.
                        old.setCommentTimes(newsBean.getCommentTimes());
                        old.setZanNum(newsBean.getZanNum());
                        old.setComment(newsBean.getComment());
                        break;
                    }
                }
                if (listAdapter != null && newsList != null) {
                    listAdapter.setData(newsList);
                    // Only the changed row is redrawn instead of the whole list.
                    wrapperAdapter.notifyItemChanged(position, "");
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateView(R.layout.fragment_news_list);

        // Binding has to happen before initRecyclerView, which uses rlList straight away.
        unbinder = ButterKnife.bind(this, rootView);

        initRecyclerView();
        // The first load is a refresh, so it asks for page 1 and clears the list on success.
        loadNews(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rlList, which is the signal the request callbacks check before touching
        // the view.
        unbinder.unbind();
    }
}
