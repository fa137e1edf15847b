/*
 * Shows a paged news feed in a pull-to-refresh list, 30 items per request. Type 0 asks for the
 * friend feed and any other type asks for one user's feed. onCreateView reads its settings, builds
 * the list and adapters, then loads page 1. Each successful response fills mList, which the
 * adapter shares, and updates page, total and records. The load-more listener checks those three
 * values to decide whether to fetch again or mark the end. Pull-to-refresh, the empty view's
 * reload and the first load all go through requestNewWorkInfo(true).
 */
package com.obsalio.ysgd.module.news;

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
import com.obsalio.ysgd.bean.NewsBean;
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
import com.obsalio.ysgd.module.honor.HonorDetailActivity;
import com.obsalio.ysgd.module.livevideo.LiveDetailActivity;
import com.obsalio.ysgd.module.news.adapter.NewsAdapter;
import com.obsalio.ysgd.module.news.decoration.NewsItemDecoration;
import com.obsalio.ysgd.module.pdf.PdfPreViewActivity;
import com.obsalio.ysgd.module.video.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NewsFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than reassigned.
     */
    private List<NewsBean> mList = new ArrayList<>();
    private MRecylerBaseAdapter mAdapter;
    private String userId;
    /**
     * Next page to request. It is set to the server's page plus one after each success and is left
     * unchanged on failure, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * total is compared against page, so it acts as a page count, while records is compared
     * against mList.size() as an item count.
     */
    private int total = 1;
    private int records = 0;

    /**
     * Bundle.getInt returns 0 when the key is missing, so arguments without a type select the
     * friend feed.
     */
    private int type = 1;//1.代表个人  0.代表好友
    private boolean hideAttent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_news_list);
        unbinder = ButterKnife.bind(this, view);
        // Arguments come from newInstance. Without them, userId comes from the activity's Intent
        // and can be null.
        if (getArguments() != null) {
            type=getArguments().getInt("type");
            userId = getArguments().getString("userId", "");
        } else {
            userId = getActivity().getIntent().getStringExtra("userId");
        }
        // hideAttent is always read from the activity's Intent, even when arguments are present.
        hideAttent = getActivity().getIntent().getBooleanExtra("isNeedAttent", false);
        // Must run before the first request, because the response callbacks use mAdapter and
        // mLRecyclerViewAdapter, which are created here.
        initListView();
        requestNewWorkInfo(true);
        return view;
    }

    private void requestNewWorkInfo(final boolean isHeadRefresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isHeadRefresh) {
            requestPage = 1;
            // A refresh hides any error view and shows the refresh spinner before the request
            // starts.
            llEmptyView.hide();
            rlList.forceToRefresh();
        }

        Observable<HttpResult<HttpResultList<List<NewsBean>>>> ob;
        // The friend feed takes no userId; the other feed is filtered by userId.
        if(type==0)
            ob = ApiManager.getDefault().getFriendInfoFlowLst(requestPage,30);
        else
            ob =ApiManager.getDefault().getInfoFlowLst(requestPage,30,userId);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Results that arrive after the fragment has left its activity are dropped.
                if (getActivity() != null) {
                    if (isHeadRefresh) {
                        // Old rows are dropped only on a successful refresh, so a failed refresh
                        // keeps what is on screen.
                        mList.clear();
                    }
                    // The subscriber is typed with a raw HttpResult, so the payload is cast back
                    // to the paged list type here.
                    HttpResultList<List<NewsBean>> mHttpResult = (HttpResultList<List<NewsBean>>) httpResult.getData();
                    mList.addAll(mHttpResult.getDataList());
                    mAdapter.refreshList(mList);
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // For example, a response for page 2 with total 3 sets page to 3, so the next
                    // load-more asks for page 3.
                    page = mHttpResult.getPage() + 1;
                    total = mHttpResult.getTotal();
                    records = mHttpResult.getRecords();
                    // With a single page, the footer shows the end state at once; otherwise it
                    // stays ready for load-more.
                    if (total == 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    }
                    rlList.refreshComplete();
                    llEmptyView.hide();
                }
            }

            @Override
            protected void _onError(String message, int errorCode) {
                if (getActivity() != null) {
                    ToastUtils.showShortToast(getActivity(), message);
                    rlList.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    llEmptyView.showError();
                }
            }
        }, "cacheKey", false, false);
    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlList.addItemDecoration(new NewsItemDecoration(DensityUtil.dip2px(getActivity(), 10)));
        // Shares mList with the fragment. type and hideAttent must already be set, which
        // onCreateView ensures.
        mAdapter = new NewsAdapter((MActivity) getActivity(), mList, type, R.layout.adapter_news_list_item, hideAttent, true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList directly. Item types not matched below are ignored on
                // click.
                if (mList != null && mList.size() > 0) {
                    NewsBean mBean = mList.get(position);
                    if (mBean.getType() == NewsBean.TYPE_ZHENGSHU) {
                        //证书
                        HonorDetailActivity.getIntance(getActivity(), mBean.getSourceid());
                    } else if (mBean.getType() == NewsBean.TYPE_VIDEO) {
                        //视频
                        VideoDetailActivity.newInstance((MActivity) getActivity(), mBean.getSourceid());
                    } else if (mBean.getType() == NewsBean.TYPE_PDF) {
                        PdfPreViewActivity.getInstance((MActivity) getActivity(), mBean.getSourceid());
                    } else if (mBean.getType() == NewsBean.TYPE_LIVE) {
                        LiveDetailActivity.getInstance((MActivity) getActivity(), mBean.getSourceid());
                    } else if (mBean.getType() == NewsBean.TYPE_NEWS) {
                        //图文动态详情
                        NewsDetailActivity.getInstance((MActivity) getActivity(), mBean.getSourceid());
                    }
                }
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
                // The footer is reset first so a previous end state does not block load-more after
                // the refresh.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both callbacks set the footer back from Loading, so this guard drops repeated
                // triggers only while a request is in flight.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                if (state == LoadingFooter.State.Loading) {
                    return;
                } else {
                    // Stops only when both hold. For example, with records 45 and total 2, after
                    // page 2 loads, page is 3 and the list holds 45, so no request is made. A
                    // single-page feed removes the footer instead of showing the end state.
                    if (mList.size() >= records && page > total) {
                        if (total == 1) {
                            RecyclerViewUtils.removeFooterView(rlList);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.Loading, null);
                        requestNewWorkInfo(false);
                    }
                }
            }
        });
        llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                // A reload from the error view is a full refresh from page 1.
                requestNewWorkInfo(true);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Callbacks that arrive later are still guarded only by the
        // getActivity() check.
        unbinder.unbind();
    }

    /**
     * Puts userId and type into arguments, so onCreateView uses them instead of the activity's
     * Intent. hideAttent still comes from the Intent.
     */
    public static MFragment newInstance(String userId,int type){
        NewsFragment tabFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type",type);
        tabFragment.setArguments(bundle);
        return  tabFragment;
    }
}
