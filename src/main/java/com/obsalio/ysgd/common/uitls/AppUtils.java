package com.obsalio.ysgd.common.uitls;

import android.content.SharedPreferences;

import com.obsalio.ysgd.common.utils.SharedPreferences.MySpUtils;

/**
 * Static preference accessors. commit() writes synchronously on the calling thread before
 * returning.
 */
public class AppUtils extends MySpUtils {
    /**
     * 设置app是否已开启
     *
     * @param isStart 是否开启
     */
    public static void setOpenApp(boolean isStart) {
        SharedPreferences sp = getAppSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("app_start", isStart);
        editor.commit();
    }

    /**
     * 获取app是否开启
     *
     * @return boolean
     */
    public static boolean getOpenApp() {
        // Returns false until setOpenApp has stored a value.
        return getAppSharedPreferences().getBoolean("app_start", false);
    }

    /**
     * 设置当前用户ID
     *
     * @param userId 用户ID
     */
    public static void setLoginUserId(String userId) {
        SharedPreferences sp = getAppSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("loginRealUserId", userId);
        editor.commit();
    }

    /**
     * 获取当前登录用户ID
     *
     * @return String
     */
    public static String getLoginUserId() {
        // Returns an empty string when no user id has been stored.
        return getAppSharedPreferences().getString("loginRealUserId", "");
    }

    /**
     * 设置用户类型
     *
     * @param type 用户类型
     */
    public static void setUserType(int type) {
        // The user type lives in the per-user preferences, not the shared ones. When
        // getUserSharedPreferences() returns null the write is dropped, and getUserType() then returns 0.
        SharedPreferences sp = getUserSharedPreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("userType", type);
            editor.commit();
        }
    }

    /**
     * 获取用户类型
     *
     * @return int
     */
    public static int getUserType() {
        SharedPreferences sp = getUserSharedPreferences();
        if (sp != null) {
            return sp.getInt("userType", 0);
        }
        return 0;

    }
    /**
     * 设置SessionId
     *
     * @param sessionId sessionId
     */
    public static void setSessionId(String sessionId) {
        SharedPreferences sp = getAppSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sessionId", sessionId);
        editor.commit();
    }

    /**
     * 获取SessionId
     *
     * @return String
     */
    public static String getSessionId() {
        SharedPreferences sp = getAppSharedPreferences();
        if (sp != null) {
            // Returns an empty string when no session id has been stored.
            return sp.getString("sessionId", "");
        }
        return null;
    }
}
