/*
 * Shows a paged, pull-to-refresh list of user records, each with an avatar, a nickname and a time,
 * fetched for the id passed in the "id" extra. onCreate binds the views, sets the title, reads the
 * id, builds the list and then asks for page 1. Refresh and load-more both call loadData, which
 * sends fixed query values plus the page and id through requestList. On success the rows replace
 * or extend dataList, which the adapter shares, and currentPage, totalPages and totalRecords are
 * taken from the response. The load-more listener uses those values and the footer's Loading state
 * to decide whether to ask for the next page.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckOutTicketActivity extends MActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private LRecyclerViewAdapter wrapperAdapter;

    private ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
    private MRecylerBaseAdapter<JSONObject> listAdapter = null;

    private int currentPage = 1;
    /**
     * Each request asks for 50 rows, and the same number is passed when the footer state is set.
     */
    private int pageSize = 50;
    private int totalPages = 1;
    private int pendingCount = 0;
    private int totalRecords = 0;
    private String activityId;

    private void initRecyclerView() {
        // There is no null check here, unlike the award list, so the list view must be bound
        // before this runs.
        rl_list.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        listAdapter = new MRecylerBaseAdapter<JSONObject>(this.getActivity(), dataList, R.layout.adapter_checkout_list_item) {
            @Override
            public void convert(MRecylerViewHolder holder, JSONObject item, int position) {
                ImageView ivHeadImg = holder.getView(R.id.iv_headImg);
                MImageLoaderConfig.displayImage2(item.optString("headimg"), ivHeadImg);
                TextView tvUname = holder.getView(R.id.tv_userName);
                tvUname.setText(item.optString("nickname"));
                TextView dateAndConent = holder.getView(R.id.dateAndConent);
                dateAndConent.setText(item.optString("addtime"));
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        // The list is given the wrapper rather than listAdapter, so data changes are announced
        // through wrapperAdapter.
        rl_list.setAdapter(wrapperAdapter);
        rl_list.setRefreshProgressStyle(0x16);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the footer first keeps a footer left in Loading or TheEnd from
                // blocking load-more after the refresh.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadData(true);
            }
        });
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State recordDataState = RecyclerViewStateUtils.getFooterViewState(rl_list);
                // A Loading footer means a page request has not finished, and returning here
                // avoids asking for the same page twice.
                if (recordDataState == LoadingFooter.State.Loading) {
                    return;
                }
                // With 120 records and pageSize 50, page 3 returns currentPage 4, totalPages 3 and
                // 120 rows, so this branch stops further requests.
                if (dataList.size() >= totalRecords && currentPage > totalPages) {
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                    return;
                }
                // Setting Loading before the request is the state the guard above checks on the
                // next scroll.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                loadData(false);
            }
        });

    }

    /**
     * On error or failure the spinner stops and the footer is freed; currentPage and the rows are
     * unchanged, so the next load-more requests the same page again.
     */
    public void requestList(final String url, Map<String, String> params, final boolean isRefresh) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String error) {
                // The footer is reset to Normal on refresh too, unlike the award list, which
                // resets it only after a load-more.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // If "rows" is missing nothing is added, but on refresh the list has already been
                // cleared, so it ends up empty.
                JSONArray jsonArray = jsonObject.optJSONArray("rows");
                if (isRefresh) {
                    dataList.clear();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        dataList.add(jsonArray.optJSONObject(i));
                    }
                }
                listAdapter.setData(dataList);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
                // optInt gives 0 for a missing key, so a response without "page" makes the next
                // request ask for page 1.
                currentPage = jsonObject.optInt("page") + 1;
                totalPages = jsonObject.optInt("total");
                totalRecords = jsonObject.optInt("records");
                // For a single page the footer is removed, even though it was just set to Normal
                // above; otherwise it stays Normal.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }


    public void loadData(boolean isRefresh) {
        // A refresh asks for page 1 without resetting currentPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = currentPage;
        if (isRefresh) {
            page = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("rows", pageSize + "");
        // seltype and flag are sent with the same fixed values on every request; only page and id
        // change.
        params.put("seltype", "0");
        // Appending "" makes a null id go out as the text "null" rather than as a null value.
        params.put("id", activityId + "");
        params.put("flag", "1");
        requestList(MUrl.getApplyUserUrl, params, isRefresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_list);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("验票记录");
        activityId = getIntent().getStringExtra("id");
        // The list must be set up before the first load, since the success callback uses
        // listAdapter and wrapperAdapter.
        initRecyclerView();
        loadData(true);
    }
}
