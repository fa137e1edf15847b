/*
 * Sets the window's status bar either fully transparent with the layout drawn beneath it, or to a
 * darkened solid colour for screens built on a DrawerLayout. From API 21 both methods clear the
 * translucent flag, set the layout flags, let the window draw the bar background and then set its
 * colour. Below 21 the transparent variant falls back to the translucent flag, and the colour
 * variant only tints the DrawerLayout's own status bar area.
 */
package com.obsalio.ysgd.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏透明与着色
 */
public class StatusBarUtil {

    /**
     * 状态栏透明，布局延伸到状态栏下面
     */
    public static void setTransparentStatusBar(Activity activity) {
        // An alpha of 0 gives fully transparent black, so no scrim is drawn over the content.
        setTransparent(activity, 0);
    }

    /**
     * 状态栏透明，statusBarAlpha(0-255)为状态栏上黑色遮罩的透明度
     */
    public static void setTransparent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only takes effect while the translucent flag is off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, so both of the flag calls here are needed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Only the alpha varies: for example, 64 gives black at about a quarter opacity over
            // the content behind the bar.
            window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            // Older versions cannot set a bar colour, so statusBarAlpha is ignored here and the
            // system's own translucent bar is used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * DrawerLayout 界面的状态栏颜色，statusBarAlpha(0-255)为加深的程度；布局不再延伸到状态栏下面
     */
    public static void setStatusBarColor(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        // The factor darkens each channel. For example, alpha 51 gives a = 0.8, so red 200 becomes
        // (int)(160 + 0.5) = 160. The input's own alpha is dropped and the result is opaque.
        float a = 1 - statusBarAlpha / 255f;
        int barColor = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        drawerLayout.setStatusBarBackgroundColor(barColor);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN is left out, so content stays below the bar instead of extending
            // under it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(barColor);
        }
    }
}
