/*
 * Keeps timestamps and sync flags keyed by an int type, plus a login type, in the per-user file,
 * so every call needs a logged-in real user id, since getUserSharedPreferences returns null
 * otherwise.
 */
package com.obsalio.ysgd.common.utils.SharedPreferences;

import android.content.SharedPreferences;

/**
 * 定义了SP里面常用的保存数据的方法
 */
public class ConnectSpUtils extends MySpUtils {

    public static void saveConversionTime(int type, long startTime) {
        String key = "conversineType" + type;
        long time = getConversionTime(type);
        // The stored time only moves forward: with 500 stored, a startTime of 300 is ignored and
        // 700 replaces it; an equal value is rewritten.
        if (time <= startTime) {
            getUserSharedPreferences().edit().putLong(key, startTime).commit();
        }
    }

    public static long getConversionTime(int type) {
        String key = "conversineType" + type;
        return getUserSharedPreferences().getLong(key, 0);
    }

    public static void saveLoginType(int type) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putInt("loginType", type);
        editor.commit();
    }

    public static void saveIsSyncedMsg(int type, boolean isSyncMsg) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putBoolean("isSyncedMsg" + type, isSyncMsg);
        editor.commit();
    }

    public static boolean isSyncedMsg(int type) {
        return getUserSharedPreferences().getBoolean("isSyncedMsg" + type, false);
    }
}
