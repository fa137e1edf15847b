/*
 * Shows one news item as a list: a web-rendered header with the article and a like button,
 * followed by paged comments from the server. The activity reads a NewsBean from the intent,
 * loadComments builds the page request, and requestComments fills the comment list, rebinding the
 * header from the server copy on each reload. page, totalPage and totalCount are shared between
 * the load-more listener and the response handler, and they decide when the footer shows the end.
 * A written comment comes back through onActivityResult and triggers a reload, and finish hands
 * the current bean back to the caller.
 */
package com.obsalio.ysgd.module.news;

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
import com.obsalio.ysgd.bean.NewsBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.fabIcon)
    FloatingActionButton fabIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_share)
    ImageButton ivShare;
    /**
     * Read from the intent in onCreate and replaced by the server copy on each reload. It is
     * passed to the header, whose like action updates this same object, so finish returns the new
     * like state.
     */
    private NewsBean newsBean; // 数据
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private NewsDetailHeadView headView;
    /**
     * Sent when the comment editor is launched and matched in onActivityResult; it is unrelated to
     * the requestCode a caller passes to start.
     */
    private final int requestCode = 100;
    /**
     * Next page to ask for on load-more; set to the server's page plus one after each success.
     */
    private int page = 1; // 当前页数
    private int rows = 50;//每页条数
    private int totalPage = 1;//总页数
    private int totalCount = 0;//总条数
    private ArrayList<JSONObject> comments = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> adapter = null;

    /**
     * The caller gets RESULT_OK with the bean under "data" when this activity finishes.
     */
    public static void start(Activity activity, int requestCode, NewsBean bean) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("newsBean", bean);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 按 id 打开：详情和评论按 id 加载，加载后用服务器返回的资讯替换
     */
    public static void getInstance(Activity activity, int id) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("newsBean", bean);
        // Started without a request code, so the bean set in finish is not delivered back to this
        // caller.
        activity.startActivity(intent);
    }

    /**
     * Sets the layout, comment adapter, refresh and load-more listeners and header, then starts
     * the first load; it does nothing if the list was not bound.
     */
    private void initRecyclerView() {
        if (rlList != null) {
            rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), comments, R.layout.adapter_cricle_detail_item) {
                @Override
                public void convert(MRecylerViewHolder myViewHolder, final JSONObject item, int position) {
                    TextView tv_content = myViewHolder.getView(R.id.tv_content);
                    TextView tv_userName = myViewHolder.getView(R.id.tv_userName);
                    TextView tv_date = myViewHolder.getView(R.id.tv_date);
                    final ImageView headImg = myViewHolder.getView(R.id.iv_headImg);
                    tv_content.setText(item.optString("content"));
                    tv_userName.setText(item.optString("nickname"));
                    tv_date.setText(item.optString("addtime"));

                    ImageLoadBuilder.displaySmallImage(item.optString("headimg"), headImg);

                    headImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomePageActivity.startWithTransition(getActivity(), headImg, item.optString("userid"), item.optString("headimg"));
                        }
                    });

                    // A comment with a recvuserid is a reply and gets a prefix: recvnickname "A"
                    // and content "ok" give "回复A:ok". Otherwise the plain content is shown.
                    if (TextUtils.isEmpty(item.optString("recvuserid"))) {
                        tv_content.setText(item.optString("content"));
                    } else {
                        tv_content.setText("回复" + item.optString("recvnickname") + ":" + item.optString("content"));
                    }
                }
            };
            // The list holds this wrapper, not the inner adapter, so requestComments notifies the
            // wrapper after the rows change.
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            rlList.setAdapter(lRecyclerViewAdapter);

            rlList.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets a TheEnd or Loading footer before page 1 is fetched again.
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    loadComments(true);
                }
            });
            rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rlList);
                    // A request is already in flight; returning here avoids asking for the same
                    // page twice.
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }

                    // The end is reached only when both conditions hold. Example: records 120,
                    // rows 50, total 3. After page 3 loads, page is 4 and 120 rows are held, so
                    // the footer shows TheEnd instead of requesting page 4.
                    if (comments.size() >= totalCount && page > totalPage) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows,
                                LoadingFooter.State.TheEnd, null);
                        return;
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows,
                                LoadingFooter.State.Loading, null);

                        loadComments(false);
                    }


                }
            });

            // The header is added once here and rebound on each reload. It must exist before
            // loadComments, because a successful reload calls headView.bindNews.
            headView = new NewsDetailHeadView(getActivity());
            RecyclerViewUtils.setHeaderView(rlList, headView);


            loadComments(true);
        }
    }


    /**
     * With reload, the list is cleared and the header rebound from "newsData"; without it, rows
     * are appended. On error or failure the refresh spinner stops and the footer returns to Normal,
     * and page is kept, so the
     * next load-more asks for the same page again.
     */
    public void requestComments(String requestUrl, Map<String, String> map, final boolean reload) {

        HttpRequest.postWithDialog(requestUrl, map, new HttpRequest.ICallListener() {
            @Override
            public void onError(String msg) {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                // Rows are appended in server order; on reload the old rows are cleared first, so
                // a refresh replaces them instead of duplicating them.
                JSONArray jsonArray = obj.optJSONArray("dataList");
                if (reload) {
                    comments.clear();

                    JSONObject object = obj.optJSONObject("newsData");
                    // "newsData" is read only on reload, so after a launch by id the header shows
                    // the article once page 1 arrives.
                    newsBean = NewsBean.getBean(object);
                    headView.bindNews(newsBean);
                }

                for (int index = 0; index < jsonArray.length(); index++) {
                    comments.add(jsonArray.optJSONObject(index));
                }

                adapter.setData(comments);

                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                lRecyclerViewAdapter.notifyDataSetChanged();

                rlList.refreshComplete();

                // Uses the page the server reports plus one, not the local page plus one, so the
                // next load-more follows the page that was actually returned.
                page = obj.optInt("page") + 1;
                totalPage = obj.optInt("total");
                totalCount = obj.optInt("records");

                // A single page means there is nothing more to load, so the footer shows the end
                // at once.
                if (totalPage == 1) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, rows,
                            LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                }
            }


            @Override
            public void onFailure(JSONObject obj) {
                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                rlList.refreshComplete();
            }
        });
    }

    public void loadComments(boolean reload) {
        // A reload asks for page 1 without resetting page, so after a failed reload the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (reload) {
            requestPage = 1;
        }

        // All values are sent as strings: the page, the news id and the page size of 50.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", requestPage + "");
        map.put("id", newsBean.getId() + "");
        map.put("rows", rows + "");

        requestComments(MUrl.getNewsDetialUrl, map, reload);
    }

    /**
     * Overridden so every way of closing, including the toolbar close icon, returns the bean.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("data", newsBean);

        setResult(RESULT_OK, data);

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment editor reloads, so the new comment appears
        // from page 1.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadComments(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Binding comes first, and newsBean is read before initRecyclerView, because the first
        // loadComments reads rlList and newsBean.getId().
        ButterKnife.bind(this);

        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        initRecyclerView();


        toolbar.setTitle("德信资讯");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //写评论
        fabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the login or register screen opens instead of the
                // comment editor.
                if (getLoginUser2() != null) {
                    CommentForHonorStreetActivity.launchForResult(getActivity(), newsBean.getId() + "", getLoginUser2().getHeadimg(), 2, requestCode);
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
                // Takes the first entry of a '|'-separated image list, so "a.jpg|b.jpg" gives
                // "a.jpg"; a string with no '|' is used whole.
                String shareImg = newsBean.getImgStr().split("\\|").length > 0 ? newsBean.getImgStr().split("\\|")[0] : newsBean.getImgStr();
                ShareTextDialog shareTextDialog = new ShareTextDialog(getActivity(), "云上观德", "向您推荐" + newsBean.getTitle(), newsBean.getShareUrl(), shareImg);
                shareTextDialog.show();
                break;
        }
    }
}
