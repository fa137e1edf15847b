/*
 * Shows a placeholder screen whose title depends on the launch extra "type" and whose EmptyLayout
 * is always put into its non-existent state. getInstance is the entry point; it packs the type
 * into the intent that onCreate later reads.
 */
package com.obsalio.ysgd.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

public class EmptyActivity extends MActivity {
    //0 代表视频  1 直播
    @BindView(R.id.elLayout)
    EmptyLayout elLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        ButterKnife.bind(this);
        // The title fragment can only be found after setContentView, because it is part of that
        // layout.
        TitleFragment fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        // A missing extra defaults to 0; any value other than 0, not just 1, gives the live-stream
        // title.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            fr_title.setTitleText("视频详情");
        } else {
            fr_title.setTitleText("直播详情");
        }
        elLayout.showNonExistent();
    }

    public static void getInstance(MActivity mContext, int type) {
        Intent intent = new Intent(mContext, EmptyActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

}
