/*
 * Header shown above the activity list. It inflates a layout holding a button that opens the full
 * activity list and a container that bindData fills with one clickable row per banner. bindData
 * reads bannerList from a list response, rebuilds banners and the row views from scratch on each
 * call, and hides the container's grandparent when there are no banners. Clicks start the next
 * screen through the MActivity passed to the two-argument constructor.
 */
package com.obsalio.ysgd.module.activitise.headview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.BannerBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.activitise.participant.ActivitiseListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabActivitiseHeadView extends RelativeLayout {

    /**
     * Rebuilt on every bindData call; each entry backs one row in contentLayout.
     */
    private ArrayList<BannerBean> banners = new ArrayList<BannerBean>();
    private MActivity activity;

    private LinearLayout contentLayout; // 内容
    private int index;
    private Button discoveryButton;

    public TabActivitiseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabActivitiseHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TabActivitiseHeadView(MActivity activity, int index) {
        super(activity);
        this.activity = activity;
        this.index = index;
        initView();
    }

    public void initView() {
        // Inflates into this view itself, attaching the layout as its child.
        View contentView = inflate(activity, R.layout.tab_activise_head_item, this);

        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);

        discoveryButton = (Button) contentView.findViewById(R.id.btn_discovery);
        discoveryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivitiseListActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    public void bindData(JSONObject object) {


        JSONArray array = object.optJSONArray("bannerList");

        banners.clear();
        // A missing bannerList means the loop runs no iterations, so banners stays empty and the
        // section is hidden below.
        for (int i = 0; array != null && i < array.length(); i++) {

            JSONObject jsonObject = array.optJSONObject(i);

            BannerBean bannerBean = new BannerBean();
            bannerBean.setBannerImage(jsonObject.optString("appImage"));
            bannerBean.setId(jsonObject.optString("activitieid"));
            bannerBean.setContent(jsonObject.optString("title"));
            banners.add(bannerBean);
        }
        // Old rows are removed before new ones are added, so repeated refreshes do not duplicate
        // banners.
        contentLayout.removeAllViews();

        // Visibility is set on the grandparent of contentLayout, so the whole banner section
        // appears or disappears, not just the rows.
        if (banners != null && banners.size() > 0) {

            ((LinearLayout) contentLayout.getParent().getParent()).setVisibility(VISIBLE);

            for (int i = 0; i < banners.size(); i++) {
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_activise_item, null);
                // banner is final within each iteration, so each row's click listener opens the
                // detail screen for its own banner id.
                final BannerBean banner = banners.get(i);
                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

                tvContent.setText(banner.getContent());
                ImageLoadBuilder.displaySmallImage(banner.getBannerImage(), ivImage);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ActivitiesDetailActivity.class);
                        intent.putExtra("id", banner.getId());
                        activity.startActivity(intent);
                    }
                });
                contentLayout.addView(view);
            }
        } else {
            ((LinearLayout) contentLayout.getParent().getParent()).setVisibility(GONE);
        }
    }

}
