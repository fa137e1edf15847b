/*
 * Shows one user's paged list of followed users or followers, chosen by the type extra, in a
 * pull-to-refresh list with a load-more footer. onCreate reads the extras, sets the title, builds
 * the list through initListView and fires the first request. Refresh, load-more and the empty
 * view's reload all go through requestNewWorkInfo, which picks the follow or fans endpoint. Its
 * success callback replaces or appends rows in the shared mList and updates page, total and
 * records. The load-more listener reads those three values to decide whether to fetch again or
 * show the end state.
 */
package com.obsalio.ysgd.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.bean.AttentBean;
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
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.module.mine.adapter.AttentOrFollowAdapter;
import com.obsalio.ysgd.module.news.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 关注 or 被关注
 */

public class FollowOrAttentActivity extends MActivity {

    @BindView(R.id.rlList)
    LRecyclerView rlList;

    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;

    /**
     * mAdapter is wrapped in mLRecyclerViewAdapter, which is the adapter the list actually holds.
     * Item clicks are registered on the wrapper, and the click handler uses the reported position
     * directly as an index into mList.
     */
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The adapter is handed this same list. The success callback clears it on a refresh and
     * appends to it on a load-more.
     */
    private List<AttentBean> mList = new ArrayList<>();

    private String userId;
    private int type;//0关注 其他被关注

    /**
     * page is the next page to ask for on load-more and is set to the server's page plus one after
     * each success. total is the server's page count and records its row count, and the load-more
     * check reads both.
     */
    private int page = 1;
    private int total = 1;
    private int records = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_or_attent);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        // userId is passed as is to whichever endpoint is called, even if the extra is absent.
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            fr_title.setTitleText("关注");
        } else {
            fr_title.setTitleText("被关注");
        }
        initListView();
        // The first load uses the refresh path, so it asks for page 1 and shows the refresh
        // indicator.
        requestNewWorkInfo(true);
    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AttentOrFollowAdapter(getActivity(), mList, R.layout.adapter_follow_or_attent, true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mList != null && mList.size() != 0) {
                    AttentBean bean = mList.get(position);
                    HomePageActivity.newInstance(getActivity(), bean.getUserid());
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
                // The footer is reset out of any TheEnd or Loading state before the refresh, so
                // load-more can work again once new data arrives.
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Returning while the footer is Loading stops a second scroll to the bottom from
                // firing an overlapping request for the same page.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // A fetch happens while fewer rows are shown than the server reports, or while the
                // next page is within the page count. Example with 75 rows over 3 pages: after
                // page 1, page is 2 and total is 3, so page 2 is fetched. After page 3 has added
                // its 15 rows, mList holds 75 rows, which equals records, and page is 4, which is
                // more than 3, so the else branch runs.
                if (mList.size() < records || page <= total) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.Loading, null);
                    requestNewWorkInfo(false);
                } else {
                    //the end
                    if (total == 1) {
                        // With a single page the footer is removed outright instead of showing the
                        // end marker.
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });

        llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                requestNewWorkInfo(true);
            }
        });
    }

    /**
     * Loads one page for the current type. isHeadRefresh true asks for page 1 and replaces the
     * rows; false asks for the stored page and appends. Results arrive only through the subscriber
     * callbacks.
     */
    private void requestNewWorkInfo(final boolean isHeadRefresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isHeadRefresh) {
            requestPage = 1;
            llEmptyView.hide();
            rlList.forceToRefresh();
        }
        Observable<HttpResult<HttpResultList<List<AttentBean>>>> ob = null;
        if (type == 0) {
            ob = ApiManager.getDefault().getMyFollowList(userId, requestPage, 30);
        } else {
            ob = ApiManager.getDefault().getMyFansList(userId, requestPage, 30);
        }

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<HttpResultList<List<AttentBean>>>>(false) {
            @Override
            protected void _onNext(HttpResult<HttpResultList<List<AttentBean>>> httpResult) {

                // The list is cleared only when the reply arrives, so old rows stay visible during
                // a refresh and remain after a failed one.
                if (isHeadRefresh) {
                    mList.clear();
                }

                HttpResultList<List<AttentBean>> item = httpResult.getData();

                // The page's rows are appended as given. An empty page adds nothing but still
                // moves page forward from the server's page number.
                mList.addAll(item.getDataList());

                mAdapter.refreshList(mList);
                //更新脚布局
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();

                rlList.refreshComplete();

                // The page counters come from the reply rather than from requestPage, so a reply
                // to a refresh sets page back to 2.
                page = item.getPage() + 1;
                total = item.getTotal();
                records = item.getRecords();
                // A one-page result shows the end footer at once, overriding the Normal state set
                // just above. With more pages the footer stays Normal for load-more.
                if (total == 1) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, 30, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
                llEmptyView.hide();
            }

            @Override
            protected void _onError(String message, int errorCode) {
                // On failure, mList and the page counters are left unchanged. The refresh
                // indicator stops and the footer is reset so a later load-more can retry, and the
                // error view's reload starts a new refresh.
                ToastUtils.showShortToast(getActivity(), message);
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
                llEmptyView.showError();
            }
        }, "cacheKey", false, false);
    }

    /**
     * Starts the screen for a user id, with type 0 for the follow list or any other value for the
     * fans list. Both extras are read back in onCreate under these same keys.
     */
    public static void getInstance(MActivity mActivity, String userId, int type) {
        Intent intent = new Intent(mActivity, FollowOrAttentActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        mActivity.startActivity(intent);
    }
}
