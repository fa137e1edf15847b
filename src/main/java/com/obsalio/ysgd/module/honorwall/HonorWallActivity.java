/*
 * Shows a user's honor wall. onCreate reads the userId extra and may add an edit button, then
 * builds a three-column grid with a header view and posts a request for the honors. In the
 * response, the first three entries go to the header (HonorWallView) and the rest fill the grid;
 * an empty response shows the empty layout instead. The edit button hands every honor to
 * HonorsWallManagerActivity, and when that activity returns RESULT_OK the wall is loaded again.
 * finish sets RESULT_OK before closing.
 */
package com.obsalio.ysgd.module.honorwall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.honormanager.HonorManagerDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 荣誉墙页面
 *
 */
public class HonorWallActivity extends MActivity {

    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private LRecyclerViewAdapter wrapperAdapter;

    private HonorWallView honorWallView;
    private String userId;
    /**
     * Used both to start the editor and to recognise its result; the parameter of onActivityResult
     * shadows it, so that method reads it as this.requestCode.
     */
    private int requestCode = 100;

    /**
     * Holds the entries from the fourth onward and is the list the grid adapter draws; fetchHonors
     * clears and refills this same instance.
     */
    private ArrayList<HonorRecordBean> honorList = new ArrayList<>();
    /**
     * Holds at most the first three entries, shown in the header; the edit button joins it before
     * honorList to rebuild the server order.
     */
    private ArrayList<HonorRecordBean> topHonorList = new ArrayList<>();

    private MRecylerBaseAdapter honorAdapter = null;

    public static void start(MActivity activity, String userId) {
        Intent intent = new Intent(activity, HonorWallActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }


    /**
     * The caller gets RESULT_OK under its own request code whenever this page finishes, because
     * finish sets that result.
     */
    public static void startForResult(MActivity activity, String userId, int requestCode) {
        Intent intent = new Intent(activity, HonorWallActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initRecyclerView() {
        // The adapter is built on the honorList instance that fetchHonors later refills.
        honorAdapter = new MRecylerBaseAdapter<HonorRecordBean>(getActivity(), honorList, R.layout.adpater_honor_wall_list_item) {
            @Override
            public void convert(MRecylerViewHolder helper, HonorRecordBean item, int position) {
                ImageView imageView = (ImageView) helper.getView(R.id.ivPic);
                ImageLoadBuilder.displaySmallImage(item.getImagekey(), imageView);

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The square side is the display width / 3 minus 20dp minus 3 × 4dp. For a
                // 1080-pixel display where dip2px gives 60 and 12 pixels, that is 360 - 60 - 36 =
                // 264.
                layoutParams.height = getWindowManager().getDefaultDisplay().getWidth() / 3 - DensityUtil.dip2px(getActivity(), 20)
                        - DensityUtil.dip2px(getActivity(), 4) * 3;
                layoutParams.width = layoutParams.height;

                imageView.setLayoutParams(layoutParams);
            }
        };
        // The wrapper carries the header view and the click listener, so change notifications in
        // fetchHonors go through it rather than through honorAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(honorAdapter);
        rlList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes honorList directly; the check only skips the call when that
                // list is empty.
                if (honorList != null && honorList.size() != 0) {
                    HonorRecordBean honorRecordBean = honorList.get(position);
                    HonorManagerDetailActivity.start(getActivity(), honorRecordBean.getId());
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setAdapter(wrapperAdapter);
        // The header starts hidden (see HonorWallView.initViews) until fetchHonors calls
        // bindHonors.
        honorWallView = new HonorWallView(getActivity());
        RecyclerViewUtils.setHeaderView(rlList, honorWallView);

        // With pull-to-refresh off, the list reloads only when the page is created or when the
        // editor returns RESULT_OK.
        rlList.setPullRefreshEnabled(false);
    }

    /**
     * The failure and error callbacks do nothing, so a failed request leaves the lists and the
     * visible views as they were.
     */
    public void fetchHonors(String url, Map<String, String> map) {
        HttpRequest.postSilently(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONArray("dataList");

                // Both lists are cleared before refilling, so a reload replaces the old entries
                // instead of appending to them.
                topHonorList.clear();
                honorList.clear();
                if (jsonArray != null && jsonArray.length() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    rlList.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // For example, with 5 entries, indices 0–2 go to the header and 3–4 to the
                        // grid; with 2 entries the grid stays empty and the header shows two
                        // images.
                        if (i < 3) {
                            topHonorList.add(HonorRecordBean.getInstance(jsonArray.optJSONObject(i)));
                        } else {
                            honorList.add(HonorRecordBean.getInstance(jsonArray.optJSONObject(i)));
                        }
                    }
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                }

                // These calls run even for an empty response, so the header is bound with an empty
                // list and the grid is redrawn empty.
                honorAdapter.setData(honorList);
                honorWallView.bindHonors(topHonorList);
                wrapperAdapter.notifyDataSetChanged();
                rlList.refreshComplete();

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK, whether or not anything was edited.
        setResult(RESULT_OK);
        super.finish();
    }

    public void loadHonors() {
        HashMap<String, String> map = new HashMap<>();
        // With no userId, the request carries no selUserId parameter at all.
        if (!TextUtils.isEmpty(userId)) {
            map.put("selUserId", userId);
        }
        fetchHonors(MUrl.getUserHonorwallUrl, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from the editor, started with this.requestCode, triggers a reload, and
        // only if it came back with RESULT_OK.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadHonors();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_wall);

        // Binding must come before any use of llEmpty or rlList.
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("荣誉墙");
        userId = getIntent().getStringExtra("userId");
        // The edit button appears only when no userId was passed, or when it equals the logged-in
        // user's non-empty id (a signed-out visitor gets none).
        if (TextUtils.isEmpty(userId) || (getLoginUser2() != null && !TextUtils.isEmpty(getLoginUser2().getUserid()) && userId.equals(getLoginUser2().getUserid()))) {
            titleFragment.setSubmitButton("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HonorsWallManagerActivity.class);
                    // The copy keeps the display order: the header honors first, then the grid
                    // honors.
                    ArrayList<HonorRecordBean> arr = new ArrayList<>();
                    arr.addAll(topHonorList);
                    arr.addAll(honorList);
                    intent.putExtra("arrayList", arr);
                    startActivityForResult(intent, requestCode);
                }
            });
        }
        // initRecyclerView must run before loadHonors, because the response callback uses
        // honorAdapter, honorWallView and wrapperAdapter.
        initRecyclerView();
        loadHonors();
    }
}
