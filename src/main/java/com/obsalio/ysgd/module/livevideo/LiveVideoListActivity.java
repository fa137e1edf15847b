/*
 * Shows the live video screen from activity_live_video_list, setting the title fragment's text and
 * keeping the userId extra the activity was started with. getInstance is the entry point; it puts
 * the user id into the intent before starting the activity.
 */
package com.obsalio.ysgd.module.livevideo;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

public class LiveVideoListActivity extends MActivity {
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_list);
        FragmentManager fragmentManager = getFragmentManager();
        // Fragments from the layout exist only after setContentView; the cast requires this id
        // to hold this type.
        TitleFragment titleFragment = (TitleFragment) fragmentManager.findFragmentById(R.id.fr_title);
        titleFragment.setTitleText("观展");
        // getStringExtra returns null when the caller did not supply the extra.
        userId = getIntent().getStringExtra("userId");
    }

    /**
     * The user id travels as the "userId" intent extra, the key this activity reads back in
     * onCreate.
     */
    public static void getInstance(MActivity mActivity, String userId){
        Intent intent= new Intent(mActivity, LiveVideoListActivity.class);
        intent.putExtra("userId",userId);
        mActivity.startActivity(intent);
    }
}
