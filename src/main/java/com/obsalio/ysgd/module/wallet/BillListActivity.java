/*
 * Shows the user's wallet bill history as a list that can be refreshed and paged. initList wraps a
 * row adapter over billList in an LRecyclerViewAdapter, and wires pull-to-refresh and load-more to
 * loadBills. loadBills builds the page request, and requestBillList merges the rows it gets back
 * into billList and copies the server's page, total and records into the paging fields that the
 * load-more check reads. A refresh replaces the list, while a load-more appends to it.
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

public class BillListActivity extends MActivity {

    @BindView(R.id.rl_list)  LRecyclerView rl_list;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;

    /**
     * Wraps listAdapter so LRecyclerView can add its refresh header and loading footer; every list
     * change is announced through this wrapper.
     */
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * The list that listAdapter shows, and the list that requestBillList clears and appends to.
     */
    private ArrayList<JSONObject> billList    = new ArrayList<>();

    private MRecylerBaseAdapter<JSONObject> listAdapter = null;

    /**
     * The next page to ask for on load-more; requestBillList sets it to the server's page plus
     * one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * totalPages and totalRecords come from the total and records fields of the last successful
     * reply.
     */
    private int totalPages = 1;
    private int totalRecords = 0;

    private void initList() {
        // Nothing is wired if the bind left rl_list null, and then no request is made either.
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rl_list.setEmptyView(ll_empty);
            listAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), billList, R.layout.adapter_bill_list_item) {
                @Override
                public void convert(MRecylerViewHolder holder, JSONObject data, int position) {
                        // Copies four string fields from each bill's JSON into the row; optString
                        // gives an empty string for a missing key.
                        TextView tv_memo = holder.getView(R.id.tv_memo);
                        TextView tv_money = holder.getView(R.id.tv_money);
                        TextView tv_content = holder.getView(R.id.tv_content);
                        TextView tv_inputStr = holder.getView(R.id.tv_inputStr);
                        tv_memo.setText(data.optString("title"));
                        tv_inputStr.setText(data.optString("costdes"));
                        tv_content.setText( data.optString("datetime"));
                        tv_money.setText(data.optString("cost"));
                }
            };
            wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
            rl_list.setAdapter(wrapperAdapter);
            rl_list.setRefreshProgressStyle(22);
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets the footer before asking for page 1 again.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    wrapperAdapter.notifyDataSetChanged();
                    loadBills(true);
                }
            });
            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Skips the call while a page is still loading. Otherwise it loads more when
                    // fewer rows are shown than the server's record count, or when pageIndex has
                    // not passed totalPages; for example, after page 2 of 3, pageIndex is 3 and 3
                    // <= 3, so one more request goes out.
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
                    if (state == LoadingFooter.State.Loading) {
                    } else if (billList.size() < totalRecords || pageIndex <= totalPages) {
                        // loading more
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        loadBills(false);
                    } else {
                        //the end
                        if (totalPages == 1) {
                            RecyclerViewUtils.removeFooterView(rl_list);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                }
            });
            // The first load is a refresh, so it asks for page 1.
            loadBills(true);
        }
    }

    /**
     * On success the rows are merged, both indicators are ended and the paging fields are updated;
     * a failure or error only resets the footer and ends the refresh, leaving the rows and paging
     * as they were.
     */
    public void requestBillList(String url, Map<String, String> map, final boolean refresh) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONArray jsonArray = json.optJSONArray("data");
                if (refresh) {
                    billList.clear();
                }
                // A reply without a data array or with an empty one adds no rows, so a refresh
                // then leaves the list empty.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        billList.add(jsonArray.optJSONObject(i));
                    }
                }
                listAdapter.setData(billList);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.loadMoreComplete();
                rl_list.refreshComplete();
                // For example, a reply with page 2 sets pageIndex to 3; missing fields read as 0,
                // which makes pageIndex 1 and totalPages 0.
                pageIndex = json.optInt("page") + 1;
                totalPages = json.optInt("total");
                totalRecords = json.optInt("records");
                // Checked after the footer was set to Normal above, so a list with one page ends
                // up with no footer.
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

            @Override
            public void onError(String error) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    public void loadBills(boolean refresh) {
        // A refresh asks for page 1 without resetting pageIndex, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = pageIndex;
        if (refresh) {
            page = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        // rows is always pageSize (10), and state is always sent as 0.
        map.put("page", "" + page);
        map.put("rows", "" + pageSize);
        map.put("state", "0");
        requestBillList(MUrl.getUserBillListUrl, map, refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        // Binding has to come before initList, which reads rl_list and ll_empty.
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("钱包");

        initList();
    }
}
