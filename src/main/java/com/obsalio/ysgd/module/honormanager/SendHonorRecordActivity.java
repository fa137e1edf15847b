/*
 * Shows the user's sent honor records as a paged list with pull-to-refresh, and opens an edit
 * screen or a review screen when a row is tapped. requestPage builds the page, rows and type
 * parameters, and requestData posts them. On success requestData replaces or extends the shared
 * honorRecords list, then updates page, totalPage and totalRecords from the response. The refresh
 * listener, the load-more listener, onCreate and onActivityResult all go through requestPage.
 * initRecyclerView must run before the first request, because requestData uses adapter and rlList.
 */
package com.obsalio.ysgd.module.honormanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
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
import com.obsalio.ysgd.module.award.OverViewHonorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发奖记录页面
 */

public class SendHonorRecordActivity extends MActivity {

    /**
     * Request code for the edit screen that a row tap opens; a RESULT_OK answer with this code
     * triggers a reload in onActivityResult.
     */
    public static int REQUEST_CODE = 100;

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Shared by the adapter, the click listener and the response handler; rows are appended in the
     * order that pages arrive.
     */
    private ArrayList<HonorRecordBean> honorRecords = new ArrayList<HonorRecordBean>();

    //分页数据
    private int page = 1;
    /**
     * Sent as the rows parameter and passed to the footer state calls.
     */
    private int pageSize = 30;
    /**
     * totalPage and totalRecords hold the response's total and records fields from the latest
     * successful request, and both feed the end-of-list check in onLoadMore.
     */
    private int totalPage = 1;
    private int totalRecords = 0;

    private void initRecyclerView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MRecylerBaseAdapter<HonorRecordBean>(getActivity(), honorRecords, R.layout.adapter_send_honor_record_list_item, R.layout.empty_result_view) {
            @Override
            public void convert(MRecylerViewHolder holder, HonorRecordBean bean, int position) {
                ImageView ivPic= (ImageView) holder.getView(R.id.ivPic);
                TextView tvContent= (TextView) holder.getView(R.id.tvContent);
                TextView tvDate= (TextView) holder.getView(R.id.tvDate);
                TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                ImageLoadBuilder.displaySmallImage(bean.getImagekey()
                        ,ivPic);
                // Empty or null content falls back to a fixed placeholder text.
                if (TextUtils.isEmpty(bean.getContent())){
                    tvContent.setText("场景很动人，但还没有留下任何故事...");
                }else {
                    tvContent.setText(bean.getContent());
                }

                tvDate.setText(bean.getAddtime());
                // Only the two statuses below show the status label, each with its own text and
                // colour. Any other status hides the label, which also clears a label left on a
                // recycled holder.
                if (bean.getCheckstatus()== HonorRecordBean.STATUS_REVIEW){
                    tvStatus.setText("审核中");
                    tvStatus.setTextColor(Color.parseColor("#FFFFA345"));
                    tvStatus.setVisibility(View.VISIBLE);
                }else if (bean.getCheckstatus()==HonorRecordBean.STATUS_UNREVIEW){
                    tvStatus.setTextColor(Color.parseColor("#FFFF0000"));
                    tvStatus.setText("审核拒绝");
                    tvStatus.setVisibility(View.VISIBLE);
                }else {
                    tvStatus.setVisibility(View.GONE);
                }
            }
        };

        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Taps are ignored while no records are loaded, so get(position) never runs on an
                // empty list.
                if (honorRecords.size() == 0) return;
                HonorRecordBean bean = honorRecords.get(position);
                // A STATUS_APPLY record reopens for editing from a DraftBean filled with its
                // image, type and ids; any other status opens the review detail with the whole
                // bean.
                if (bean.getCheckstatus() == HonorRecordBean.STATUS_APPLY) {
                    DraftBean draftBean = new DraftBean();
                    draftBean.setShowImg(bean.getImagekey());
                    draftBean.setType(bean.getZsType());
                    draftBean.setId(bean.getId());
                    draftBean.setHsId(bean.getHsId());
                    OverViewHonorActivity.startForResult(
                            getActivity(), OverViewHonorActivity.MODE_EDIT, draftBean, REQUEST_CODE);
                } else {
                    //跳转到审核详情
                    Intent intent = new Intent(getActivity(), HonorReviewActivity.class);
                    intent.putExtra("mBean"
                            , bean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        rlList.setAdapter(wrapperAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setRefreshProgressStyle(22);
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer first, so an end or loading state from earlier paging does not
                // carry over into the refreshed list.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                requestPage(true);
            }
        });


        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load already in flight blocks another request, so the same page is not fetched
                // twice.
                if (RecyclerViewStateUtils.getFooterViewState(rlList) == LoadingFooter.State.Loading) {
                    return;
                }
                // The end is reached only when the loaded count covers records and the next page
                // is past total. For example, after pages 1 and 2 of total 2 with records 45, page
                // is 3 and the list holds 45 rows, so no request is sent.
                if (honorRecords.size() >= totalRecords && page > totalPage) {

                    // With a single page the footer is removed instead of showing the end state.
                    if (totalPage == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.TheEnd, null);
                    }

                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.Loading, null);
                    requestPage(false);
                }

            }
        });
    }

    public void requestData(String url, Map<String, String> param, final boolean isReLoad) {
        HttpRequest.postSilently(url, param, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {

                // The list is cleared only inside the success callback, so a failed reload keeps
                // the rows already shown.
                if (isReLoad) {
                    honorRecords.clear();
                }
                JSONArray array = result.optJSONArray("dataList");
                if (array != null && array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        HonorRecordBean bean = HonorRecordBean.getInstance(array.optJSONObject(i));
                        honorRecords.add(bean);
                    }
                }
                adapter.setData(honorRecords);
                rlList.refreshComplete();

                // The next page comes from the server's page field, not from a local counter. A
                // response with page 2 sets page to 3, and a missing field reads as 0, which sets
                // page to 1.
                page = result.optInt("page") + 1;

                totalPage = result.optInt("total");
                totalRecords = result.optInt("records");

                // Removing the footer for a single page matches the check in onLoadMore; otherwise
                // the footer returns to Normal so that load-more can fire again.
                if (totalPage == 1) {
                    RecyclerViewUtils.removeFooterView(rlList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }

            }

            @Override
            public void onFailure(JSONObject result) {
                // Failure only stops the refresh animation and resets the footer; rows and paging
                // fields stay as they were.
                rlList.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
            }

            @Override
            public void onError(String msg) {
                if (rlList!=null){
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }
        });
    }


    public void requestPage(boolean isReLoad) {
        // A reload asks for page 1 without resetting page, so after a failed reload the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isReLoad) {
            requestPage = 1;
        }
        Map<String, String> param = new HashMap<>();
        param.put("page", requestPage + "");
        param.put("rows", pageSize + "");
        param.put("type", "2");
        requestData(MUrl.getMyZhengshuListUrl, param, isReLoad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REQUEST_CODE reloads from page 1, so the list is fetched
        // again after the edit screen reports success.
        if (requestCode == REQUEST_CODE && resultCode== RESULT_OK){
            requestPage(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_honor_record);
        ButterKnife.bind(this);
        ((TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fr_title)).setTitle2("发奖记录");
        initRecyclerView();
        // The first load is a reload, so it asks for page 1 whatever the initial page value is.
        requestPage(true);
    }
}
