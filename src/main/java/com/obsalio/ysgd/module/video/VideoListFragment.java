/*
 * Shows a user's videos in a pull-to-refresh, paged list. onCreateView binds views, reads the user
 * id, builds VideoAdapter wrapped by LRecyclerViewAdapter and starts a first refresh. Pull-down
 * and the empty-view reload call requestNewWorkInfo(true), while scrolling to the end calls it
 * with false. Results land in mList, shared with the adapter, and the page, total and records
 * values from each response decide when load-more stops.
 */
package com.obsalio.ysgd.module.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obsalio.ysgd.bean.VideoBean;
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
import com.obsalio.ysgd.module.video.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class VideoListFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Backing list shared with VideoAdapter; a successful refresh replaces its contents, load-more
     * appends.
     */
    private List<VideoBean> mList = new ArrayList<>();
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Next page to ask for on load-more, set to the response's page plus one.
     */
    private int page = 1;
    /**
     * Treated as the last page number: load-more ends once page passes it, and a value of 1 marks
     * a single-page result.
     */
    private int total = 1;
    /**
     * Total row count from the last response, compared with mList.size() to detect the end.
     */
    private int records = 0;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    Unbinder unbinder;
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_video_list);
        unbinder = ButterKnife.bind(this, view);
        // The id comes from the host activity's intent extra set by VideoListActivity.getInstance,
        // and is null if that extra is absent.
        userId = getActivity().getIntent().getStringExtra("userId");
        // The adapters must exist before the first request, because its success path calls
        // mAdapter and mLRecyclerViewAdapter.
        initListView();
        requestNewWorkInfo(true);
        return view;
    }

    private void requestNewWorkInfo(final boolean isHeadRefresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the next
        // load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isHeadRefresh) {
            requestPage = 1;
            llEmptyView.hide();
            rlList.forceToRefresh();
        }
        // Pages hold 30 rows, the same figure passed to the footer-state calls.
        Observable< HttpResult<HttpResultList<List<VideoBean>>>> ob = ApiManager.getDefault().getVideoList(requestPage, 30,userId);

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The response can arrive after the fragment has left its activity; then nothing
                // is touched.
                if (getActivity() == null) {
                    return;
                }
                if (isHeadRefresh) {
                    mList.clear();
                }
                HttpResultList<List<VideoBean>> mHttpResultList = (HttpResultList<List<VideoBean>>) httpResult.getData();
                mList.addAll(mHttpResultList.getDataList());
                mAdapter.refreshList(mList);
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // Example: a refresh returning page 1 sets page to 2, so the next load-more asks
                // for page 2.
                page = mHttpResultList.getPage() + 1;
                total = mHttpResultList.getTotal();
                records = mHttpResultList.getRecords();
                // With a single page there is nothing more to load, so the footer shows the end
                // state at once.
                if (total == 1) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }

                llEmptyView.hide();
                rlList.refreshComplete();
            }

            @Override
            protected void _onError(String message, int errorCode) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showShortToast(getActivity(), message);
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
                // The error layout's reload hook, set below, retries with a full refresh.
                llEmptyView.showError();
            }

        }, "cacheKey", false, false);

        // Registered again on each request; reload always asks for page 1 through a refresh.
        llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                requestNewWorkInfo(true);
            }
        });


    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VideoAdapter(getActivity(), mList, R.layout.adapter_video_list_item,true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks while no rows are loaded.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                VideoBean videoBean =  mList.get(position);
                VideoDetailActivity.newInstance((MActivity) getActivity(),videoBean.getId());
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
                // Resets the footer before refreshing so an end or loading state from earlier
                // paging does not persist.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                // A request for the next page is already in flight, so a second scroll to the end
                // is ignored.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // Both conditions are needed to stop. Example: 45 records and a last page of 2;
                // after pages 1 and 2, mList holds 45 and page is 3, so 45 >= 45 and 3 > 2, and
                // the end footer shows.
                if (mList.size() >= records && page > total) {
                    if (total == 1) {
                        // A single-page list drops the footer entirely instead of showing the end
                        // state.
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.Loading, null);
                    requestNewWorkInfo(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the unbinder throws if this runs twice for one binding.
        unbinder.unbind();
    }
    /**
     * Stores userId in the fragment arguments under the same key the host activity's intent uses.
     */
    public static MFragment newInstance(String userId) {
        VideoListFragment tabFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
