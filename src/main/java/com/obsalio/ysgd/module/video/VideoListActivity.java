/*
 * Screen listing one user's videos, opened through getInstance, which carries the user id that
 * VideoListFragment later reads from this activity's intent.
 */
package com.obsalio.ysgd.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

public class VideoListActivity extends MActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast below assumes this layout contains a TitleFragment with id fr_title.
        setContentView(R.layout.activity_video_list);
        ((TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title)).setTitleText("视频");
    }

    public static void getInstance(MActivity mActivity, String userId){
        Intent intent = new Intent(mActivity, VideoListActivity.class);
        intent.putExtra("userId", userId);
        mActivity.startActivity(intent);
    }
}
