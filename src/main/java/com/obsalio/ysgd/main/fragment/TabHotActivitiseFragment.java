/*
 * Shows a paged list of hot activity cards. Tapping a card opens either a web page or a detail
 * screen. onCreateView binds the views, reads the screen width and calls initRecyclerView, which
 * builds the adapter over the shared beans list and wires the refresh, load-more and click
 * listeners. Both refresh and load-more go through fetchPage into requestList. The response
 * callback there replaces or appends rows and updates the page, total-page and record counters
 * that the load-more check reads. Once onDestroyView has unbound the views, every callback returns
 * early.
 */
package com.obsalio.ysgd.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HotActiviseBean;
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
import com.obsalio.ysgd.main.MWebViewActivity;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabHotActivitiseFragment extends MFragment {


    /**
     * Stored by onCreateView and used once in onDestroyView to set the bound views to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private MRecylerBaseAdapter<HotActiviseBean> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Shared by the adapter, the click handler and the response callback. A refresh clears it in
     * place and later pages append to it, so the same list object is always used.
     */
    private ArrayList<HotActiviseBean> beans = new ArrayList<HotActiviseBean>();

    private int screenWidth;
    /**
     * Next page number to request. A refresh resets it to 1, and each successful response sets it
     * to the server's page plus one.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Both come from the last successful response. Before that response arrives, totalRecords is
     * 0, so a load-more removes the footer instead of fetching.
     */
    private int totalRecords = 0;
    private int totalPages = 1;

    public static MFragment newInstance() {
        return new TabHotActivitiseFragment();
    }

    public void requestList(String url, Map<String, String> params, final boolean isRefresh) {

        HttpRequest.postSilently(url, params,
                new HttpRequest.ICallListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null list means onDestroyView has already unbound the views, so a late
                        // response is dropped instead of touching a destroyed view.
                        if (rl_list == null)
                            return;
                        // Builds the adapter here if a response arrives before initRecyclerView
                        // has run.
                        if (adapter == null)
                            initRecyclerView();
                        JSONArray rows = response.optJSONArray("rows");

                        // A refresh response drops the old rows. Later pages are appended.
                        if (isRefresh)
                            beans.clear();

                        if (rows != null && rows.length() > 0) {
                            for (int i = 0; i < rows.length(); i++) {
                                HotActiviseBean optJSONObject = HotActiviseBean.createBean(rows.optJSONObject(i));
                                beans.add(optJSONObject);
                            }
                        }
                        // Example: a response with page 2, total 3 and records 75 leaves page 3,
                        // totalPages 3 and totalRecords 75, so the next load-more asks for page 3.
                        page = response.optInt("page") + 1;
                        totalPages = response.optInt("total");
                        totalRecords = response.optInt("records");
                        adapter.setData(beans);
                        rl_list.refreshComplete();
                        // With a single page there is nothing more to load, so the footer is
                        // removed. Otherwise the footer leaves the Loading state that load-more
                        // set and goes back to Normal.
                        if (totalPages == 1)
                            RecyclerViewUtils.removeFooterView(rl_list);
                        else
                            RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Failures stop the refresh spinner and return the footer to Normal. The
                        // rows and the page counter stay as they were.
                        if (rl_list == null)
                            return;
                        rl_list.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onFailure(JSONObject response) {
                        // Handled the same way as onError.
                        if (rl_list == null)
                            return;
                        rl_list.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);

                    }
                }
        );
    }

    public void fetchPage(boolean isRefresh) {

        // A refresh always restarts from the first page. A load-more keeps the page counter set by
        // the last success.
        if (isRefresh)
            page = 1;

        Map<String, String> params = new HashMap();
        params.put("page", page + "");
        params.put("rows", pageSize + "");

        // Page 1 replaces the rows, also when a load-more asks for it after a failed refresh.
        requestList(MUrl.getActivitieListUrl, params, page == 1);

    }

    public void initRecyclerView() {
        rl_list.setEmptyView(llEmpty);
        adapter = new MRecylerBaseAdapter<HotActiviseBean>(getActivity(), beans, R.layout.adpater_md_hot_activitise_item) {
            @Override
            public void convert(MRecylerViewHolder holder, HotActiviseBean bean, int position) {


                if (beans.size() != 0) {
                    ImageView ivCardImg = (ImageView) holder.getView(R.id.ivCardImg);
                    ImageLoadBuilder.displayMediumImage(bean.getmPicUrl(), ivCardImg);

                    // card image height is 5/12 of the screen width
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (screenWidth*0.41666666666666666666666666666667));
                    // Example: a 1080-pixel-wide screen gives (int)(1080 × 5/12) = 450 pixels of
                    // image height, with the width matching the parent.
                    ivCardImg.setLayoutParams(layoutParams);

                }

            }
        };
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rl_list.setAdapter(wrapperAdapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (beans.size() != 0) {
                    // A forwardType of 0 opens the card's url in the web view. Any other value
                    // opens the detail screen, with the active id passed as a string.
                    if (beans.get(position).getForwardType() == 0) {
                        Intent intent = new Intent(getActivity(), MWebViewActivity.class);
                        intent.putExtra("url",beans.get(position).getmUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                        intent.putExtra("id",beans.get(position).getActiveId()+"");
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rl_list.setRefreshProgressStyle(22);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset first so that a Loading state left by a pending load-more
                // doesn't block load-more after this refresh.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                fetchPage(true);
            }
        });
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a page is loading the footer stays in Loading, so repeated scroll-end
                // events don't send duplicate requests.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // Fetches only while the list holds fewer rows than the server reports and the
                // next page is within range. Example: 75 records in pages of 30 give 3 pages.
                // After page 3 the list holds 75 rows and page is 4, so the else branch shows
                // TheEnd.
                if (beans.size() < totalRecords && page <= totalPages) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    fetchPage(false);

                } else {
                    if (totalPages == 1)
                        RecyclerViewUtils.removeFooterView(rl_list);
                    else
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                }

            }
        });
        rl_list.forceToRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_tab_hot_activitise);
        unbinder = ButterKnife.bind(this, view);

        // The width must be read before initRecyclerView so that convert doesn't size images from
        // a zero width.
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rl_list and llEmpty to null, which makes the request callbacks return early for
        // responses that arrive after this point.
        unbinder.unbind();
    }
}
