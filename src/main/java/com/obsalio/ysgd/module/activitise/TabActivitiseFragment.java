/*
 * Shows a paged list of activities on a tab, with a banner header above it. onCreateView binds
 * rl_list, measures the screen width and calls initRecyclerView, which builds the adapter, header
 * and listeners. Pull-to-refresh calls loadList(true) and scrolling to the end calls
 * loadList(false), and both post the page request through requestList. Its onSuccess callback
 * fills activitiseList, passes the first-page response to the header, and updates page, totalPages
 * and totalRecords, which onLoadMore reads to decide whether another page exists. The footer state
 * set by these callbacks gates further loads, and because onDestroyView unbinds the view, the
 * callbacks null-check rl_list.
 */
package com.obsalio.ysgd.module.activitise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ActivitiseBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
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
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.headview.TabActivitiseHeadView;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabActivitiseFragment extends MFragment {



    /**
     * Creates the fragment with no arguments; all of its state is built later in onCreateView.
     */
    public static MFragment newInstance() {
        TabActivitiseFragment mFragment = new TabActivitiseFragment();
        return mFragment;
    }

    /**
     * Display width in pixels, read in onCreateView before initRecyclerView runs; it sizes each
     * row image and is passed to the header view.
     */
    private int screenWidth;

    /**
     * Backing list for the adapter: it is cleared on a first-page response and appended to on
     * later pages.
     */
    private ArrayList<ActivitiseBean> activitiseList = new ArrayList<ActivitiseBean>();

    private MRecylerBaseAdapter<ActivitiseBean> adapter;
    /**
     * Wraps adapter so rl_list can hold the header and the loading footer; item clicks are
     * registered on this wrapper.
     */
    private LRecyclerViewAdapter wrapAdapter;
    private TabActivitiseHeadView headView;
    Unbinder binder;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;

    /**
     * Next page to request: set to 1 on refresh, and to the server's page plus one after each
     * successful response.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Taken from the records and total fields of the last response; onLoadMore compares them with
     * the list size and page to stop paging.
     */
    private int totalRecords = 0;
    private int totalPages = 1;

    /**
     * isRefresh (page 1 was requested) clears the list and rebinds the header. Every callback
     * ends the refresh spinner, with a null check because the view may be unbound before the
     * response arrives.
     */
    public void requestList(String url, Map<String, String> params, final boolean isRefresh) {

        // onError and onFailure both reset the footer to Normal, so after a failed page onLoadMore
        // can try again instead of returning early on Loading.
        HttpRequest.postSilently(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onError(String error) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                if (adapter == null) {
                    initRecyclerView();
                }
                JSONArray array = object.optJSONArray("rows");

                // isRefresh is true when page 1 was requested, so only the first page clears the
                // list and rebinds the header; later pages append.
                if (isRefresh) {
                    activitiseList.clear();
                    headView.bindData(object);
                }

                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        activitiseList.add(ActivitiseBean.createBean(array.optJSONObject(i)));
                    }
                }

                // Example: with 45 records and a total of 2, page 1 leaves 30 rows and sets page
                // to 2. onLoadMore sees 30 < 45 and 2 <= 2, so it loads page 2. Afterwards, 45
                // rows and page 3 fail the check and the footer shows TheEnd.
                page = object.optInt("page") + 1;
                totalPages = object.optInt("total");
                totalRecords = object.optInt("records");

                adapter.setData(activitiseList);

                if (rl_list != null) {
                    rl_list.refreshComplete();
                    // A single page needs no load-more footer, so the footer is removed. Otherwise
                    // it is reset to Normal so the next scroll to the end can load.
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    }
                }
            }

            @Override
            public void onFailure(JSONObject error) {
                if (rl_list != null) {
                    rl_list.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Builds the page request from page, pageSize and the stored location city. isRefresh first
     * rewinds page to 1, and requestList is told to refresh whenever the page sent is 1.
     */
    public void loadList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("rows", "" + pageSize);
        params.put("cityName", CommentSpUtils.getLocationCity());
        requestList(MUrl.getActivePageUrl, params, page == 1);
    }

    public void initRecyclerView() {
        // Rows use the activity item layout; the second layout id is passed for the empty state.
        adapter = new MRecylerBaseAdapter<ActivitiseBean>(getActivity(), activitiseList, R.layout.adpater_md_activitise_item, R.layout.empty_tab_activitise_view) {
            @Override
            public void convert(MRecylerViewHolder helper, ActivitiseBean user, int position) {

                // With no activities there is no row data to bind, so convert leaves the view as
                // it was inflated.
                if (activitiseList.size() == 0) {
                    return;
                }

                ImageView ivImg = (ImageView) helper.getView(R.id.iv_aImg);
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                TextView tvDate = (TextView) helper.getView(R.id.tv_date);
                TextView tvLocation = (TextView) helper.getView(R.id.tv_location);
                TextView tvPriceStr = (TextView) helper.getView(R.id.tv_priceStr);

                ImageLoadBuilder.displayMediumImage(user.getTitleimg(), ivImg);
                // The image height follows the screen width: for a width of 1080 pixels, 1080 *
                // 0.5833333333333334 truncates to 630.
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5833333333333334)));

                tvTitle.setText(user.getTitle());
                tvDate.setText(user.getBegintime());
                tvLocation.setText(user.getCountyName());
                tvPriceStr.setText(user.getPricestr());

            }
        };

        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        wrapAdapter = new LRecyclerViewAdapter(adapter);

        rl_list.setAdapter(wrapAdapter);

        wrapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Clicks are ignored while the list is empty. Otherwise the position indexes
                // activitiseList, and the activity id is sent to the detail screen as a string
                // extra named id.
                if (activitiseList.size() == 0) {
                    return;
                }

                ActivitiseBean activiseBean = activitiseList.get(position);
                Intent intent = new Intent(getActivity(), ActivitiesDetailActivity .class);
                intent.putExtra("id", "" + activiseBean.getActiviseId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        // The header takes screenWidth, so this relies on onCreateView having set it before this
        // method runs.
        headView = new TabActivitiseHeadView((MActivity) getActivity(), screenWidth);
        RecyclerViewUtils.setHeaderView(rl_list, headView);

        rl_list.setRefreshProgressStyle(22);
        rl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the footer before reloading page 1, so a TheEnd state from the previous
                // list does not carry over.
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                loadList(true);
            }
        });
        rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page request is already in flight while the footer shows Loading, so a second
                // scroll event must not start another one.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                if (activitiseList.size() < totalRecords && page <= totalPages) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                    loadList(false);
                } else {
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rl_list);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });


        // Runs last, after the adapter, header and both listeners are in place, so the refresh it
        // starts finds everything it uses.
        rl_list.forceToRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because initRecyclerView uses rl_list, and screenWidth must be set
        // before that call for the row images and the header.
        View contentView = inflateView(R.layout.fragment_tab_activitise);
        binder = ButterKnife.bind(this, contentView);

         WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);

         screenWidth = wm.getDefaultDisplay().getWidth();

        initRecyclerView();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rl_list to null, which is why the request callbacks check it before use.
        binder.unbind();
    }
}
