/*
 * Wraps onClick so that onMultiClick runs only when at least 1000 ms have passed since the last
 * accepted click on this listener.
 */
package com.obsalio.ysgd.common.parentView;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 时忽略后一次
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    // 首次点击总是生效
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only accepted clicks move lastClickTime: clicks at 5000, 5600 and 6000 ms run
        // onMultiClick at 5000 and 6000.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
