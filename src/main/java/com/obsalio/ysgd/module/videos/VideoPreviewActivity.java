/*
 * Plays one video whose location arrives in the path intent extra, which VideoManagerActivity's
 * play button sends. onCreate binds the player, makes the title toolbar background transparent,
 * and hands the path to the player in its normal screen layout.
 */
package com.obsalio.ysgd.module.videos;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPreviewActivity extends MActivity {

    private String videoPath;

    @BindView(R.id.custom_videoplayer_standard)
    JCVideoPlayerStandard customVideoplayerStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("");

        titleFragment.getToolbar().setBackgroundColor(getResources().getColor(R.color.transparent));

        videoPath = getIntent().getStringExtra("path");
        // setUp receives the extra exactly as getStringExtra returns it, with SCREEN_LAYOUT_NORMAL
        // as the layout mode.
        customVideoplayerStandard.setUp(videoPath, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL,
                "");
    }
}
