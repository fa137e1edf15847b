/*
 * Shows a two-column grid of live video items, 30 per request, from the live list endpoint, with
 * buttons that open search and a scanner. onCreateView binds the views, sets up the grid in
 * initListView and requests page 1 at once. Pull refresh, load-more and the empty view's reload
 * call requestNewWorkInfo, whose subscriber replaces or appends to mList and updates page, total
 * and records. Load-more reads those three fields to decide whether to fetch again. A failed
 * refresh shows the error view, while a failed load-more only resets the footer so it can be
 * retried.
 */
package com.obsalio.ysgd.module.livevideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.camera.scanner.ScannerActivity;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.itemDecoration.GridSpacingItemDecoration;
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
import com.obsalio.ysgd.module.livevideo.adapter.LiveVideoAdapter;
import com.obsalio.ysgd.module.main.SearchAllActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TabLiveFragment extends MFragment {
    @BindView(R.id.ivScreen)
    ImageView ivScreen;
    /**
     * Set in onCreateView and released in onDestroyView; the release nulls the bound views, which
     * the response callbacks check.
     */
    Unbinder unbinder;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;

    /**
     * The same list object is given to the adapter, indexed by item clicks and filled by each
     * response, so it must not be replaced.
     */
    private List<LiveVideoDetailBean> mList = new ArrayList<>();
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Next page to request: starts at 1 and becomes the server's page plus one after each success.
     */
    private int page = 1;
    /**
     * Page count and row count from the last response, compared in onLoadMore to detect the end of
     * the data.
     */
    private int total = 1;
    private int records = 0;
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_tab_live);
        unbinder = ButterKnife.bind(this, view);
        initListView();
        // Unlike the list fragment, the first request is made without any condition.
        requestNewWorkInfo(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initListView() {
        rlList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns with 15 dp of spacing, converted to pixels for the current screen density.
        rlList.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(getActivity(), 15)));
        mAdapter = new LiveVideoAdapter(getActivity(), mList, R.layout.adapter_live_video_list_item, true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList directly, so an empty list is skipped to avoid an
                // out-of-range get.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                LiveVideoDetailBean mBean = mList.get(position);
                LiveDetailActivity.getInstance((MActivity) getActivity(), mBean.getId());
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
                // The footer is reset before page 1 is fetched, so an earlier TheEnd state does
                // not stay visible.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                // A scroll during an in-flight load does not start a second request.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // Example: with records 60 and total 2, the response for page 2 sets page to 3 and
                // fills 60 items; 3 > 2 and 60 >= 60, so TheEnd is shown. When total is 1 the
                // footer is removed instead.
                if (mList.size() >= records && page > total) {
                    if (total == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        // the end
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.Loading, null);
                    // Requests the stored page, already advanced past the rows shown by the last
                    // success.
                    requestNewWorkInfo(false);
                }
            }
        });
        llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                // Reload from the empty or error view starts again from page 1.
                requestNewWorkInfo(true);
            }
        });
    }


    /**
     * 请求网络数据
     */
    private void requestNewWorkInfo(final boolean isHeadRefresh) {
        // A head refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isHeadRefresh) {
            requestPage = 1;
            // The empty or error view is hidden while a refresh runs, so the list shows through.
            llEmptyView.hide();
            rlList.forceToRefresh();
        }
        // Always the live list endpoint with a fixed user id argument; there is no keyword path
        // here.
        Observable<HttpResult<HttpResultList<List<LiveVideoDetailBean>>>> ob = ApiManager.getDefault().getLiveList(requestPage, 30, "");

        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // A response that arrives after the view is destroyed or detached is
                        // dropped, since the bound views are null.
                        if (getActivity() == null || rlList == null) {
                            return;
                        }
                        // A refresh replaces the rows, so the old items are dropped before page 1
                        // is added.
                        if (isHeadRefresh) {
                            mList.clear();
                        }
                        // Unchecked cast: the data must be an HttpResultList of
                        // LiveVideoDetailBean, or this throws ClassCastException.
                        HttpResultList<List<LiveVideoDetailBean>> mHttpResultList = (HttpResultList<List<LiveVideoDetailBean>>) httpResult.getData();
                        mList.addAll(mHttpResultList.getDataList());
                        mAdapter.refreshList(mList);
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        rlList.refreshComplete();
                        // Example: a response for page 1 sets page to 2.
                        page = mHttpResultList.getPage() + 1;
                        total = mHttpResultList.getTotal();
                        records = mHttpResultList.getRecords();

                        // A single-page result shows TheEnd at once, overriding the Normal state
                        // set just above.
                        if (total == 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        }

                        // The empty view is hidden after every success, even when the result holds
                        // no items.
                        llEmptyView.hide();
                        rlList.refreshComplete();
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        // Nothing is shown unless the fragment is attached and its views are still
                        // bound.
                        if (getActivity() != null && rlList != null) {
                            ToastUtils.showShortToast(getActivity(), message);
                            rlList.refreshComplete();
                            // A failed refresh shows the error view, whose reload retries page 1.
                            // A failed load-more leaves the items and resets the footer from
                            // Loading so the next scroll can retry.
                            if (isHeadRefresh) {
                                llEmptyView.showError();
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                            }
                        }
                    }
                }, "cacheKey", false, false);
    }

    /**
     * Wired by the generated binder; both buttons share this handler and are told apart by view
     * id.
     */
    @OnClick({R.id.tvSearch, R.id.ivScreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScreen:
                // The scan icon opens the scanner screen.
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                startActivity(intent);
                break;
            case R.id.tvSearch:
                // The search text opens the search screen.
                Intent intentSearch = new Intent(getActivity(), SearchAllActivity.class);
                startActivity(intentSearch);
                break;
        }
    }

    /**
     * Creates the fragment with userId in its arguments; the request in requestNewWorkInfo does
     * not pass this value.
     */
    public static MFragment newInstance(String userId) {
        TabLiveFragment tabFragment = new TabLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
