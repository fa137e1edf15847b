/*
 * Shows the user's withdrawal records as a paged list. initRecyclerView wraps an adapter over
 * dataList in an LRecyclerViewAdapter, and wires pull-to-refresh to loadData(true) and
 * scroll-to-end to loadData(false). loadData builds the page and rows parameters, and requestList
 * posts them. On success requestList clears or extends dataList, then reads the page, total and
 * records counts that decide whether more pages are loaded. dataList, the adapters and the three
 * counters are shared between these callbacks.
 */
package com.obsalio.ysgd.module.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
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

/**
 * 钱包提现记录
 */
public class WalletMoneyListActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * The adapter receives this same list, and requestList mutates it in place before calling
     * notifyDataSetChanged.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> adapter = null;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Holds the next page to ask for, set from the response's page plus one.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalPages = 1;
    private int totalRecords = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_money_list);
        ButterKnife.bind(this);
        TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitle2("提现记录");
        initRecyclerView();
        this.loadData(true);
    }


    private void initRecyclerView() {
        if (rl_list == null) {
            return;
        }
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list shows ll_empty in place of rows when there is no data.
        rl_list.setEmptyView(ll_empty);//空数据显示

        adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), dataList, R.layout.adapter_wallet_money_list) {
            @Override
            public void convert(MRecylerViewHolder viewHolder, JSONObject object, int position) {
                TextView tv_money = viewHolder.getView(R.id.tv_money);
                TextView tv_date = viewHolder.getView(R.id.tv_date);

                TextView tv_inputStr = viewHolder.getView(R.id.tv_inputStr);

                // Each row shows costdes, addtime and cost as raw strings, and a missing key shows
                // an empty text.
                tv_inputStr.setText(object.optString("costdes"));
                tv_date.setText(object.optString("addtime"));
                tv_money.setText(object.optString("cost"));
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        rl_list.setRefreshProgressStyle(22);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset to Normal first, so an end-of-list footer left by an earlier
                // scroll does not persist after the refresh.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                loadData(true);
            }
        });
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more while the footer says Loading is ignored, which avoids asking for
                // the same page twice.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }
                // Example: with records 25 and total 3, loading page 3 sets currentPage to 4 and
                // holds 25 rows, so this branch ends paging. With only one page, the footer is
                // removed instead of showing TheEnd.
                if ((dataList.size() >= totalRecords) && currentPage > totalPages) {
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // Otherwise the footer shows Loading until requestList's callback sets it back
                    // to Normal.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    loadData(false);
                }
            }
        });
    }

    public void requestList(String url, Map<String, String> params, final boolean isPageReset) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // A missing or empty data array adds no rows, which after a reset leaves the list
                // empty and shows ll_empty.
                JSONArray jsonArray = response.optJSONArray("data");
                if (isPageReset) {//重新加载
                    dataList.clear();
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataList.add(jsonArray.optJSONObject(i));
                    }
                }

                adapter.setData(dataList);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();

                // Example: a response with page 2 sets currentPage to 3, the page the next
                // load-more will request.
                currentPage = response.optInt("page") + 1;
                totalPages = response.optInt("total");
                totalRecords = response.optInt("records");
                // A single page needs no load-more footer, so the footer is removed instead of
                // being reset.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            // On failure or error, the list and page counters are left as they were; the footer returns to Normal.
            @Override
            public void onFailure(JSONObject errorResponse) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onError(String errorInfo) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    /**
     * 开始请求数据
     *
     * @param isPageReset 重置分页参数
     */
    public void loadData(boolean isPageReset) {
        // A refresh asks for page 1 without resetting currentPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = currentPage;
        if (isPageReset) {//重新加载
            // A reset changes no counter. currentPage, totalPages and totalRecords keep their old
            // values until the response arrives.
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        // Both values are sent as strings, for example page=2 and rows=10 on the second load.
        params.put("page", page + "");//页数
        params.put("rows", pageSize + "");//行数
        requestList(MUrl.getCashListUrl, params, isPageReset);
    }
}
