/*
 * Lists the people who signed up for one recruitment, filtered by a type code, with
 * pull-to-refresh and paging. newInstance stores the type and id as arguments, and onCreateView
 * reads them, builds the list through initList and asks for page 1. fetchData builds the request;
 * requestList posts it, replaces or extends dataList, then updates pageNum, totalPages and
 * totalRecords from the response. The load-more listener checks those three values to decide
 * whether to ask for more. Failures only reset the refresh spinner and the footer.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.utils.FunctionUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//招募报名管理，被SignUpManagerListAcitivty使用
public class SignUpManagerListFragment extends MFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * The adapter is built on this list, and requestList changes it in place: it is cleared only
     * on refresh and appended to on load-more.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> adapter = null;
    private LRecyclerViewAdapter wrapperAdapter;

    Unbinder unbinder;

    /**
     * Next page to request: a response reporting page p sets it to p + 1, and it starts at 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * totalPages and totalRecords come from each response's "total" and "records"; at their
     * starting values of 1 and 0, the end check in onLoadMore is false, so the first load-more
     * still requests data.
     */
    private int totalPages = 1;

    private String targetId;
    /**
     * Sent as "seltype"; it comes from the "type" argument, which the hosting activity sets to 2,
     * 1 or 3.
     */
    private int selType = 0;
    private int totalRecords = 0;

    /**
     * The type and id travel as fragment arguments, which the framework keeps when it recreates
     * the fragment.
     */
    public static SignUpManagerListFragment newInstance(int type,String id) {
        SignUpManagerListFragment fragment = new SignUpManagerListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    // 初始化list视图属性
    private void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(ll_empty);
        adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), dataList, R.layout.adapter_sign_up_manger_item) {
            @Override
            public void convert(MRecylerViewHolder holder, final JSONObject item, int pos) {
                ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                TextView tv_userName = (TextView) holder.getView(R.id.tv_userName);
                TextView tv_identity = (TextView) holder.getView(R.id.tv_identity);
                TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                TextView tv_statusName = (TextView) holder.getView(R.id.tv_statusName);
                TextView tv_mobile = (TextView) holder.getView(R.id.tv_mobile);
                TextView tv_callPhone = (TextView) holder.getView(R.id.tv_callPhone);
                TextView tv_sendMsg = (TextView) holder.getView(R.id.tv_sendMsg);

                // optString returns an empty string for a missing key, so absent fields show blank
                // instead of throwing.
                MImageLoaderConfig.displayImage2(item.optString("headimg"),iv_headImg);
                tv_date.setText(item.optString("addtime") + "报名");
                tv_userName.setText(item.optString("nickname"));


                try {
                    // A price of 0 shows as free; any other value is appended after the currency
                    // sign, for example 15 becomes "  ￥15.0".
                    if(item.optDouble("applyPrice")==0){
                        tv_date.append("  免费");
                    }else{
                        tv_date.append("  ￥"+item.optDouble("applyPrice"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tv_mobile.setText(item.optString("mobile"));
                // Both branches set the visibility because row views are reused, and a row without
                // an id card must not keep the previous row's visible field.
                if(!TextUtils.isEmpty(item.optString("idcard"))){
                    tv_identity.setText(item.optString("idcard"));
                    tv_identity.setVisibility(View.VISIBLE);
                }else{
                    tv_identity.setVisibility(View.GONE);
                }
                tv_callPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dials only when the row has a non-empty mobile number.
                        if(!TextUtils.isEmpty(item.optString("mobile"))){
                            FunctionUtils.dialPhone(getActivity(),item.optString("mobile"));
                        }
                    }
                });
                tv_sendMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FunctionUtils.sendSms(getActivity(),item.optString("mobile"),"");
                    }
                });
            }
        };

        // rl_list gets the wrapper, so change notifications go through wrapperAdapter rather than
        // adapter, as requestList and refreshList do.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        //设置下拉进度球风格
        rl_list.setRefreshProgressStyle(22);

        //设置下拉刷新监听
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer returns to Normal before page 1 is requested, so a footer left at
                // TheEnd by earlier paging does not stay after a refresh.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                fetchData(true);
            }
        });
        //设置加载更多监听
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Returns while a page is still loading, so repeated scroll triggers do not send
                // duplicate requests.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }
                // The list counts as finished only when both hold. Example: with 23 records in 3
                // pages, page 3's response sets pageNum to 4; 4 > 3 and 23 >= 23, so no request is
                // made.
                if ((dataList.size()>=totalRecords) && pageNum > totalPages) {
                    // With a single page the footer is removed entirely; otherwise it shows the
                    // end state.
                    if(totalPages==1) {
                        // 如果总页码为1不需要loading刷新
                        RecyclerViewUtils.removeFooterView(rl_list);
                    }else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    fetchData(false);
                }
            }
        });
    }

    /****
     * 获取列表数据
     */
    public void requestList(String url,Map<String,String> map,final boolean reflash) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject json) {
                // The view is gone; the next onCreateView loads again from page 1.
                if (rl_list == null) {
                    return;
                }
                // If "rows" is absent, no rows are added, but the page counters below are still
                // updated.
                JSONArray arr = json.optJSONArray("rows");
                // Clearing first makes a refresh replace the list with page 1, while load-more
                // appends.
                if (reflash) {
                    dataList.clear(); //若是刷新则清空dataList
                }
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        dataList.add(arr.optJSONObject(i));
                    }
                }

                adapter.setData(dataList);  //刷新数据
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();

                // If the response has no "page", optInt gives 0 and pageNum becomes 1.
                pageNum = json.optInt("page") + 1;
                totalPages = json.optInt("total");
                totalRecords = json.optInt("records");
            }

            @Override
            public void onFailure(JSONObject json) {
                resetListState();
            }

            @Override
            public void onError(String strReason) {
                resetListState();
            }
        });
    }

    /**
     * Stops the refresh spinner and returns the footer from Loading to Normal; without this,
     * onLoadMore would keep returning early after a failed page.
     */
    private void resetListState() {
        if (rl_list == null) {
            return;
        }
        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
        rl_list.refreshComplete();
    }

    /***
     * 获取数据
     */
    public void fetchData(boolean reflash) {
        // A refresh asks for page 1 without resetting pageNum, so after a failed refresh the next
        // load-more still asks for the page after the rows shown.
        int page = pageNum;
        if (reflash) {
            page = 1;
        }

        // Each parameter is sent as a string, with a page size of 10 rows.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("rows", "" + pageSize);
        map.put("seltype", "" + selType);
        map.put("id", "" + targetId);
        map.put("flag", "1");
        requestList(MUrl.getApplyUserUrl,map,reflash);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Rebinds the current dataList and notifies the wrapper without making any request.
        adapter.setData(dataList);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.inflateView(R.layout.fragment_activities_manager_list);
        unbinder = ButterKnife.bind(this, view);
        // selType and targetId must be read before fetchData below, because it sends both.
        selType = getArguments().getInt("type");
        targetId = getArguments().getString("id");
        initList();
        // Each new view asks for page 1 as a refresh, so rows kept in dataList from an earlier
        // view are replaced.
        fetchData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rl_list and ll_empty, which is what the null checks in requestList and
        // resetListState detect.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the current rows again on resume from memory; new data only comes from refresh or
        // load-more.
        refreshList();
    }
}
