/*
 * Loads one level of trade or certificate-type categories and lets the user pick one, acting
 * according to a type read from the host activity's intent. onCreateView binds views, reads type,
 * isSelf and the parent trade from that intent, builds the list with initListView and then starts
 * refresh, whose callback swaps the fetched items into the adapter. The click handler reads the
 * same mList, so a tapped row maps to the most recently fetched data.
 */
package com.obsalio.ysgd.module.honor;

import android.app.Activity;
import android.content.Intent;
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
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.bean.TradeBean;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.module.honor.adpater.ChooseClassiftyAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ChooseHonorClassifyFragment extends MFragment {


    @BindView(R.id.rlList)
    LRecyclerView rlList;
    @BindView(R.id.llEmptyView)
    EmptyLayout llEmptyView;
    Unbinder unbinder;

    private List<TradeBean> mList = new ArrayList<>();
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * 0 and 1 fetch the trade list and 2 the certificate-type list; the click handler also
     * branches on these values.
     */
    private int type = 0;
    /**
     * Stays 0 when no parent trade was passed, and is sent as the parent id for either list
     * request.
     */
    private int fatherId = 0;

    private TradeBean fatherTradeBean;
    private boolean isSelf;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(R.layout.fragment_honor_list);
        unbinder = ButterKnife.bind(this, rootView);
        // Extras come from the host activity's intent, which the ChooseHonorClassifyActivity
        // starters fill with type, tradeBean and, for getInstanceJump, isSelf.
        type = getActivity().getIntent().getIntExtra("type", 0);
        isSelf = getActivity().getIntent().getBooleanExtra("isSelf", false);
        fatherTradeBean = (TradeBean) getActivity().getIntent().getSerializableExtra("tradeBean");
        if (fatherTradeBean != null)
            fatherId = fatherTradeBean.getId();

        // initListView must run before refresh, because the success callback calls mAdapter and
        // mLRecyclerViewAdapter.
        initListView();
        refresh();
        return rootView;
    }

    private void refresh() {
        Observable<HttpResult<HttpResultList<List<TradeBean>>>> ob;
        if (type == 2) {
            ob = ApiManager.getDefault().getZhengshuTypeList(
                    fatherId);
        } else {
            ob = ApiManager.getDefault().getTradeList(
                    fatherId);
        }

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<HttpResultList<List<TradeBean>>>>(getActivity()) {
            @Override
            protected void _onNext(HttpResult<HttpResultList<List<TradeBean>>> httpResult) {
                HttpResultList<List<TradeBean>> dataList = httpResult.getData();
                // mList is replaced rather than filled, so the click handler sees the new list; if
                // the response list is null, mList becomes null, the adapter is not refreshed and
                // clicks hit the early return.
                mList = dataList.getDataList();
                if (mList != null) {
                    mAdapter.refreshList(mList);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getActivity(), message);
            }
        }, "cacheKey", false, false);
    }

    private void initListView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the initial empty list and receives the fetched rows later through
        // refreshList.
        mAdapter = new ChooseClassiftyAdapter(type, getActivity(), mList, R.layout.adapter_choose_classify_item);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mList == null || mList.size() == 0)
                    return;

                // Type 0 opens a nested copy of this screen with type 1 and the tapped trade as
                // its parent; isSelf picks the request code, which decides whether the nested
                // result carries data back.
                if (type == 0) {
                    if (isSelf) {
                        ChooseHonorClassifyActivity.getInstanceJump(getActivity(), 1, mList.get(position));
                    } else
                        ChooseHonorClassifyActivity.getInstance(getActivity(), 1, mList.get(position));
                } else if (type == 1) {
                    // With isSelf the tapped sub-trade is returned directly under "data";
                    // otherwise the add-honor screen opens for it.
                    if (isSelf) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", mList.get(position));
                        intent.putExtras(mBundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }else
                    AddHonorActivity.getInstance(getActivity(), mList.get(position));
                } else if (type == 2) {
                    // A certificate type is returned to the caller under the "data" key and the
                    // screen closes.
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", mList.get(position));
                    intent.putExtras(mBundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Pull-to-refresh is off and the footer removed, so the list loads once, from
        // onCreateView.
        rlList.setPullRefreshEnabled(false);
        rlList.setAdapter(mLRecyclerViewAdapter);
        RecyclerViewUtils.removeFooterView(rlList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second call would throw IllegalStateException.
        unbinder.unbind();
    }
}
