/*
 * Checks connectivity through ConnectivityManager's active network.
 */
package com.obsalio.ysgd.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, reported as false; a network that is still connecting also
        // gives false.
        return info != null && info.isConnected();
    }

    /**
     * 同 isNetworkAvailable，不弹任何提示
     */
    public static boolean isNetworkAvailableNoDialog(Context context) {
        return isNetworkAvailable(context);
    }
}
