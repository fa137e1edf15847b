/*
 * Shows a paged, pull-to-refresh list of honors fetched by keyword, and opens a detail screen when
 * a row is tapped. initListView wires the adapters and the refresh and load-more listeners, and
 * both listeners funnel into requestNewWorkInfo. Its response callback merges rows into mList,
 * which the adapter shares, and updates page, total and records. The load-more listener then reads
 * those three to decide whether to fetch again or show the end footer. setKeyWord lets the host
 * change the search text and reload from page 1.
 */
package com.obsalio.ysgd.module.honor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.module.honor.adpater.HonorListAdapter;
import com.obsalio.ysgd.module.news.decoration.NewsItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HonorListFragment extends MFragment {


    @BindView(R.id.rlList)
    LRecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    /**
     * Row adapter built over mList; the recycler view is given mLRecyclerViewAdapter, which wraps
     * it.
     */
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Shared with mAdapter: a refresh clears it before appending, and a load-more only appends.
     */
    private List<HonorBean> mList = new ArrayList<>();
    /**
     * Next page to request on load-more: it starts at 1 and is set to the server's page plus one
     * after each success.
     */
    private int page = 1;
    /**
     * Page count and row count reported by the last successful response, used to decide whether
     * more pages remain.
     */
    private int total = 1;
    private int records = 0;
    /**
     * Sent with every request, and empty unless setKeyWord changed it.
     */
    private String keyword = "";
    private boolean headRefresh = true;
    Unbinder unbinder;
    private String userId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = setContentView(R.layout.fragment_honor_list);

        // Kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Comes from the hosting activity's intent, where HonorListActivity.getIntance puts it,
        // not from this fragment's arguments.
        userId = getActivity().getIntent().getStringExtra("userId");
        initListView();
        return rootView;

    }

    private void requestNewWorkInfo(final boolean isHeadRefresh) {

        // A refresh asks for page 1 without resetting page, so after a failed refresh the next
        // load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isHeadRefresh) {
            requestPage = 1;
            // A refresh hides the empty or error view and shows the pull spinner while page 1
            // loads.
            llEmptyView.hide();
            rlList.setPullRefreshEnabled(true);
            rlList.forceToRefresh();

        }

        Observable<HttpResult<HttpResultList<List<HonorBean>>>> ob = ApiManager.getDefault().findZhengShu(requestPage, 30, keyword);

        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {

                        // The response can arrive after the fragment has left its activity, and
                        // touching views then would fail. The views are also gone once the view
                        // has been destroyed and unbound.
                        if (getActivity() == null || rlList == null) {
                            return;
                        }
                        // Pull refresh stays off after a successful load until the next refresh
                        // turns it back on.
                        rlList.setPullRefreshEnabled(false);
                        // Clearing before the append makes a page 1 response replace the rows
                        // instead of adding to them.
                        if (isHeadRefresh) {
                            mList.clear();
                        }

                        HttpResultList<List<HonorBean>> item = (HttpResultList<List<HonorBean>>) httpResult.getData();
                        mList.addAll(item.getDataList());
                        mAdapter.refreshList(mList);

                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        rlList.refreshComplete();
                        // For example, a response for page 2 sets page to 3, so the next load-more
                        // asks for page 3.
                        page = item.getPage() + 1;
                        total = item.getTotal();
                        records = item.getRecords();

                        // With a single page there is nothing more to load, so the end footer is
                        // shown at once.
                        if (total == 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        }
                        // Checked after the merge, so a refresh that returns no rows shows the
                        // empty view.
                        if (mList.size() == 0) {
                            llEmptyView.showEmpty();
                        } else {
                            llEmptyView.hide();
                        }
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {

                        if (getActivity() == null || rlList == null) {
                            return;
                        }
                        // The footer goes back to Normal so a later load-more can retry, and the
                        // rows already in mList are kept.
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        rlList.refreshComplete();
                        ToastUtils.showShortToast(getActivity(), message);
                        llEmptyView.showError();
                    }
                }, "cacheKey", false, false);
    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 10 dp item spacing is turned into pixels for this device.
        rlList.addItemDecoration(new NewsItemDecoration(DensityUtil.dip2px(getActivity(), 10.0F)));

        mAdapter = new HonorListAdapter(getActivity(), mList, R.layout.adapter_honor_list_item);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap can arrive while the list is empty, for example after a refresh has
                // cleared it.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                HonorDetailActivity.getIntance(getActivity(), mList.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setPullRefreshEnabled(true);
        rlList.setRefreshProgressStyle(22);
        rlList.setAdapter(mLRecyclerViewAdapter);
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset first, so a list that had reached its end can load more
                // again after the refresh.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo(true);

            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // A scroll while a page is still loading must not start a second request for the
                // same page.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // For example, with records 75 and total 3, after page 3 loads page is 4 and mList
                // holds 75, so both tests fail and the end branch runs.
                if (mList.size() < records || page <= total) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.Loading, null);
                    requestNewWorkInfo(false);
                } else {
                    // A single-page result drops the footer entirely, while longer results keep it
                    // and show the end state.
                    if (total == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                    }
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and the response callbacks test rlList for
        // that.
        unbinder.unbind();
    }

    /**
     * Puts the user id in the fragment arguments.
     */
    public static MFragment newInstance(String userId) {
        HonorListFragment tabFragment = new HonorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    public void setHeadRefresh(boolean headRefresh) {
        this.headRefresh = headRefresh;
    }

    /**
     * keyword must not be null, since trim is called on it; a blank keyword is stored for the next
     * request but does not reload.
     */
    public void setKeyWord(String keyWord) {
        this.keyword = keyWord;
        if (!TextUtils.isEmpty(keyword.trim())) {
            requestNewWorkInfo(true);
        }
    }
}
