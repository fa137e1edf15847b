/*
 * Splash screen that restores the saved user into MyApplication when a user id is stored, then
 * waits 1.5 seconds on a background thread. After the wait it opens MainActivity if
 * CommentSpUtils.isAppStart() is true, or GuideActivity otherwise, and finishes. The handler runs
 * on the main thread and does nothing once the screen is destroyed.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.StatusBarUtil;

/**
 * 欢迎页
 */
public class SplashActivity extends MActivity {

    /**
     * Written in onDestroy and read in the handler, both on the main thread; it stops a message
     * posted after the queue was cleared.
     */
    private boolean destroyed;

    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (destroyed) {
                return false;
            }
            // This flag alone chooses between the main screen and the guide; the login state plays
            // no part in the choice.
            if (CommentSpUtils.isAppStart()) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            } else {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
            finish();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparentStatusBar(getActivity());
        // A saved user with an empty id is not restored, so MyApplication keeps whatever login
        // user it already had.
        if (CommentSpUtils.getUserInfo() != null && !TextUtils.isEmpty(CommentSpUtils.getUserInfo().getUserid())) {
            MyApplication.getInstance().setLoginUser(CommentSpUtils.getUserInfo());
        }
        Thread thread = new Thread(new MovingToMainThread());
        thread.start();
    }

    /** Leaving the splash before the wait ends opens no next screen after it. */
    @Override
    protected void onDestroy() {
        destroyed = true;
        // A message already queued is removed here; one posted later by the thread is dropped by
        // the destroyed check.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private class MovingToMainThread implements Runnable {
        @Override
        public void run() {
            try {
                // An interrupt during the wait skips the message, so the splash stays open with no
                // next screen.
                Thread.sleep(1500);
                mainHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
