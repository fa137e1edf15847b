/*
 * Shows the user's unfinished bills page by page in a pull-to-refresh list, with a total cost
 * under the last row while only the first page is loaded. onCreate binds the views and calls
 * initRecyclerView. That method builds the row adapter, wraps it in LRecyclerViewAdapter, wires
 * refresh, load-more and item clicks, then starts the first load. loadBills chooses the page
 * number and requestBills posts it. On success, requestBills appends the rows, or replaces them on
 * a refresh, and updates page and totalRecords from the response.
 */
package com.obsalio.ysgd.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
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
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitPayBillListActivity extends MActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Rows in display order; the adapter, the click handler and the load-more check all read this
     * list.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> billAdapter = null;
    private LRecyclerViewAdapter wrapperAdapter;

    private ArrayList<JSONObject> cachedList = new ArrayList<>();
    /**
     * Next page to request; each success sets it to the response's page plus one.
     */
    private int page = 1;
    private int pageSize = 10;
    private int firstPage = 1;
    /**
     * Read from the response's "records" and compared with dataList.size() to stop load-more.
     */
    private int totalRecords = 0;

    /**
     * Read from "totalcost" only on a refresh, so later pages keep the first page's total.
     */
    private String totalCost;
    private void initRecyclerView() {
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(ll_empty);
            billAdapter = new MRecylerBaseAdapter<JSONObject>(this.getActivity(), dataList, R.layout.adapter_linearlayout_bill_list) {
                @Override
                public void convert(MRecylerViewHolder holder, final JSONObject jsonObject, int position) {
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                    TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                    TextView tv_total = (TextView) holder.getView(R.id.tv_total);
                    LinearLayout ll_bottom = (LinearLayout) holder.getView(R.id.ll_bottom);
                    tv_content.setText(jsonObject.optString("title"));
                    tv_price.setText(jsonObject.optString("cost"));
                    tv_date.setText(jsonObject.optString("datetime") + " 来自用户" + jsonObject.optString("nickname"));
                    // the total is shown below the last item once only the first page has been loaded
                    if (page==firstPage+1&&dataList.size()-1==position){
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_total.setText(totalCost);
                    }else{
                        // Holders are reused, so the bottom must be hidden explicitly, or a row
                        // could keep it from an earlier binding.
                        ll_bottom.setVisibility(View.GONE);
                    }
                }
            };
            wrapperAdapter = new LRecyclerViewAdapter(billAdapter);
            rl_list.setAdapter(wrapperAdapter);

            // A refresh resets the footer and reloads from firstPage; the list is cleared only
            // once the response arrives.
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    wrapperAdapter.notifyDataSetChanged();
                    loadBills(true);
                }
            });

            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Skips the request while a previous load is still in flight.
                    if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // Example: records 25 and pageSize 10 give pages 1 to 3 and 25 rows, with page
                    // 4; 25 >= 25 and 4 > 1, so no request is sent and, with firstPage 1, the
                    // footer is removed.
                    if (dataList.size() >= totalRecords && page > firstPage) {
                        if (firstPage == 1) {
                            RecyclerViewUtils.removeFooterView(rl_list);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        loadBills(false);
                    }
                }
            });
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                    // The click position indexes dataList directly, and optString yields "" when
                    // activeId is missing.
                    intent.putExtra("id", dataList.get(i).optString("activeId"));
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int i) {

                }
            });
            loadBills(true);
        }
    }

    public void requestBills(String url, Map<String, String> params, final boolean refresh) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String info) {
                // Error and failure only reset the footer and stop the refresh indicator, leaving
                // the rows and page as they were.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject json) {
                JSONArray rows = json.optJSONArray("rows");
                if (refresh) {
                    dataList.clear();
                    totalCost=json.optString("totalcost");
                }
                // A missing or empty rows array appends nothing, but page and totalRecords are
                // still updated below.
                if (rows != null && rows.length() > 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        dataList.add(rows.optJSONObject(i));
                    }
                }
                billAdapter.setData(dataList);
                wrapperAdapter.notifyDataSetChanged();

                rl_list.refreshComplete();
                // Example: a response with page 2 makes the next load-more ask for page 3; a
                // missing page reads as 0, giving page 1.
                page = json.optInt("page") + 1;
                totalRecords = json.optInt("records");
                // With firstPage 1, every success removes the footer instead of resetting it to
                // Normal.
                if (firstPage == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject json) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    public void loadBills(boolean refresh) {
        // A refresh always restarts at firstPage. Load more reuses page as the last success left
        // it.
        // A refresh asks for firstPage without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (refresh) {
            requestPage = firstPage;
        }
        HashMap<String, String> parms = new HashMap<>();
        // Both values travel as strings, e.g. page "3" and rows "10".
        parms.put("page", requestPage + "");
        parms.put("rows", pageSize + "");
        requestBills(MUrl.getUserUnFinishedBillListUrl, parms, refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_pay_bill);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("待结算");
        initRecyclerView();
    }
}
