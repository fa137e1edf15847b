/*
 * Converts between dp, sp and px using the display metrics of the given Context; the alias methods
 * delegate to dip2px or dp2pxFloat.
 */
package com.obsalio.ysgd.common.utils;

import android.content.Context;

/**
 * dp、sp 与 px 的转换
 */
public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values: 10 dp at density 2.75 is 27.5 px,
        // which becomes 28.
        return (int) (dp2pxFloat(context, dpValue) + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * dp 转 px（不取整）
     */
    public static float dp2pxFloat(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float toPx(Context context, float dpValue) {
        return dp2pxFloat(context, dpValue);
    }

    public static float px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so sp results follow the text size
        // setting.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
