/*
 * init wraps an OrientationEventListener that sorts sensor degrees into four quarters and calls
 * ScreenChange only when the quarter changes; start and stop enable and disable the listener.
 */
package com.obsalio.ysgd.common.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * 监听手机方向（不随界面旋转），方向变化时回调
 * orientation：0 竖直，1 左侧朝上，2 倒置，3 右侧朝上
 */
public class ScreenSwitchUtils {

    public interface ScreenChange {
        void onChange(int orientation);
    }

    private OrientationEventListener listener;
    /**
     * -1 matches no quarter, so the first valid reading is always reported.
     */
    private int orientation = -1;

    public static ScreenSwitchUtils init(Activity activity, final ScreenChange screenChange) {
        final ScreenSwitchUtils utils = new ScreenSwitchUtils();
        utils.listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degree) {
                if (degree == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest 90°: 44 gives 0, 45 gives 1, and 315 or 359 wrap to 0.
                int current = ((degree + 45) / 90) % 4;
                if (current != utils.orientation) {
                    utils.orientation = current;
                    screenChange.onChange(current);
                }
            }
        };
        return utils;
    }

    public void start(Activity activity) {
        listener.enable();
    }

    public void stop() {
        listener.disable();
    }
}
