/*
 * Reads the current display metrics in pixels. getScreenRatio divides height by width, so the
 * ratio is above 1 in portrait and below 1 in landscape, where the metrics swap.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕高宽比，如 1920x1080 为 1.78
     */
    public static float getScreenRatio(Context context) {
        Point size = getScreenSize(context);
        return (float) size.y / size.x;
    }
}
