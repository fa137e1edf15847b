/*
 * Lets the user reorder a user's honors by dragging and save that order. onCreate hides parts of
 * the shared layout, sets up a title bar with a Done action, builds the list and loads every honor
 * for the user. The list, the drag helper and the upload all work on the same mList. Done sends
 * the ids joined in mList order and, on success, returns RESULT_OK to the activity that started
 * this one for a result.
 */
package com.obsalio.ysgd.module.honor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.module.RecycleItemTouchHelper;
import com.obsalio.ysgd.module.honor.adpater.HotFgListStrAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HonorManagerListActivity extends MActivity {
    @BindView(R.id.rlList)
    RecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    private HotFgListStrAdapter mAdapter;
    private String userId;
    /**
     * Given to the adapter at construction, so uploadInfo sends ids in whatever order mList holds
     * when Done is tapped.
     */
    private ArrayList<HonorBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_manager_list);
        ButterKnife.bind(this);
        // The shared layout also holds the main version's title bar (a support fragment): it stays hidden here.
        getSupportFragmentManager().findFragmentById(R.id.fr_title).getView().setVisibility(View.GONE);
        // So do the manager screen's tabs and pages.
        findViewById(R.id.toolbar_tab).setVisibility(View.GONE);
        findViewById(R.id.viewPager).setVisibility(View.GONE);
        // The visible title bar is a platform fragment found under the same id as the hidden
        // support one.
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(
                R.id.fr_title);
        userId = getIntent().getStringExtra("userId");
        fr_title.setTitleText("排序");
        fr_title.setSubmitText("完成");
        fr_title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadInfo();
            }
        });
        // initListView must run before the request so that mAdapter exists when the response calls
        // notifyDataSetChanged.
        initListView();
        requestNewWorkInfo();
    }

    /**
     * Joins the ids with commas and then drops the trailing comma: ids 5, 7 and 9 become "5,7,9,"
     * and then "5,7,9".
     */
    public void uploadInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        for (HonorBean item : mList) {
            stringBuilder.append(item.getId() + ",");
        }
        // An empty list leaves the builder empty, so no request is sent and the screen stays open.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            Observable<HttpResult> ob = ApiManager.getDefault().zsSort(stringBuilder.toString());

            HttpUtil.getInstance().toSubscribe(ob,
                    new ProgressSubscriber<HttpResult>(getActivity()) {
                        @Override
                        protected void _onNext(HttpResult httpResult) {

                            ToastUtils.showShortToast(getActivity(), httpResult.getMsg());
                            // The result code lets the launching screen know the order was saved.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void _onError(String message, int errorCode) {
                            // On failure the screen stays open, so the user can tap Done again.
                            ToastUtils.showShortToast(getActivity(), message);
                        }
                    }, "cacheKey", false, false);
        }
    }

    private void requestNewWorkInfo() {
        llEmptyView.showLoading();
        // Asks for page 1 with -1 as the second argument and the user id from the intent.
        Observable<HttpResult<HttpResultList<List<HonorBean>>>> ob = ApiManager.getDefault().getZhengshuList(1, -1, userId);

        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    protected void _onNext(HttpResult httpResult) {

                        HttpResultList<List<HonorBean>> item = (HttpResultList<List<HonorBean>>) httpResult.getData();
                        // Rows are appended without clearing; onCreate is the only caller, so the
                        // list starts empty. A null list leaves the loading view showing.
                        if (item.getDataList() != null) {
                            mList.addAll(item.getDataList());

                            mAdapter.notifyDataSetChanged();
                            if (mList.size() == 0) {
                                llEmptyView.showEmpty();
                            } else {
                                llEmptyView.hide();
                            }
                        }

                    }

                    @Override
                    protected void _onError(String message, int errorCode) {

                        ToastUtils.showShortToast(getActivity(), message);
                        llEmptyView.showError();
                    }
                }, "cacheKey", false, false);
    }

    /**
     * Started for a result under HonorGridListActivity.REQUEST_MANAGER, which pairs with the
     * RESULT_OK set after a successful save.
     */
    public static void getInstance(MActivity activity, String userId) {
        Intent intent = new Intent(activity, HonorManagerListActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, HonorGridListActivity.REQUEST_MANAGER);
    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HotFgListStrAdapter(mList, getActivity());
        rlList.setAdapter(mAdapter);
        // Drag gestures on rlList are handled by RecycleItemTouchHelper, built around the same
        // adapter that shows mList.
        ItemTouchHelper.Callback callback = new RecycleItemTouchHelper(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rlList);
    }

}
