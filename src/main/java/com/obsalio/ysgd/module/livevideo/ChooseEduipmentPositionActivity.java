/*
 * Shows the position list fetched through getSiteList, with each row giving a name and its device
 * count. Tapping a row returns that bean under the "data" extra with RESULT_OK and closes the
 * screen, and AddEquipmentActivity reads that result. The title bar's add button opens
 * AddEpDialog, and its success callback fetches the list again. A failed fetch shows an error
 * state in the empty layout, and its reload action repeats the fetch. mList is replaced on every
 * successful fetch and handed to the adapter, so row clicks index into the latest list.
 */
package com.obsalio.ysgd.module.livevideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.EduipmentPositionBean;
import com.obsalio.ysgd.common.dialog.AddEpDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ChooseEduipmentPositionActivity extends MActivity {


    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    /**
     * Row adapter, wrapped by mLRecyclerViewAdapter, which is what the recycler view actually
     * holds.
     */
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<EduipmentPositionBean> mList = new ArrayList<EduipmentPositionBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_eduipment_position);
        ButterKnife.bind(this);
        TitleFragment title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        title.setTitleText("选择位置");
        title.setSubmitText("添加");
        title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEpDialog addEpDialog = new AddEpDialog(getActivity());
                addEpDialog.setmEnSure(new AddEpDialog.enSure() {
                    @Override
                    public void onSuccess() {
                        requestNewWorkInfo();
                    }
                });
                addEpDialog.show();
            }
        });
        initListView();
        requestNewWorkInfo();
    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the name and the device count with a fixed suffix, e.g. a count of 3
        // displays as "3个设备".
        mAdapter = new MRecylerBaseAdapter<EduipmentPositionBean>(getActivity(), mList, R.layout.adpater_choose_ep_item) {
            @Override
            public void convert(MRecylerViewHolder viewHolder, EduipmentPositionBean item, int position) {
                TextView tvName = (TextView) viewHolder.getView(R.id.tvName);
                TextView tvCount = (TextView) viewHolder.getView(R.id.tvCount);
                tvName.setText(item.getName());
                tvCount.setText(item.getLbcount() + "个设备");
            }
        };
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks while the list is empty; otherwise the clicked bean is returned.
                if (mList != null && mList.size() != 0) {
                    Bundle mBundler = new Bundle();
                    mBundler.putSerializable("data", mList.get(position));
                    ChooseEduipmentPositionActivity.this.setResult(RESULT_OK);
                    Intent intent = new Intent();
                    intent.putExtras(mBundler);
                    // This later setResult call, carrying the intent, supplies the code and data
                    // the caller receives.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Pull-to-refresh is off, so the list reloads only after an add in the dialog or a reload
        // from the empty layout.
        rlList.setPullRefreshEnabled(false);
        rlList.setRefreshProgressStyle(22);
        rlList.setAdapter(mLRecyclerViewAdapter);
        llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
            @Override
            public void onReload() {
                requestNewWorkInfo();
            }
        });
    }

    //////////////////////////////网络请求//////////////////////////////


    private void requestNewWorkInfo() {
        // Called from onCreate, after a successful add, and on empty-layout reload, and each call
        // replaces the whole list.
        Observable<HttpResult<HttpResultList<List<EduipmentPositionBean>>>> ob = ApiManager.getDefault().getSiteList();
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<HttpResultList<List<EduipmentPositionBean>>>>(getActivity()) {
            @Override
            protected void _onNext(HttpResult<HttpResultList<List<EduipmentPositionBean>>> httpResult) {
                HttpResultList<List<EduipmentPositionBean>> mResultList = httpResult.getData();
                // mList is reassigned rather than filled, so the click handler must read the
                // field, not a captured copy.
                mList = mResultList.getDataList();
                mAdapter.refreshList(mList);
                // The wrapper adapter is notified as well because the recycler view is attached to
                // it, not to mAdapter.
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The empty layout is hidden after any successful response, even one with an empty
                // list.
                llEmptyView.hide();
            }

            @Override
            protected void _onError(String message, int errorCode) {

                ToastUtils.showShortToast(getActivity(), message);
                // The error state's reload hook calls requestNewWorkInfo again.
                llEmptyView.showError();
            }
        }, "cacheKey", false, false);
    }

    /**
     * Starts the chooser for a result with AddEquipmentActivity.REQUEST_SUCEESS, so the chosen
     * bean is delivered to the activity passed in.
     */
    public static void getInstance(MActivity activity) {
        Intent intent = new Intent(activity, ChooseEduipmentPositionActivity.class);
        activity.startActivityForResult(intent, AddEquipmentActivity.REQUEST_SUCEESS);
    }

}
