/*
 * Shows a paged, pull-to-refresh list of award records for the id passed in the "id" extra, and
 * states each record's acceptance state. onCreate binds the views, sets the title, reads the
 * extras, builds the list and then asks for page 1. Refresh and load-more both go through
 * loadData, which builds the request parameters and hands them to requestList. Its success
 * callback replaces or extends dataList, which the adapter shares, and stores currentPage,
 * totalPages and totalRecords from the response. The load-more listener reads those three values
 * to decide whether another page exists, and it treats a Loading footer as a request already in
 * flight.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardManagerActivity extends MActivity {
    // value of the "chooseType" extra: TYPE_SENDER queries by awardId, anything else by activeId
    public static int TYPE_SENDER = 0;
    public static int TYPE_RECEIVER = 1;

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * This same list object is given to the adapter, so rows added in requestList show once the
     * wrapper is notified.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
    private MRecylerBaseAdapter<JSONObject> listAdapter = null;

    /**
     * The next page to ask for, set to the response's page + 1 after each success; a returned page
     * 2 makes it 3.
     */
    private int currentPage = 1;
    private int pageSize = 30;
    /**
     * totalPages comes from the response's "total" and totalRecords from its "records"; the
     * load-more check compares them with currentPage and dataList.
     */
    private int totalPages = 1;
    private int totalRecords = 0;
    private String activityId;
    private int chooseType = TYPE_SENDER;

    private void initRecyclerView() {
        // All list setup depends on the bound view; when it is null, no adapter or listener is
        // installed.
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            rl_list.setEmptyView(ll_empty);
            listAdapter = new MRecylerBaseAdapter<JSONObject>(this.getActivity(), dataList, R.layout.adapter_award_manger_item) {
                @Override
                public void convert(MRecylerViewHolder holder, JSONObject item, int position) {
                    CircleImageView iv_headImg = holder.getView(R.id.iv_headImg);
                    TextView tv_name = holder.getView(R.id.tv_name);
                    TextView tv_date = holder.getView(R.id.tv_date);
                    TextView tv_honorName = holder.getView(R.id.tv_honorName);
                    TextView tv_bouns = holder.getView(R.id.tv_bouns);
                    TextView tv_awardStatus = holder.getView(R.id.tv_awardStatus);
                    MImageLoaderConfig.displayImage2(item.optString("headImg"), iv_headImg);
                    tv_honorName.setText(item.optString("awardname"));
                    if (TextUtils.isEmpty(item.optString("identityName"))) {
                        tv_name.setText(item.optString("nickname"));
                    } else {
                        tv_name.setText(item.optString("nickname") + "(" + item.optString("identityName") + ")");
                    }
                    tv_date.setText(item.optString("addtime"));
                    tv_bouns.setText("领奖费: ￥" + item.optString("cost"));
                    // Only states 0, 1 and 2 set the text and colour, so for any other state a
                    // reused holder keeps what it last showed.
                    if (item.optInt("state") == 0) {
                        tv_awardStatus.setText("未接收");
                        tv_awardStatus.setTextColor(getResources().getColor(R.color.font_color_7));
                    } else if (item.optInt("state") == 1) {
                        tv_awardStatus.setText("已接收");
                        tv_awardStatus.setTextColor(getResources().getColor(R.color.font_color_2));
                    } else if (item.optInt("state") == 2) {
                        tv_awardStatus.setText("拒绝");
                        tv_awardStatus.setTextColor(getResources().getColor(R.color.font_color_6));
                    }

                }
            };
            // The list is given the wrapper rather than listAdapter, which is why data changes are
            // announced through wrapperAdapter.
            wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
            rl_list.setAdapter(wrapperAdapter);
            rl_list.setRefreshProgressStyle(0x16);
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The footer goes back to Normal first so that a footer left in Loading or
                    // TheEnd does not block load-more after the refresh.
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
                    // With 65 records and pageSize 30, page 3 returns currentPage 4, totalPages 3
                    // and 65 rows, so this branch stops further requests.
                    if (dataList.size() >= totalRecords && currentPage > totalPages) {
                        // A single-page list drops its footer, while a longer list shows the end
                        // state.
                        if (totalPages == 1) {
                            RecyclerViewUtils.removeFooterView(rl_list);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                        return;
                    }
                    // Setting Loading before the request is the state the guard above checks on
                    // the next scroll.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    loadData(false);
                }
            });

        }
    }

    /**
     * Posts one page request. On error or failure the refresh spinner stops and a load-more footer
     * returns to Normal, so currentPage and the held rows stay as they were and the next load-more
     * asks for the same page again.
     */
    public void requestList(String url, Map<String, String> params, final boolean isRefresh) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String error) {
                rl_list.refreshComplete();
                if (!isRefresh) {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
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
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
                // optInt gives 0 when a key is missing, so a response without "page" makes the
                // next request ask for page 1.
                currentPage = jsonObject.optInt("page") + 1;
                totalPages = jsonObject.optInt("total");
                totalRecords = jsonObject.optInt("records");
                // A response with total 1 removes the footer; otherwise the footer returns to
                // Normal so that load-more can fire again.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rl_list);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                rl_list.refreshComplete();
                if (!isRefresh) {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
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
        // The same id is sent as awardId in sender mode and as activeId in any other mode.
        if (chooseType == TYPE_SENDER) {
            params.put("awardId", activityId);
        } else {
            params.put("activeId", activityId);
        }
        params.put("rows", pageSize + "");
        requestList(MUrl.getAwardListUrl, params, isRefresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_manger);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        // This title is replaced below when chooseType is TYPE_SENDER.
        titleFragment.setTitle2("颁奖管理");
        activityId=getIntent().getStringExtra("id");
        chooseType=getIntent().getIntExtra("chooseType",TYPE_SENDER);
        if(chooseType==TYPE_SENDER){
            titleFragment.setTitle2("颁发信息");
        }
        // The list must be set up before the first load, since the success callback uses
        // listAdapter and wrapperAdapter.
        initRecyclerView();
        loadData(true);
    }
}
