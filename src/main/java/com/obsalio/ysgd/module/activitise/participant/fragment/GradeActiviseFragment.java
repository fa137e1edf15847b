/*
 * Shows a paged list of activities for a record id and state passed through newInstance arguments,
 * posting page requests to the sponsor detail URL. onCreateView binds the views, reads the
 * arguments, wires the adapter and listeners in initRecyclerView, then loads page 1.
 * Pull-to-refresh reloads page 1 and replaces the list. Load-more appends the next page until the
 * paging counts from the last response show the end. Each refresh reply hands its form object to
 * the SuccessCode callback, and tapping a row opens ActivitiesDetailActivity with that row's id.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ActivitiseBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeActiviseFragment extends MFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    Unbinder unbinder;
    /**
     * Backing list shared by the adapter, the item click handler and the response handler. A
     * refresh reply clears it and a load-more reply appends to it.
     */
    private ArrayList<ActivitiseBean> activiseList = new ArrayList<>();
    /**
     * Next page to request, taken from the last reply's page plus one, so after page 2 arrives it
     * holds 3.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Page count and record count from the last reply's total and records fields. Load-more stops
     * only when currentPage exceeds totalPages and the list also holds at least totalRecords rows.
     */
    private int totalPages = 1;
    /**
     * Sent as the state request parameter. It is read from the status argument in onCreateView.
     */
    private int state = 0;
    private String recordId;
    private int totalRecords = 0;
    private MRecylerBaseAdapter<ActivitiseBean> adapter = null;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Receives the form object of each refresh reply. It may be null, which the response handler
     * checks before calling it.
     */
    private SuccessCode successCode;

    /**
     * The id and state go into the arguments Bundle under id and status, while the callback is set
     * directly on the instance.
     */
    public static GradeActiviseFragment newInstance(String id, int state, SuccessCode successCode) {
        GradeActiviseFragment nsf = new GradeActiviseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("status", state);
        nsf.setArguments(bundle);
        nsf.setSuccessCode(successCode);
        return nsf;
    }

    private void initRecyclerView() {
        // Skips all adapter and listener setup when the host activity is already finishing.
        if (getActivity().isFinishing()) return;
        // 初始化适配器
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MRecylerBaseAdapter<ActivitiseBean>(getActivity(), activiseList, R.layout.adapter_grade_activise_item) {
            @Override
            public void convert(MRecylerViewHolder helper, ActivitiseBean bean, int position) {
                ImageView iv_activiseImg = helper.getView(R.id.iv_activiseImg);
                ImageLoadBuilder.displaySmallImage(bean.getTitleimg(), iv_activiseImg);
                TextView tv_memo = helper.getView(R.id.tv_memo);
                TextView tv_price = helper.getView(R.id.tv_price);
                TextView tv_date = helper.getView(R.id.tv_date);
                TextView tv_followCount = helper.getView(R.id.tv_followCount);

                tv_memo.setText(bean.getTitle());
                tv_date.setText(bean.getCountyName() + "  " + bean.getBegintime());
                tv_price.setText(bean.getPricestr());
                tv_followCount.setText(bean.getViewtimes());
            }
        };
        // Wraps the item adapter so the recycler view can add footer rows around the items. Data
        // changes are signalled on this wrapper, not on the inner adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        rl_list.setRefreshProgressStyle(22);
        // 设置下拉刷新监听
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The unbinder sets rl_list to null in onDestroyView, and this check skips the
                // reload once that has happened.
                if (rl_list != null) {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    loadData(true);
                }
            }
        });
        // 设置加载更多监听
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignores the event while a page request is already pending, so scrolling does not
                // request the same page twice.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }
                // Worked example: with records 25, pageSize 10 and total 3, after page 3 the list
                // holds 25 rows and currentPage is 4, so no request is sent. A single-page result
                // removes the footer instead of showing the end state.
                if (activiseList.size() >= totalRecords && currentPage > totalPages) {
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize,
                            LoadingFooter.State.Loading, null);
                    loadData(false);
                }
            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {
            }

            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                // The click position is used directly as an index into activiseList. The id is
                // sent as a string extra under the key id.
                intent.putExtra("id", activiseList.get(position).getActiviseId() + "");
                startActivity(intent);

            }
        });
    }

    public void setSuccessCode(SuccessCode successCode) {
        this.successCode = successCode;
    }

    /**
     * Posts the parameters and applies the reply in the callback. When isPage is true the reply
     * replaces the list and reports the form object; when it is false the rows are appended.
     */
    public void requestData(String url, Map<String, String> paramsMap, final boolean isPage) {

        HttpRequest.postWithDialog(url, paramsMap, new HttpRequest.ICallListener() {
            @Override
            public void onError(String message) {
                if (rl_list != null) {
                    // Errors and failures leave the list as it was, show the network-error footer
                    // and stop the refresh indicator.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.NetWorkError);
                    rl_list.refreshComplete();
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                // optJSONArray yields null when rows is missing or is not an array. Then nothing
                // is added, but a refresh still leaves the list empty.
                JSONArray jsonArray = json.optJSONArray("rows");
                if (isPage) {
                    activiseList.clear();
                    if (successCode != null) {
                        successCode.onSuccess(json.optJSONObject("form"));
                    }
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataJson = jsonArray.optJSONObject(i);
                        activiseList.add(ActivitiseBean.createBean(dataJson));

                    }
                }
                if (rl_list != null) {
                    // View updates run only while rl_list is bound. The list and the paging fields
                    // below are updated either way.
                    adapter.setData(activiseList);
                    wrapperAdapter.notifyDataSetChanged();
                    // An empty list shows the end footer. Otherwise the footer returns to Normal
                    // so load-more can fire again.
                    if (activiseList.size() == 0) {
                        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.TheEnd);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    }
                    rl_list.refreshComplete();

                }

                // Paging state comes from the reply, so page 2 gives currentPage 3. optInt returns
                // 0 for missing keys, so a reply without total sets totalPages to 0.
                currentPage = json.optInt("page") + 1;
                totalPages = json.optInt("total");
                totalPages = json.optInt("total");
                totalRecords = json.optInt("records");
            }

            @Override
            public void onFailure(JSONObject json) {
                if (rl_list != null) {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.NetWorkError);
                    rl_list.refreshComplete();
                }
            }
        });
    }

    /**
     * A refresh asks for page 1. Load-more sends the currentPage set by the last response.
     */
    public void loadData(boolean isPage) {
        // A refresh asks for page 1 without resetting currentPage, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int page = currentPage;
        if (isPage) {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("rows", "" + pageSize);
        // state and id come from the arguments read in onCreateView, so this must not run before
        // those fields are set.
        map.put("state", "" + state);
        map.put("id", "" + recordId);
        requestData(MUrl.getSponsorDetailUrl, map, isPage);
    }

    public SuccessCode getSuccessCode() {
        return successCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_grade_activise);
        unbinder = ButterKnife.bind(this, view);
        // The arguments are read after binding and before the first loadData, which sends recordId
        // and state.
        recordId = getArguments().getString("id");
        state = getArguments().getInt("status");
        initRecyclerView();
        loadData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rl_list to null. Pending network callbacks check it for null before touching views.
        unbinder.unbind();
    }

    /**
     * Callback for the form object of each refresh reply. It receives null when the reply has no
     * form object.
     */
    public interface SuccessCode {

        public void onSuccess(JSONObject jsonObject);

    }
}
