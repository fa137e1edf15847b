/*
 * Shows a paged list of honor records fetched from the server: the general list, or one user's
 * list sent as selUserId when a userId argument is given. onCreateView binds the views, reads
 * userId and sets up the recycler view, whose pull-to-refresh calls loadData(true) and whose
 * load-more calls loadData(false). Both paths share pageNum and totalPages, which each successful
 * response resets. Tapping a row opens the detail screen for a result, and onActivityResult copies
 * the returned counts into the matching record in place. Network callbacks check rlList for null
 * first because they may arrive after onDestroyView has unbound the views.
 */
package com.obsalio.ysgd.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.award.adapter.HonorStreetAdapter;
import com.obsalio.ysgd.module.honorstreet.CricleDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabHonorListFragment extends MFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private String userId;//用户id, 为空时是默认查自己的


    /**
     * onActivityResult must use this.requestCode because its own parameter has the same name.
     */
    public final int requestCode = 101;

    public static MFragment newInstance(String userId) {
        TabHonorListFragment fg = new TabHonorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fg.setArguments(bundle);
        return fg;
    }

    private ArrayList<HonorRecordBean> records = new ArrayList<>();
    private HonorStreetAdapter adapter = null;
    private int pageNum = 1;//当前页
    private int pageSize = 30;//每页显示条数
    private int totalPages = 1;//总页数
    private int totalRecords = 0;//总记录数

    private void initRecyclerView() {
        // Does nothing when the view was not bound; forceToRefresh is called only after every
        // listener is attached.
        if (rlList != null) {
            rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rlList.setEmptyView(llEmpty);
            adapter = new HonorStreetAdapter((MActivity) getActivity(), records);
            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            rlList.setAdapter(lRecyclerAdapter);
            rlList.setRefreshProgressStyle(22);
            rlList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The footer is put back to Normal before reloading from page 1, so a TheEnd
                    // or Loading state from earlier paging does not stay after a refresh.
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    loadData(true);
                }
            });
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    HonorRecordBean item = records.get(position);
                    CricleDetailActivity.start(getActivity(), item.getId(), item.getModtype(), requestCode);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // A Loading footer marks a page request already in flight, so this scroll
                    // event is ignored.
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    // The end footer is shown once pageNum has passed the last page. Otherwise
                    // the next page is requested.
                    if (pageNum > totalPages) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.Loading, null);
                        loadData(false);
                    }
                }
            });
            rlList.forceToRefresh();
        }
    }

    /**
     * Inserts at the top and redraws the whole list; adapter and lRecyclerAdapter are null until
     * initRecyclerView has run.
     */
    public void addRecord(HonorRecordBean honorRecordBean){
        records.add(0,honorRecordBean);
        adapter.setData(records);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the page request from pageNum and pageSize (30 rows) and posts it silently to one of
     * two list URLs; a load-more after pageNum has passed totalPages sends nothing.
     */
    public void loadData(final boolean isRefresh) {
        // A refresh asks for page 1 without resetting pageNum, so after a failed refresh the next
        // load-more still asks for the page after the rows shown.
        int page = pageNum;
        if (isRefresh) {
            page = 1;
        } else if (pageNum > totalPages) {
            return;
        }
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("page", page + "");
        requestParams.put("rows", pageSize + "");
        String urlStr = MUrl.getHonorStreetLstUrl;
        // An empty or null userId keeps the general list URL; otherwise the user's list URL is
        // used and the id is added as selUserId.
        if (!TextUtils.isEmpty(userId)) {
            urlStr = MUrl.getUserStreetListUrl;
            requestParams.put("selUserId", userId);
        }
        HttpRequest.postSilently(urlStr, requestParams, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject result) {
                // Views are nulled by unbind, so a response that arrives after onDestroyView is
                // dropped.
                if (rlList == null) {
                    return;
                }
                JSONArray dataListArray = result.optJSONArray("dataList");
                // Records are cleared only once a refresh succeeds, so a failed refresh keeps the
                // rows already shown.
                if (isRefresh) {
                    records.clear();
                }
                if (dataListArray != null && dataListArray.length() > 0) {
                    for (int i = 0; i < dataListArray.length(); i++) {
                        HonorRecordBean data = HonorRecordBean.getInstance(dataListArray.optJSONObject(i));
                        records.add(data);
                    }
                }
                adapter.setData(records);
                lRecyclerAdapter.notifyDataSetChanged();
                rlList.refreshComplete();
                // Paging comes from the response. With page 2 and total 3, pageNum becomes 3 and
                // the next load-more asks for page 3; after page 3, pageNum is 4, past totalPages,
                // so the next load-more shows TheEnd. Missing keys give 0, making pageNum 1 and
                // totalPages 0, which also reads as the end.
                pageNum = result.optInt("page") + 1;
                totalPages = result.optInt("total");
                // With a single page there is nothing more to load, so the footer is removed
                // instead of reset.
                if (totalPages == 1) {
                    RecyclerViewUtils.removeFooterView(rlList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
                if (records.size() == 0) {
                    rlList.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
                totalRecords = result.optInt("records");

            }

            @Override
            public void onFailure(JSONObject result) {
                // Failure and error both end the refresh spinner and set the footer back to Normal
                // so load-more can be tried again; pageNum is unchanged, so that retry asks for
                // the same page.
                if (rlList != null) {
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorNo) {
                if (rlList != null) {
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for this request code with RESULT_OK, and it carries the updated
        // record under "data".
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            HonorRecordBean temp = (HonorRecordBean) data.getSerializableExtra("data");
            if (temp != null) {
                int index = 0;
                // The first record with the same id has its recordtimes and zantimes values copied
                // over in place, and the loop stops there.
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getId() == temp.getId()) {
                        index = i;
                        HonorRecordBean bean = records.get(i);
                        bean.setRecordtimes(temp.getRecordtimes());
                        bean.setZantimes(temp.getZantimes());
                        break;
                    }
                }

                if (adapter != null && records != null) {
                    adapter.setData(records);
                    lRecyclerAdapter.notifyItemChanged(index,"");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_tab_honor_list);
        // The unbinder is kept so onDestroyView can release the bindings; userId is read before
        // initRecyclerView because loadData picks its URL from it.
        unbinder = ButterKnife.bind(this, view);
        userId = getArguments().getString("userId");
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rlList and llEmpty, which the network callbacks check before touching
        // any view.
        unbinder.unbind();
    }
}
