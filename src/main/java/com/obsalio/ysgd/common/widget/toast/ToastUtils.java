/*
 * Static helpers that show toasts through one shared Toast object. Each public method switches to
 * the application context and calls showResId or showText. Those methods call prepareToast to
 * create the toast and its view on first use, then set the text and duration and call show. Any
 * exception is printed and not rethrown.
 */
package com.obsalio.ysgd.common.widget.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 类似toast可替换使用
 */
public class ToastUtils {

    /**
     * Created once, from the first context passed in, and reused by every later call.
     */
    private static Toast toast;
    private static View toastView;

    private ToastUtils() {


    }

    /**
     * 避免吐司重新赋值
     */
    @SuppressLint("ShowToast")
    private static void prepareToast(Context cx) {
        if (toast == null) {
            toast = new Toast(cx);
        }
        if (toastView == null) {
            // A toast built with new Toast has no view, and setText needs the standard message
            // view, so that view is taken from a makeText toast.
            toastView = Toast.makeText(cx, "", Toast.LENGTH_SHORT).getView();
        }
        // The view is attached again on every call, before the text is set.
        toast.setView(toastView);
    }


    /**
     * 短时间显示Toast
     */
    public static void showShortResId(Context context, int message) {
        // The application context is used so the static toast does not hold on to an activity.
        showResId(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    private static void showResId(Context context, int message, int duration) {
        // A resource id of 0 is ignored and nothing is shown.
        if (message != 0) {
            try {
                prepareToast(context);
                toast.setText(message);
                toast.setDuration(duration);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        showText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    private static void showText(Context context, CharSequence message, int duration) {
        try {
            prepareToast(context);
            toast.setText(message);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 长时间显示Toast
     */
    public static void showLongResId(Context context, int message) {
        showResId(context.getApplicationContext(), message, Toast.LENGTH_LONG);
    }


    /**
     * 短时间显示Toast
     */
    public static void showShortText(Context context, CharSequence message) {
        showText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
    }


    /**
     * Same as showShort, kept under another name.
     */
    public static void showShortToast(Context context, CharSequence message) {
        showShort(context, message);
    }

    /**
     * Same as showShort.
     */
    public static void showToast(Context context, CharSequence message) {
        showShort(context, message);
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        showText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
    }


}
