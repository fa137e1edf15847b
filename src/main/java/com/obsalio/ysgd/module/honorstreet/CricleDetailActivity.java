/*
 * Shows one honor record: a header view filled from the record, with a paged comment list under
 * it, loaded for the id passed in the start intent. onCreate reads the id and mode, binds views
 * and calls initList, which builds the adapters, header and refresh/load-more listeners and starts
 * the first refresh. Every load goes through loadData into requestData. Its success callback
 * rebuilds honorRecord on a refresh, appends rows and updates the page, totalPages and
 * totalRecords state that load-more reads. The floating button opens the comment screen and
 * reloads on its result, and leaving hands honorRecord back to the caller.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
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
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honorstreet.headview.HonorStreetHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 榮譽圈詳細
 */

public class CricleDetailActivity extends MActivity {
    @BindView(R.id.fabIcon)
    FloatingActionButton fabIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_share)
    ImageButton ivShare;
    @BindView(R.id.iv_emptyView)
    ImageView ivEmptyView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    /**
     * Rows shown by the list; only a successful refresh reply clears it, so load-more replies
     * append.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<>();
    private MRecylerBaseAdapter<JSONObject> listAdapter = null;
    /**
     * Next page for load-more, set from the reply's page plus one.
     */
    private int page = 1;
    private int pageSize = 50;
    /**
     * Taken from the reply's total field and compared with page to decide when load-more stops.
     */
    private int totalPages = 1;
    private int totalRecords = 0;
    /**
     * Request code for the comment screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    private final int refreshRequestCode = 99;

    private LRecyclerViewAdapter recyclerAdapter;
    private HonorStreetHeadView headView;
    /**
     * Record id from the intent extra id, default 0; sent as dataid and stamped onto honorRecord.
     */
    private int dataId;

    /**
     * Built from the latest refresh reply and null until one succeeds; the header, share button,
     * comment launch and returned result all read it.
     */
    private HonorRecordBean honorRecord;
    /**
     * Intent extra; 1 selects one empty-state image and any other value the other, and it is also
     * passed to the header view.
     */
    private int modeType;

    /**
     * Starts the screen for a result so the caller receives honorRecord under the extra data; data
     * is the record id, read back as id in onCreate.
     */
    public static void start(Activity context, int data, int modeType, int requestCode) {
        Intent intent = new Intent(context, CricleDetailActivity.class);
        intent.putExtra("id", data);
        intent.putExtra("modeType", modeType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 加载列表
     */
    private void initList() {
        // If rl_list was not bound, nothing is set up or loaded.
        if (rl_list != null) {
            rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), dataList, R.layout.adapter_cricle_detail_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final JSONObject item, int position) {
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    TextView tv_userName = (TextView) holder.getView(R.id.tv_userName);
                    TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                    final ImageView iv_headImg = (ImageView) holder.getView(R.id.iv_headImg);
                    tv_content.setText(item.optString("content"));
                    tv_userName.setText(item.optString("nickname"));
                    tv_date.setText(item.optString("addtime"));
                    ImageLoadBuilder.displaySmallImage(item.optString("headimg"), iv_headImg);
                    iv_headImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomePageActivity.startWithTransition(CricleDetailActivity.this.getActivity(), iv_headImg, item.optString("userid"), item.optString("headimg"));
                        }
                    });
                    // A comment with a recipient is shown as a reply prefixed with the recipient's
                    // nickname, replacing the plain text set above.
                    if (TextUtils.isEmpty(item.optString("recvuserid"))) {
                        tv_content.setText(item.optString("content"));
                    } else {
                        tv_content.setText("回复" + item.optString("recvnickname") + ":" + item.optString("content"));
                    }
                }
            };
            // The wrapping adapter carries the header, so list changes are announced on it rather
            // than on listAdapter.
            recyclerAdapter = new LRecyclerViewAdapter(listAdapter);
            rl_list.setAdapter(recyclerAdapter);
            headView = new HonorStreetHeadView(getActivity(), modeType);
            RecyclerViewUtils.setHeaderView(rl_list, headView);
            rl_list.setEmptyView(llEmpty);
            rl_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets the footer so an earlier TheEnd state does not survive a
                    // pull-to-refresh.
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                    loadData(true);
                }
            });
            rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Ignores scroll-triggered load-more while a request is already out.
                    if (RecyclerViewStateUtils.getFooterViewState(rl_list) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // Both must hold to stop. After a reply with page 3, total 3 and records 120,
                    // page becomes 4 and 120 rows are held, so TheEnd is shown; if either
                    // condition falls short, the next page is requested.
                    if (dataList.size() >= totalRecords && page > totalPages) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
                        loadData(false);
                    }
                }
            });
            // First load; its reply also fills the header.
            loadData(true);
        }
    }

    public void requestData(String url, Map<String, String> map, final boolean refresh) {
        // The dialog variant of the POST; only onSuccess changes rows and paging.
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                JSONArray array = obj.optJSONArray("rows");
                // Only a refresh drops the old rows and rebuilds the header record, from
                // streetForm plus the optional storydata.
                if (refresh) {
                    dataList.clear();
                    JSONObject newObject = obj.optJSONObject("streetForm");
                    JSONObject storyObject = obj.optJSONObject("storydata");
                    honorRecord = HonorRecordBean.getInstance(newObject);
                    if (storyObject != null) {
                        honorRecord.setHonorStory(storyObject.optString("txtcontent"));
                        honorRecord.setUserHonorDate(storyObject.optString("intervalTime"));
                    }
                    // The id comes from the intent, not the reply, so sharing uses the id the
                    // screen was opened with.
                    honorRecord.setId(dataId);
                    headView.setVaules(honorRecord);
                }

                for (int i = 0; i < array.length(); i++) {
                    dataList.add(array.optJSONObject(i));
                }
                listAdapter.setData(dataList);
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                recyclerAdapter.notifyDataSetChanged();
                rl_list.refreshComplete();
                // Paging comes from the reply. For example, page 2 with total 5 sets page to 3 for
                // the next load-more and leaves the footer at Normal.
                page = obj.optInt("page") + 1;
                totalPages = obj.optInt("total");
                totalRecords = obj.optInt("records");
                // A single page means there is nothing more to load, so the footer shows TheEnd at
                // once.
                if (totalPages == 1) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                }
                if (dataList.size() == 0) {
                    rl_list.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error) {
                // On error, the rows and paging are kept; only the refresh spinner and footer are
                // reset, and the list is made visible again.
                rl_list.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                if (llEmpty.getVisibility() == View.VISIBLE) {
                    llEmpty.setVisibility(View.GONE);
                    rl_list.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(JSONObject obj) {
                // Same recovery as onError, for a reply the request layer reports as failed.
                rl_list.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
                if (llEmpty.getVisibility() == View.VISIBLE) {
                    llEmpty.setVisibility(View.GONE);
                    rl_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void loadData(boolean refresh) {
        // Only a refresh restarts at page 1. Load-more reuses the page left by the last successful
        // reply.
        // A refresh asks for page 1 without resetting page, so after a failed refresh the
        // next load-more still asks for the page after the rows shown.
        int requestPage = page;
        if (refresh) {
            requestPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", requestPage + "");
        map.put("dataid", dataId + "");
        map.put("rows", pageSize + "");
        requestData(MUrl.getCommentLstUrl, map, refresh);
    }

    @Override
    public void finish() {
        // Returns the current record so the caller can update its copy; the toolbar close button
        // also ends here.
        Intent data = new Intent();
        data.putExtra("data", honorRecord);
        // honorRecord stays null until the first load succeeds.
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment screen reloads, starting again from page 1.
        if (requestCode == refreshRequestCode && resultCode == RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.activity_cricle_detail);
        // Binding must follow setContentView, because every field is required and a missing view
        // makes bind throw.
        ButterKnife.bind(this);
        fabIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F0640F")));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("荣誉");
        toolbar.setNavigationIcon(R.mipmap.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before initList, since the first load sends dataId and the header is built with
        // modeType.
        dataId = getIntent().getIntExtra("id", 0);
        modeType = getIntent().getIntExtra("modeType", 0);
        if (modeType == 1) {
            ivEmptyView.setImageResource(R.mipmap.loading_honorreview_h);
        } else {
            ivEmptyView.setImageResource(R.mipmap.loading_honorreview_v);
        }
        fabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments need a logged-in user; otherwise the login or register screen opens
                // instead.
                if (getLoginUser2() != null) {
                    // The id is the intent's, so this works before the first load. The request
                    // code makes onActivityResult reload after a posted comment.
                    CommentForHonorStreetActivity.launchForResult(getActivity(), dataId + "", honorRecord == null ? null : honorRecord.getImagekey(), CommentForHonorStreetActivity.TYPE_DEFAULT, refreshRequestCode);
                } else {
                    startLoginOrRegisterActivity();
                }
            }
        });

        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same result as finish, before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("data", honorRecord);
            setResult(RESULT_OK, data);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing needs a loaded record with an image key; otherwise the click does
                // nothing.
                if (honorRecord == null || TextUtils.isEmpty(honorRecord.getImagekey())) {
                    return;
                }
                String url = honorRecord.getImagekey();
                String honorStory = honorRecord.getHonorStory();
                // Falls back to the record's content when no story text came with the reply.
                if (TextUtils.isEmpty(honorStory)) {
                    honorStory = honorRecord.getContent();
                }
                // The share page URL template is filled with the record id.
                String shareUrl = String.format(H5Config.shareDetailUrl, honorRecord.getId());
                new ShareTextDialog(getActivity(), "云上观德", "分享荣誉:" + honorStory, shareUrl, url).show();
                break;
        }
    }
}
