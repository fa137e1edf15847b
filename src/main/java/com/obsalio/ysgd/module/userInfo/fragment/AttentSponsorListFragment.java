/*
 * Shows a paged list of followed sponsors: pull-to-refresh reloads page 1, scrolling to the bottom
 * fetches the next page, and tapping a row opens the sponsor's group detail screen. onCreateView
 * inflates the layout, binds the views and keeps the unbinder, then calls initList to build the
 * row adapter, wrap it for the LRecyclerView, wire the listeners and make the first request.
 * requestPage sends page, rows and type to loadData, whose callback replaces or extends the shared
 * sponsors list and records page, totalPages and totalRecords for the next load-more check.
 * onDestroyView unbinds the views, and the callbacks then ignore any response that arrives
 * afterwards.
 */
package com.obsalio.ysgd.module.userInfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.GroupInfoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentSponsorListFragment extends MFragment {
    @BindView(R.id.rl_list) LRecyclerView rl_list;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;

    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Backing list shared by the row adapter, the click listener and loadData; rows are removed
     * only when a refresh succeeds.
     */
    private ArrayList<JSONObject> sponsors = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> listAdapter = null;
    /**
     * Next page to fetch on load-more, set to the response's page plus one after each success.
     */
    private int page = 1;
    private int pageSize = 10;
    private int totalPages = 1;
    /**
     * Always sent as the type parameter; nothing in this class changes it from 0.
     */
    private int sponsorType = 0;
    private int totalRecords = 0;
    /**
     * Kept so onDestroyView can null the bound fields, which is what the null checks in loadData
     * rely on.
     */
    Unbinder unbinder;

    public static MFragment newInstance() {
        return new AttentSponsorListFragment();
    }

    /**
     * Must run after bind, because it configures rl_list and ll_empty, and it ends by requesting
     * page 1.
     */
    private void initList() {
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_list.setEmptyView(ll_empty);
        listAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), sponsors, R.layout.activity_follow_sponsor_list_item) {
            @Override
            public void convert(MRecylerViewHolder holder, JSONObject data, int position) {
                //头像
                ImageView headImage = (ImageView) holder.getView(R.id.iv_headImg);
                //关注主办方
                TextView tv_userName = (TextView) holder.getView(R.id.tv_userName);
                //等级头像
                ImageView iv_gradeImage = (ImageView) holder.getView(R.id.iv_gradeImage);
                //等级名称
                TextView tv_gradeName = (TextView) holder.getView(R.id.tv_gradeName);
                //已组织活动数量
                TextView tv_orangeCount = (TextView) holder.getView(R.id.tv_orangeCount);
                //被关注数量
                TextView tv_followCount = (TextView) holder.getView(R.id.tv_followCount);
                String orangeCount = data.optString("activeCount");
                String followCount = data.optString("followcount");
                // The count text is both inserted into the sentence and measured, so
                // highlightCount can colour exactly those characters.
                tv_orangeCount.setText(highlightCount(String.format("已组织%s场", orangeCount), orangeCount.length()));
                tv_followCount.setText(highlightCount(String.format("关注人数%s人", followCount), followCount.length()));
                MImageLoaderConfig.displayImage2(data.optString("headimg"), headImage);
                MImageLoaderConfig.displayImage2(data.optString("gradeImage"), iv_gradeImage);
                tv_gradeName.setText(data.optString("gradeName"));
                tv_userName.setText(data.optString("sponsorname"));
            }
        };

        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        rl_list.setAdapter(wrapperAdapter);

        // 设置下拉刷新进度条使用样式
        rl_list.setRefreshProgressStyle(22);
        // 刷新监听
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the footer first means a footer left in Loading will not make
                // onLoadMore's guard skip later requests.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                requestPage(true);
            }
        });
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While the footer shows Loading a request is in flight, so repeated scroll events
                // do not send it again.
                if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                    return;
                }
                // Either test permits another request. Example: with 10 rows per page, a response
                // with page 1, total 2 and records 15 leaves page at 2, and 2 <= 2 fetches page 2;
                // that response leaves page at 3 with 15 rows held, so the end branch runs.
                if (sponsors.size() < totalRecords || page <= totalPages) {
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
                Intent intent = new Intent(getActivity(), GroupInfoDetailActivity.class);
                // The sponsor's id field is passed under the extra key gradeId.
                intent.putExtra("gradeId", sponsors.get(position).optString("id"));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The first load goes through the refresh path, so sponsors is cleared before rows are
        // added.
        requestPage(true);
    }

    /**
     * Colours the length characters that come just before the final character of txt. Example:
     * "已组织12场" has 6 characters and the count "12" has length 2, so the span runs from 3 to 5 and
     * covers "12", leaving the trailing "场" uncoloured.
     */
    public SpannableString highlightCount(String txt, int length) {
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.font_color_2)),
                txt.length() - length - 1, txt.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //请求列表数据
    public void loadData(String url, Map<String, String> params, final boolean bRefreshFlag) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // After onDestroyView has unbound the views, rl_list is null, so a late response
                // is dropped instead of touching a destroyed list.
                if (rl_list == null) return;
                JSONArray dataList = jsonObject.optJSONArray("rows");
                // Rows are discarded only once a refresh response arrives, so a failed refresh
                // keeps the old list visible.
                if (bRefreshFlag) {
                    sponsors.clear();
                }
                // A missing or empty rows array adds nothing, but the list is still redrawn and
                // the paging fields updated.
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        sponsors.add(dataList.optJSONObject(i));
                    }
                }
                //填充数据
                listAdapter.setData(sponsors);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();

                // Paging follows the response. Absent keys read as 0, giving page 1 and totalPages
                // 0, so with no rows held the next load-more shows the end footer.
                page = jsonObject.optInt("page") + 1;
                totalPages = jsonObject.optInt("total");
                totalRecords = jsonObject.optInt("records");
            }

            @Override
            public void onError(String errMsg) {
                // Errors leave rows and paging untouched, so the next load-more asks for the same
                // page again.
                if (rl_list == null) return;
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                rl_list.refreshComplete();
            }

            @Override
            public void onFailure(JSONObject data) {
                if (rl_list == null) return;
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
        // Sent with every request, including refreshes.
        params.put("type", "" + sponsorType);
        loadData(MUrl.getFollowSponsorUrl, params, isRefresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.activity_follow_sponsor_list);
        // The unbinder is kept so the fields can be cleared in onDestroyView, and initList must
        // come after this bind.
        unbinder = ButterKnife.bind(this, view);
        initList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rl_list and ll_empty, which the callbacks check; a second unbind on the same
        // binder would throw.
        unbinder.unbind();
    }
}
