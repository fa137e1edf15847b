/*
 * Shows one video with its comments: a header view describing the video sits above a
 * pull-to-refresh, load-more list of comment JSON objects. onCreate reads the VideoBean from the
 * launching intent, binds the views and calls setupList, which builds the adapter and starts the
 * first refresh. Every load goes through loadComments and requestPage, whose callback fills the
 * shared comments list and updates page, totalPages and records. A refresh also replaces video and
 * the header info with the server's videoData. The floating button opens the comment screen for a
 * logged-in user, and an OK result from it refreshes the list.
 */
package com.obsalio.ysgd.module.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.widget.dialog.ShareTextDialog;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honorstreet.CommentForHonorStreetActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;
import com.obsalio.ysgd.module.videos.view.VideoDetailHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailActivity extends MActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.iv_share)
    ImageButton ivShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fabIcon)
    FloatingActionButton fabIcon;

    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private VideoBean video;
    private VideoDetailHeadView headView;
    /**
     * This is the request code for the comment screen; onActivityResult matches it.
     */
    private final int requestCode = 104;
    /**
     * Backing list shared by the adapter and the request callback; a refresh clears it and
     * load-more appends to it.
     */
    private ArrayList<JSONObject> comments = new ArrayList<>();
    /**
     * page is the next page that load-more asks for; rows is the page size, sent both to the
     * server and to the footer helper.
     */
    private int page = 1, rows = 50;
    /**
     * Both are overwritten by each successful response and decide when load-more shows the end
     * footer.
     */
    private int totalPages = 1, records = 0;

    /**
     * Must run after binding and after video is read from the intent, since the header view and
     * the first request both use video.
     */
    private void setupList() {
        if (rlList != null) {
            rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), comments, R.layout.adapter_cricle_detail_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final JSONObject json, int position) {
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    TextView tv_userName = (TextView) holder.getView(R.id.tv_userName);
                    TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                    final ImageView headImageView = (ImageView) holder.getView(R.id.iv_headImg);
                    tv_content.setText(json.optString("content"));
                    tv_userName.setText(json.optString("nickname"));
                    tv_date.setText(json.optString("addtime"));
                    ImageLoadBuilder.displaySmallImage(json.optString("headimg"), headImageView);
                    // Each bind sets a fresh listener, so a recycled row opens the home page of
                    // the comment it currently shows.
                    headImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomePageActivity.startWithTransition(VideoDetailActivity.this.getActivity(), headImageView, json.optString("userid"), json.optString("headimg"));
                        }
                    });
                    // A comment aimed at another user gets a reply prefix and that user's
                    // nickname, replacing the plain text set above.
                    if (TextUtils.isEmpty(json.optString("recvuserid"))) {
                        tv_content.setText(json.optString("content"));
                    } else {
                        tv_content.setText("回复" + json.optString("recvnickname") + ":" + json.optString("content"));
                    }
                }
            };
            // The wrapper carries the header view and the loading footer around the comment
            // adapter.
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            rlList.setAdapter(wrapperAdapter);
            rlList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The footer is reset first, so a list already marked at its end can load more
                    // again after the refresh.
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    loadComments(true);
                }
            });
            rlList.setPullRefreshEnabled(true);
            rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Returns while a request is in flight, so reaching the bottom again does not
                    // send a duplicate page request.
                    if (RecyclerViewStateUtils.getFooterViewState(rlList) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // Example: with records 120 and rows 50, a response for page 3 of 3 sets page
                    // to 4. Holding 120 comments, both tests pass and the end footer shows.
                    if (comments.size() >= records
                            && page > totalPages) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.TheEnd, null);
                    } else {
                        // loading more
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.Loading, null);
                        loadComments(false);
                    }
                }
            });
            // Built from the intent's copy of video; the first successful refresh overwrites its
            // info with the server's copy.
            headView = new VideoDetailHeadView(getActivity(), video);
            RecyclerViewUtils.setHeaderView(rlList, headView);
            loadComments(true);
        }
    }

    /**
     * Every callback ends with refreshComplete, so the pull-to-refresh spinner stops whatever the
     * outcome.
     */
    public void requestPage(String url, Map<String, String> data, final boolean refresh) {
        HttpRequest.postWithDialog(url, data, new HttpRequest.ICallListener() {
            @Override
            public void onError(String errorMsg) {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray dataList = jsonObject.optJSONArray("dataList");
                // Only a refresh clears the list and reloads the video data, so load-more
                // responses add to the comments already shown.
                if (refresh) {
                    comments.clear();
                    JSONObject videoData = jsonObject.optJSONObject("videoData");
                    video = VideoBean.getBean(videoData);
                    headView.setVideHeadViewInfo(video);
                }
                for (int i = 0; i < dataList.length(); i++) {
                    comments.add(dataList.optJSONObject(i));
                }
                adapter.setData(comments);
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                wrapperAdapter.notifyDataSetChanged();
                rlList.refreshComplete();
                // The next page is one past the page the server reports, e.g. a reported 1 gives
                // 2, whatever page was requested.
                page = jsonObject.optInt("page") + 1;
                totalPages = jsonObject.optInt("total");
                records = jsonObject.optInt("records");
                // With a single page, the end state shows at once; otherwise the footer stays
                // normal so scrolling to the bottom triggers load-more.
                if (totalPages == 1) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }
        });
    }

    public void loadComments(boolean refresh) {
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (refresh) {
            requestPage = 1;
        }
        Map<String, String> data = new HashMap<>();
        data.put("page", requestPage + "");
        // video must be non-null here; it comes from the intent and is replaced on each refresh.
        data.put("id", video.getId() + "");
        data.put("rows", rows + "");
        requestPage(MUrl.getVideoDetialUrl, data, refresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading page 1 after the comment screen returns OK makes the new comment appear.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            loadComments(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Binding must come before setupList and the toolbar setup, since both use the bound
        // fields.
        ButterKnife.bind(this);
        // The key must match the one VideoListFragment uses when it opens this screen.
        video = (VideoBean) getIntent().getSerializableExtra("mBean");
        setupList();
        toolbar.setNavigationIcon(R.mipmap.ic_close_white_24dp);
        toolbar.setTitle("视频详情");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Closing returns the current video, possibly refreshed from the server, as result data.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", video);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        fabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the login screen opens instead; the comment screen
                // gets the video id and the user's head image.
                if (getLoginUser2() != null) {
                    CommentForHonorStreetActivity.launchForResult(VideoDetailActivity.this.getActivity(), video.getId() + "", getLoginUser2().getHeadimg(), 1, requestCode);
                } else {
                    startLoginOrRegisterActivity();
                }
            }
        });
    }

    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing needs the video's title, share URL and head image, so it is skipped
                // while video is null.
                if (video != null) {
                    new ShareTextDialog(getActivity(), "云上观德", "向您推荐视频" + video.getTitle(), video.getShareUrl(), video.getHeadView()).show();
                }
                break;
        }
    }
}
