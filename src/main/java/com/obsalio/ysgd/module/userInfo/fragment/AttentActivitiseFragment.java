/*
 * Shows a paged list of followed activities: pull-to-refresh reloads page 1, scrolling to the
 * bottom fetches the next page, and tapping a row opens that activity's detail screen.
 * onCreateView inflates the layout, binds the views and calls initList, which builds the row
 * adapter, wraps it for the LRecyclerView, wires the listeners and makes the first request.
 * requestPage builds the page and rows parameters and hands them to loadData. Its callback
 * replaces or extends the shared activities list and records page, totalPages and totalRecords
 * from the response, and those three fields then decide whether the next load-more is sent.
 */
package com.obsalio.ysgd.module.userInfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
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

public class AttentActivitiseFragment extends MFragment {
    @BindView(R.id.rl_list) LRecyclerView rl_list;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;

    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Backing list shared by the row adapter, the click listener and loadData; rows are removed
     * only when a refresh succeeds.
     */
    private ArrayList<JSONObject> activities = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> listAdapter = null;

    /**
     * Next page to fetch on load-more, set to the response's page plus one after each success.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Both values are overwritten from each successful response and tested in onLoadMore to decide
     * whether more pages remain.
     */
    private int totalPages = 1;
    private int loadedCount = 0;
    private int totalRecords = 0;

    public static MFragment newInstance() {
        return new AttentActivitiseFragment();
    }

    /**
     * Must run after the views are bound, because it configures rl_list and ll_empty, and it ends
     * by requesting page 1.
     */
    private void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(ll_empty);
        listAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), activities, R.layout.activity_follow_activise_item) {
            // Fills one row from a JSON object; absent keys read as 0 from optInt and as empty
            // text from optString, so a row with no activeStatus gets the not-started badge.
            @Override
            public void convert(MRecylerViewHolder holder, JSONObject data, int position) {
                ImageView iv_activise = (ImageView) holder.getView(R.id.iv_activiseImg);

                ImageView iv_state = (ImageView) holder.getView(R.id.iv_status);

                //0即将开始、1已开始、其他已结束
                if (data.optInt("activeStatus") == 0) {
                    iv_state.setImageResource(R.drawable.bg_state_nostart);
                } else if (data.optInt("activeStatus") == 1) {
                    iv_state.setImageResource(R.drawable.bg_state_start);
                } else {
                    iv_state.setImageResource(R.drawable.bg_state_finish);
                }
                ImageLoadBuilder.displaySmallImage(data.optString("titleimg"), iv_activise);
                //活动时间
                ((TextView) holder.getView(R.id.tv_date)).setText(data.optString("begintime"));
                //活动名称
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                //活动地址
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);

                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                tv_price.setText(data.optString("pricestr"));
               tv_address.setText(data.optString("countyName"));
                tv_title.setText(data.optString("title"));
            }
        };

        // The list displays the wrapper, not the row adapter, so data changes are announced on
        // wrapperAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        rl_list.setAdapter(wrapperAdapter);

        // 设置下拉刷新进度条使用样式
        rl_list.setRefreshProgressStyle(22);
        // 刷新监听
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Putting the footer back to Normal first means a footer left in Loading will not
                // make the guard in onLoadMore skip later requests.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                requestPage(true);
            }
        });
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A request is already in flight while the footer shows Loading, so repeated
                // scroll events do not send duplicate page requests.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }
                // Either test permits another request. Example: with 10 rows per page, a response
                // with page 2, total 3 and records 25 leaves page at 3, and 3 <= 3 fetches page 3;
                // that response leaves page at 4 with 25 rows held, so the end branch runs.
                if (activities.size() < totalRecords || page <= totalPages) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    requestPage(false);
                } else {
                    //the end
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });

        //item点击事件
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                intent.putExtra("id", activities.get(position).optString("activeId"));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The first load goes through the refresh path, so activities is cleared before any rows
        // are added.
        requestPage(true);
    }

    //请求列表数据
    public void loadData(String url, Map<String, String> params, final boolean bRefreshFlag) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray dataList = jsonObject.optJSONArray("rows");
                // Rows are discarded only once a refresh response arrives, so a failed refresh
                // leaves the old list on screen.
                if (bRefreshFlag) {
                    activities.clear();
                }
                // A missing or empty rows array adds nothing, but the list is still redrawn and
                // the paging fields still updated.
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        activities.add(dataList.optJSONObject(i));
                    }
                }
                //填充数据
                listAdapter.setData(activities);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();

                // Paging follows the response rather than the request. If these keys are absent
                // they read as 0, giving page 1 and totalPages 0, so with no rows held the next
                // load-more shows the end footer.
                page = jsonObject.optInt("page") + 1;
                totalPages = jsonObject.optInt("total");
                totalRecords = jsonObject.optInt("records");
            }

            @Override
            public void onError(String errMsg) {
                // Errors only reset the footer and the refresh indicator. Rows and paging fields
                // are unchanged, so the next load-more asks for the same page again.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject data) {
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }
        });
    }

    public void requestPage(boolean isRefresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (isRefresh) requestPage = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + requestPage);
        params.put("rows", "" + pageSize);
        loadData(MUrl.getFollowActiveUrl, params, isRefresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.activity_follow_activise);
        ButterKnife.bind(this, view);
        // initList touches the bound views, so it has to follow the bind call.
        initList();
        return view;
    }
}
