/*
 * Static accessors for socket session, sync times, identity, unread marks and temporary
 * selections. Most go to the per-user file from MySpUtils.getUserSharedPreferences, which is null
 * without a logged-in real user id. getSocketSessionId, isUnReadMsgMark, isUnReadCommunicationMark
 * and getLastSyncTime check for that and fall back to empty or false, while the other methods use
 * the file directly. The two login-password methods instead use the app-wide file and the same
 * loginPwd key as CommentSpUtils, so writes from either class are visible to both.
 */
package com.obsalio.ysgd.common.utils.SharedPreferences;

import android.content.SharedPreferences;

import java.util.HashMap;

public class LoginUserUtils extends MySpUtils {

    public static void saveSocketSessionId(String socketSessionId) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString("socket_sessionId", socketSessionId);
        editor.commit();
    }

    public static String getSocketSessionId() {
        SharedPreferences sp = getUserSharedPreferences();
        if (sp != null) {
            return sp.getString("socket_sessionId", "");
        } else {
            return "";
        }
    }

    public static void saveLastSyncTime(String lastSyncTime) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString("lastSyncTime", lastSyncTime);
        editor.commit();
    }

    /**
     * Reads the key written by saveTemplateLastSyncTime, which is separate from the lastSyncTime
     * key.
     */
    public static String getTemplateLastSyncTime() {
        return getUserSharedPreferences().getString("saveTemplatelastSyncTime", "");
    }

    public static void saveIdentity(int state, String identityname, String identitycode) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        // State, name and code are committed together, matching the three keys getIdentityMap
        // reads.
        editor.putInt("state", state);
        editor.putString("identityname", identityname);
        editor.putString("identitycode", identitycode);
        editor.commit();
    }

    public static HashMap<String, String> getIdentityMap() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences sp = getUserSharedPreferences();
        // The int state is turned into a string, so an unset state comes back as "0" beside an
        // empty name and code.
        map.put("state", sp.getInt("state", 0) + "");
        map.put("identityname", sp.getString("identityname", ""));
        map.put("identitycode", sp.getString("identitycode", ""));
        return map;
    }

    public static void saveTemplateLastSyncTime(String lastSyncTime) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString("saveTemplatelastSyncTime", lastSyncTime);
        editor.commit();
    }

    public static void saveLoginPwdValue(String drivepwd) {
        // Uses the app-wide file, which stays the same whichever user is logged in, unlike the
        // per-user keys in this class.
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("loginPwd", drivepwd);
        editor.commit();
    }

    public static void saveUnReadDXMark(boolean isRead) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putBoolean("unReadDXMark", isRead);
        editor.commit();
    }

    public static void saveUnReadMsgMark(boolean isRead) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putBoolean("unReadMsgMark", isRead);
        editor.commit();
    }

    public static void saveUnReadCommunicationMark(boolean isRead) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putBoolean("unReadCommunicationMark", isRead);
        editor.commit();
    }

    public static void saveTempInfo(int type, String id) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        // Type and id are written in one commit, so getTempType and getTempId change together;
        // getTempHonorType has its own key.
        editor.putInt("temp_Type", type);
        editor.putString("temp_id", id);
        editor.commit();
    }

    public static void saveTempHonorType(int type) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putInt("temp_honor_type", type);
        editor.commit();
    }

    public static String getTempId() {
        return getUserSharedPreferences().getString("temp_id", "");
    }

    public static int getTempType() {
        return getUserSharedPreferences().getInt("temp_Type", 0);
    }

    public static int getTempHonorType() {
        return getUserSharedPreferences().getInt("temp_honor_type", 0);
    }

    public static boolean isUnReadDXMark() {
        // Unlike isUnReadMsgMark there is no null check here, so this needs a logged-in real user
        // id.
        return getUserSharedPreferences().getBoolean("unReadDXMark", false);
    }

    public static boolean isUnReadMsgMark() {
        SharedPreferences sp = getUserSharedPreferences();
        if (sp != null) {
            return sp.getBoolean("unReadMsgMark", false);
        } else {
            return false;
        }
    }

    public static boolean isUnReadCommunicationMark() {
        SharedPreferences sp = getUserSharedPreferences();
        if (sp != null) {
            return sp.getBoolean("unReadCommunicationMark", false);
        } else {
            return false;
        }
    }

    public static int getLoginUserType() {
        return getUserSharedPreferences().getInt("loginUserType", 0);
    }

    public static String getLastSyncTime() {
        SharedPreferences sp = getUserSharedPreferences();
        if (sp != null) {
            return sp.getString("lastSyncTime", "");
        } else {
            return "";
        }
    }

    public static String getLoginPwd() {
        return getAppSharedPreferences().getString("loginPwd", "");
    }

}
