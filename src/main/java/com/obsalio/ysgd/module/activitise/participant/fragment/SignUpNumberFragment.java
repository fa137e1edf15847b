/*
 * Lists the users signed up for one activity, 50 per page, posting to the apply-user URL with the
 * activity id taken from the arguments. onCreateView binds the views, reads the id, sets up the
 * list with its refresh and load-more listeners, then loads page 1. A refresh reply replaces
 * dataList and a load-more reply extends it. Each reply also updates the paging counters and
 * writes the total record count into tv_signUpCcount. Rows are raw JSON objects shown through
 * their signUpName, headimg and addtime fields.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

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
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUpNumberFragment extends MFragment {


    Unbinder unbinder;
    @BindView(R.id.tv_signUpCcount)
    TextView tv_signUpCcount;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    /**
     * Raw row objects from the replies, shared by the adapter and the response handler.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Rows requested per page. The value is also passed to the footer helper when load-more
     * changes the footer.
     */
    private int pageSize = 50;
    private int totalRecords = 0;
    private int totalPages = 1;
    private MRecylerBaseAdapter<JSONObject> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private String activityId;

    /**
     * The activity id is stored under id in the arguments and read back in onCreateView.
     */
    public static SignUpNumberFragment newInstance(String activityId) {
        SignUpNumberFragment nsf = new SignUpNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", activityId);
        nsf.setArguments(bundle);
        return nsf;
    }

    private void initRecyclerView() {

        adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), dataList, R.layout.adpater_sign_up_number_item, R.layout.empty_result_view) {
            @Override
            public void convert(MRecylerViewHolder helper,
                                JSONObject person, int position) {
                ImageView iv_HeadView = helper.getView(R.id.iv_HeadView);
                TextView tv_userName = helper.getView(R.id.tv_userName);
                TextView tv_date = helper.getView(R.id.tv_date);
                // optString gives an empty string for missing keys, so a row without a field shows
                // blank text instead of failing.
                tv_userName.setText(person.optString("signUpName"));
                MImageLoaderConfig.displayImage2(person.optString("headimg"), iv_HeadView);
                tv_date.setText(person.optString("addtime"));
            }
        };


        // 初始化适配器
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);

        // 设置下拉刷新监听
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer before requesting page 1, so an earlier end or loading state
                // does not block later load-more events.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadData(true);
            }
        });
        // 设置加载更多监听
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the event while a request is pending, so the same page is not requested
                // twice.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }
                // Worked example: with pageSize 50 and records 120, total is 3. After page 3
                // currentPage is 4 and the list holds 120 rows, so load-more stops and the footer
                // shows the end.
                if (dataList.size() >= totalRecords && currentPage > totalPages) {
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
    }

    public void requestData(String url, Map<String, String> paramsMap, final boolean isPage) {

        // On error or failure the refresh indicator is stopped and the footer is reset to Normal.
        // The list stays as it was.
        HttpRequest.postSilently(url, paramsMap, new HttpRequest.ICallListener() {
            @Override
            public void onError(String message) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (isPage) {
                    // The list is cleared only when the reply arrives, so the old rows stay
                    // visible while a refresh is running.
                    dataList.clear();
                }
                JSONArray jsonArray = json.optJSONArray("rows");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataJson = jsonArray.optJSONObject(i);
                        dataList.add(dataJson);
                    }
                }
                // A reply with page 1 sets currentPage to 2. Missing keys read as 0.
                currentPage = json.optInt("page") + 1;
                totalPages = json.optInt("total");
                totalRecords = json.optInt("records");

                adapter.setData(dataList);
                wrapperAdapter.notifyDataSetChanged();

                if (rl_list != null) {
                    rl_list.refreshComplete();
                    // Shows the total record count from the reply, not the number of rows loaded
                    // so far.
                    tv_signUpCcount.setText(String.format("已报名(%s)", totalRecords));
                    // A single page needs no footer, so it is removed. Otherwise the footer
                    // returns to Normal so load-more can fire again.
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    }
                }

            }

            @Override
            public void onFailure(JSONObject json) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }
        });
    }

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
        // activityId is put in as it is, unlike the numeric parameters. It is read from the
        // arguments in onCreateView before the first call.
        map.put("id", activityId);
        requestData(MUrl.getApplyUserUrl, map, isPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_sign_up_number);
        unbinder = ButterKnife.bind(this, view);
        activityId = getArguments().getString("id");
        initRecyclerView();
        loadData(true);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound views to null. Callbacks check rl_list for null before touching either
        // view.
        unbinder.unbind();
    }
}
