/*
 * Lists a user's honor certificates two per row. onCreate reads the "userId" extra, adds an add
 * button when that user is the logged-in user of type 0, sets up the list and then requests the
 * data. requestNewWorkInfo fetches the certificates, groups them into rows in mList and gives that
 * list to the adapter. The same request runs on pull-to-refresh, on the empty layout's reload, and
 * when a result for REQUEST_MANAGER or HonorDetailActivity.REQUEST_DEL comes back as RESULT_OK.
 */
package com.obsalio.ysgd.module.honor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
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
import com.obsalio.ysgd.module.honor.adpater.HonorGridListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HonorGridListActivity extends MActivity{
    static public int REQUEST_MANAGER = 100;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;

    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Each element is one row of one or two beans; the adapter is built with this same list
     * object, which is cleared and refilled on every load.
     */
    private List<HonorBean[]> mList = new ArrayList<>();
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_grid_list);
        ButterKnife.bind(this);
        final TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("荣誉");
        userId = getIntent().getStringExtra("userId");
        // The add button appears only when userId is non-empty, equals the logged-in user id, and
        // the user type is 0.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(AppUtils.getLoginUserId()) && userId.equals(AppUtils.getLoginUserId()) && AppUtils.getUserType() == 0) {
            fr_title.setImage(R.mipmap.btn_navbar_add_black, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    ChooseHonorClassifyActivity.getInstance(getActivity(), 0, null);
                }
            });
        }

        llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                requestNewWorkInfo();
            }
        });

        initListView();
        requestNewWorkInfo();
    }

    private void requestNewWorkInfo() {
        rvList.forceToRefresh();
        Observable<HttpResult<HttpResultList<List<HonorBean>>>> ob = ApiManager.getDefault().getZhengshuList(
                1,-1,userId);
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The subscriber is typed on the raw HttpResult, so the data has to be cast back
                // to the list type here.
                HttpResultList<List<HonorBean>> item = (HttpResultList<List<HonorBean>>) httpResult.getData();
                // A null data list leaves the rows and empty view as they were.
                if (item.getDataList() != null) {
                    mList.clear();
                    List<HonorBean> tempList = item.getDataList();
                    if (tempList != null) {
                        // Pairs neighbouring items into rows. Four items give rows [0,1] and
                        // [2,3]; an empty list is even, so it gives no rows.
                        if (tempList.size() % 2 == 0) {
                            for (int i = 0; i < tempList.size(); i++, i++) {
                                HonorBean[] honorArray = new HonorBean[]{tempList.get(i), tempList.get(i + 1)};
                                mList.add(honorArray);
                            }
                        } else {
                            if (tempList.size() == 1) {
                                HonorBean[] honorArray = new HonorBean[]{tempList.get(0)};
                                mList.add(honorArray);
                            } else {
                                // For an odd count, the pairs go up to the last even index and the
                                // last item gets its own row; five items give [0,1], [2,3] and
                                // [4].
                                int size = tempList.size() / 2;
                                for (int i = 0; i < size * 2; i++, i++) {
                                    HonorBean[] honorArray = new HonorBean[]{tempList.get(i), tempList.get(i + 1)};
                                    mList.add(honorArray);
                                }
                                HonorBean[] honorArray = new HonorBean[]{tempList.get(size * 2)};
                                mList.add(honorArray);
                            }
                        }
                    }
                    mAdapter.refreshList(mList);
                    rvList.refreshComplete();
                    llEmptyView.hide();
                } else {
                    rvList.refreshComplete();
                }

            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
                rvList.refreshComplete();
                // The error state offers a retry, which calls this same request again through
                // onReload.
                llEmptyView.showError();
            }
        }, "cacheKey", false, false);
    }

    @BindView(R.id.rvList)
    LRecyclerView rvList;

    private void initListView() {
        // Rows stack vertically, and each row holds up to two certificates.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HonorGridListAdapter(getActivity(), mList, R.layout.adapter_honor_grid_list_item, userId, true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        rvList.setPullRefreshEnabled(true);
        rvList.setRefreshProgressStyle(22);
        rvList.setAdapter(mLRecyclerViewAdapter);

        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset to Normal before refreshing, and the request itself
                // repopulates the list.
                RecyclerViewStateUtils.setFooterViewState(rvList, LoadingFooter.State.Normal);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                requestNewWorkInfo();
            }
        });
        // The footer is removed, so the list loads in one request and has no load-more.
        RecyclerViewUtils.removeFooterView(rvList);
        mAdapter.refreshList(mList);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same full reload of the list.
        if (requestCode == REQUEST_MANAGER && resultCode == RESULT_OK) {
            requestNewWorkInfo();
        } else if (requestCode == HonorDetailActivity.REQUEST_DEL && resultCode == RESULT_OK) {
            requestNewWorkInfo();
        }
    }

    public static void getIntance(MActivity mActivity, String userId) {
        Intent intent = new Intent(mActivity, HonorGridListActivity.class);
        intent.putExtra("userId", userId);
        mActivity.startActivity(intent);
    }

}
