/*
 * Shows a paged vertical list of live video items, 30 per request, fetched either by a user id
 * taken from the host activity's intent or, when headRefresh is false, by a search keyword.
 * onCreateView binds the views, wires the list in initListView and makes a first request only if a
 * user id is present. Pull refresh, load-more and the empty view's reload all go through
 * requestNewWorkInfo. Its subscriber replaces or appends to mList and then updates page, total and
 * records, which load-more reads to decide whether to fetch again or mark the end.
 */
package com.obsalio.ysgd.module.livevideo;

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
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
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
import com.obsalio.ysgd.module.livevideo.adapter.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LiveListFragment extends MFragment {
    /**
     * Set in onCreateView and released in onDestroyView; the release nulls rlList and llEmptyView,
     * which the response callbacks check.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    /**
     * The same list object is handed to the adapter, indexed by item clicks and cleared or
     * appended to by each response, so it must stay the one instance.
     */
    private List<LiveVideoDetailBean> mList = new ArrayList<>();
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Next page to request: starts at 1 and becomes the server's page plus one after every
     * successful response.
     */
    private int page = 1;
    /**
     * Page count reported by the server; together with records it decides in onLoadMore whether
     * more rows exist.
     */
    private int total = 1;
    /**
     * Total row count reported by the server; compared against mList.size() in onLoadMore.
     */
    private int records = 0;

    private String userId = "";

    private String keyword = "";
    /**
     * True selects the user id endpoint and enables pull refresh; false selects the keyword
     * endpoint. initListView reads it once, so setHeadRefresh must run before onCreateView to
     * affect pull refresh.
     */
    private boolean headRefresh=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_video_list);
        unbinder = ButterKnife.bind(this, view);
        // Read from the host activity's intent, not from the arguments set in newInstance; a
        // missing extra gives null, which TextUtils.isEmpty treats as empty, so no first request
        // is made.
        userId = getActivity().getIntent().getStringExtra("userId");
        initListView();
        if (!TextUtils.isEmpty(userId)) {
            requestNewWorkInfo(true);
        }
        return view;
    }

    /**
     * Needs the views to be bound, since rlList is used, and a non-null keyword, since trim is
     * called on it. A blank keyword is stored but triggers no request.
     */
    public void setKeyWord(String keyword) {
        this.keyword = keyword;
        rlList.setPullRefreshEnabled(false);
        if (!TextUtils.isEmpty(keyword.trim())) {
            requestNewWorkInfo(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initListView() {
        // The item adapter is wrapped in LRecyclerViewAdapter, and click handling is registered on
        // the wrapper rather than on the item adapter.
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LiveListAdapter(getActivity(), mList, R.layout.adapter_video_list_item);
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
        // Read once here; changing headRefresh later switches the endpoint but not pull refresh.
        rlList.setPullRefreshEnabled(headRefresh);

        rlList.setRefreshProgressStyle(22);
        rlList.setAdapter(mLRecyclerViewAdapter);
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset before page 1 is fetched, so a footer left at TheEnd by an
                // earlier list does not stay visible.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                // A load already in flight is not repeated by further scroll events.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // Example: with records 45 and total 2, loading page 2 sets page to 3 and gives 45
                // items; 3 > 2 and 45 >= 45, so the footer shows TheEnd. When total is 1 the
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
                    // Asks for the stored page, which the last success already advanced past the
                    // rows shown.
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
        // A fragment that is no longer attached has no activity, so nothing is requested.
        if (getActivity() == null) {
            return;
        }
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isHeadRefresh) {
            requestPage = 1;
            rlList.forceToRefresh();
        }
        Observable<HttpResult<HttpResultList<List<LiveVideoDetailBean>>>> ob;
        // headRefresh is read at request time, so the endpoint follows the latest setHeadRefresh
        // call.
        if(!headRefresh){
            ob=ApiManager.getDefault().fingLBList(requestPage,30, keyword);
        }else{
            ob=ApiManager.getDefault().getLiveList(requestPage,30, userId);
        }

        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // The view was destroyed; its bound views are gone.
                        if (rlList == null) {
                            return;
                        }
                        // A refresh replaces the rows, so the old items are dropped before page 1
                        // is added.
                        if (isHeadRefresh) {
                            mList.clear();
                        }
                        // Unchecked cast: the response data must be an HttpResultList of
                        // LiveVideoDetailBean, or this throws ClassCastException.
                        HttpResultList<List<LiveVideoDetailBean>> item = (HttpResultList<List<LiveVideoDetailBean>>) httpResult.getData();
                        mList.addAll(item.getDataList());
                        mAdapter.refreshList(mList);
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        rlList.refreshComplete();
                        // Example: a response for page 2 sets page to 3, the next load-more
                        // target.
                        page = item.getPage() + 1;
                        total = item.getTotal();
                        records = item.getRecords();

                        // A single-page result shows TheEnd at once, overriding the Normal state
                        // set just above.
                        if (total == 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        }

                        // The empty view appears only when the list holds no items after this
                        // response.
                        if (mList.size() == 0) {
                            llEmptyView.showEmpty();
                        } else {
                            llEmptyView.hide();
                        }
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        // On failure the current items stay; the footer and refresh spinner are
                        // reset, and a toast and the error view are shown while attached.
                        if (rlList != null) {
                            RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                            rlList.refreshComplete();
                        }
                        if (getActivity() != null) {
                            ToastUtils.showShortToast(getActivity(), message);
                            llEmptyView.showError();
                        }
                    }
                }, "cacheKey", false, false);
    }

    /**
     * Stores userId in the fragment's arguments; onCreateView reads userId from the host
     * activity's intent, not from these arguments.
     */
    public static MFragment newInstance(String userId) {
        LiveListFragment tabFragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Takes full effect only before onCreateView; see headRefresh.
     */
    public void setHeadRefresh(boolean headRefresh) {
        this.headRefresh = headRefresh;
    }
}
