/*
 * Shows a paged, pull-to-refresh list of videos, filtered to one user when the fragment arguments
 * carry a userId; tapping a row opens VideoDetailActivity with that VideoBean. onCreateView binds
 * the views, builds the list with initList and starts the first refresh. Every load goes through
 * loadVideos and requestPage, whose callback fills the shared videos list and updates page,
 * totalPages and records. The callbacks test rlList for null because a response can arrive after
 * onDestroyView has unbound the view.
 */
package com.obsalio.ysgd.module.videos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.VideoBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends MFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private ArrayList<VideoBean> videos = new ArrayList<>();
    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * rows is the page size, 30 here; page is the next page that load-more asks for.
     */
    private int page = 1, rows = 30;
    private int totalPages = 1, records = 0;

    Unbinder unbinder;
    private String userId;

    /**
     * Stores userId in the arguments, where onCreateView reads it before the first request; an
     * empty id leaves the request without a user filter.
     */
    public static MFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        MFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initList() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MRecylerBaseAdapter<VideoBean>(getActivity(), videos, R.layout.adpater_test_video_item, R.layout.empty_result_view) {
            @Override
            public void convert(MRecylerViewHolder holder, VideoBean item, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                TextView tvContent = (TextView) holder.getView(R.id.tvContent);
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_headImg);
                ImageView ivBackground = (ImageView) holder.getView(R.id.ivBackground);
                tvName.setText(item.getUserName());
                ImageLoadBuilder.displaySmallImage(item.getHeadView(), ivHead);
                ImageLoadBuilder.displaySmallImage(item.getBackgroundUrl(), ivBackground);
                tvContent.setText(item.getTitle());
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Does nothing while videos is empty; otherwise it passes the tapped bean under
                // the key the detail screen reads.
                if (videos != null && videos.size() > 0) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("mBean", videos.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setAdapter(wrapperAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setRefreshProgressStyle(22);
        // The footer is reset before reloading, so a list marked at its end can load more after
        // the refresh.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                loadVideos(true);
            }
        });
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Returns while a request is in flight, so repeated scrolling does not send the
                // same page twice.
                if (RecyclerViewStateUtils.getFooterViewState(rlList) == LoadingFooter.State.Loading) {
                    return;
                }
                // Example: with records 45 and rows 30, page 2 of 2 sets page to 3, and 45 videos
                // are held, so the end footer shows. When there was only one page, the footer is
                // removed instead.
                if (videos.size() >= records && page > totalPages) {
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.Loading, null);
                    loadVideos(false);
                }
            }
        });
    }

    public void requestPage(String url, Map<String, String> data, final boolean refresh) {
        HttpRequest.postSilently(url, data, new HttpRequest.ICallListener() {
            @Override
            public void onError(String errorMsg) {
                // Resetting the footer to normal lets another scroll retry the request.
                if (rlList != null) {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.refreshComplete();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (refresh) {
                    videos.clear();
                }
                JSONArray dataList = jsonObject.optJSONArray("dataList");
                // A missing or empty dataList adds nothing, so a refresh with no data leaves the
                // list empty.
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        videos.add(VideoBean.getBean(dataList.optJSONObject(i)));
                    }
                }
                // A late response still changes videos, but the adapter and paging fields are
                // updated only while the view is bound.
                if (rlList != null) {
                    adapter.setData(videos);
                    rlList.refreshComplete();
                    page = jsonObject.optInt("page") + 1;
                    totalPages = jsonObject.optInt("total");
                    records = jsonObject.optInt("records");
                    // A single page removes the footer outright, whereas the detail screen shows
                    // the end state.
                    if (totalPages == 1) {
                        RecyclerViewUtils.removeFooterView(rlList);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    }
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                if (rlList != null) {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.refreshComplete();
                }
            }
        });
    }

    public void loadVideos(boolean refresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (refresh) {
            requestPage = 1;
        }
        Map<String, String> data = new HashMap<>();
        data.put("page", requestPage + "");
        // The filter is added only when userId is set; otherwise the request carries only page and
        // rows.
        if (!TextUtils.isEmpty(userId)) {
            data.put("userId", userId + "");
        }
        data.put("rows", rows + "");
        requestPage(MUrl.getVideoLstUrl, data, refresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_video_list);
        unbinder = ButterKnife.bind(this, view);
        initList();
        // userId is read before the first loadVideos, so the initial request already carries the
        // filter.
        userId = getArguments().getString("userId");
        loadVideos(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rlList once the view is gone, which the request callbacks test for before touching
        // the view.
        unbinder.unbind();
    }
}
