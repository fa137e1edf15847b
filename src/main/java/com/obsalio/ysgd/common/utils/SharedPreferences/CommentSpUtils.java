/*
 * Static getters and setters over the app-wide preferences file from MySpUtils, covering launch
 * flags, a device id, a registration-code timestamp, login fields, a push id, a location city and
 * a cached UserBean. Each setter opens an editor, writes one or more keys and calls commit, which
 * writes to disk synchronously; the success flag commit returns is ignored. saveUser or
 * saveUserExtra fill the keys that getUserInfo reads back, and clearUser resets them. The value
 * saved by saveLoginRealUserId also selects the per-user file in
 * MySpUtils.getUserSharedPreferences, so changing it switches which file the other helper classes
 * read and write.
 */
package com.obsalio.ysgd.common.utils.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.utils.MobileSettingUitls;

/**
 * 定义了SP里面常用的保存数据的方法
 *
 */
public class CommentSpUtils extends MySpUtils {

    /**
     * Pairs with isAppStart, which reads false until this has stored true.
     */
    public static void saveAppStart(boolean isStart) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putBoolean("app_start", isStart);
        editor.commit();
    }

    public static boolean isAppStart() {
        return getAppSharedPreferences().getBoolean("app_start", false);
    }

    /**
     * Returns the cached id when one other than the thirteen-zero string is stored. Otherwise it
     * tries the telephony id, then android_id, then MobileSettingUitls, and caches the first two
     * when the write succeeds.
     */
    public static String getDeviceId2(Context ctx) {
        SharedPreferences sp = getAppSharedPreferences();
        String deviceId = "";
        // sp is checked for null here, yet the edits below call sp.edit() directly; a null sp
        // there throws inside the try blocks and is caught there.
        if (sp != null) {
            deviceId = sp.getString("deviceId", "");
        }
        // An empty cache and the thirteen-zero string both count as no id, so a fresh lookup runs.
        if (TextUtils.isEmpty(deviceId) || "0000000000000".equals(deviceId)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can throw, for example without the phone-state permission, or return
                // null; either way the finally block below still runs.
                deviceId = telephonyManager.getDeviceId();
                SharedPreferences.Editor editor = sp.edit();
                // The telephony value is stored even when it is null or empty; the finally block
                // then overwrites it with android_id.
                editor.putString("deviceId", deviceId);
                editor.commit();
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                // 没有有效的设备号时改用 android_id
                try {
                    // Runs after both success and failure of the telephony lookup, but only
                    // replaces deviceId when that lookup left it empty or thirteen zeros.
                    if (TextUtils.isEmpty(deviceId) || "0000000000000".equals(deviceId)) {
                        String AndroidId = Settings.System.getString(ctx.getContentResolver(), "android_id");
                        deviceId = AndroidId;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("deviceId", AndroidId);
                        editor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the exact thirteen-zero string reaches this fallback, so a null or empty
            // android_id is returned as it is; this result is not written back, so a cached
            // thirteen-zero value makes the next call repeat the whole lookup.
            if ("0000000000000".equals(deviceId)) {
                deviceId = new MobileSettingUitls(ctx).getDeviceId();
            }
        }
        return deviceId;
    }

    /**
     * 是否第一次启动
     */
    public static boolean isFirstDisplay() {
        // Defaults to true, so a fresh install reports a first display until
        // saveIsFirstDisplay(false) is called; both methods share the key spelled isFristDislay.
        return getAppSharedPreferences().getBoolean("isFristDislay", true);
    }

    /**
     * 广告展示时间
     */
    public static void saveAdvertiseTime(String time) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("advertiseTime", time);
        editor.commit();
    }

    public static String getAdvertiseTime() {
        return getAppSharedPreferences().getString("advertiseTime", "");
    }

    /**
     * 更新第一次启动标记
     */
    public static void saveIsFirstDisplay(boolean isDisplay) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putBoolean("isFristDislay", isDisplay);
        editor.commit();
    }

    /**
     * 注册验证码发送时间
     */
    public static void saveRegistCodeTime() {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        // Stores the current wall-clock time in milliseconds, which getRegistCodeElapsed measures
        // from.
        editor.putLong("registCodeTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 注册验证码重新获取
     */
    public static void clearRegistCodeTime() {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        // Zero is the value getRegistCodeElapsed treats as having no timestamp.
        editor.putLong("registCodeTime", 0);
        editor.commit();
    }

    /**
     * 注册验证码已过秒数
     */
    public static int getRegistCodeElapsed() {
        long lastTime = getAppSharedPreferences().getLong("registCodeTime", 0);
        // Example: saved at 1,000,000 ms and read at 1,065,900 ms gives 65,900 / 1000 = 65
        // seconds, truncated; nothing saved or a cleared time gives 0, which is also what a code
        // sent within the same second returns.
        if (lastTime > 0) {
            return (int) ((System.currentTimeMillis() - lastTime) / 1000);
        } else {
            return 0;
        }
    }

    /**
     * Writes the same app-wide key, loginPwd, that LoginUserUtils.saveLoginPwdValue writes and
     * both getLoginPwd methods read.
     */
    public static void saveLoginPwd(String drivepwd) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("loginPwd", drivepwd);
        editor.commit();
    }

    public static String getLoginPwd() {
        return getAppSharedPreferences().getString("loginPwd", "");
    }

    public static void saveLocationCity(String city, String cityCode) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        // City and code are committed together; before any save, getLocationCity falls back to 深圳
        // while getLocationCityCode gives an empty string.
        editor.putString("locationCity", city);
        editor.putString("locationCityCode", cityCode);
        editor.commit();
    }

    public static String getLocationCity() {
        return getAppSharedPreferences().getString("locationCity", "深圳");
    }

    public static String getLocationCityCode() {
        return getAppSharedPreferences().getString("locationCityCode", "");
    }

    /**
     * Kept apart from loginRealUserId; only the latter decides which per-user file MySpUtils
     * opens.
     */
    public static void saveLoginUserId(String loginUserId) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("loginUserId", loginUserId);
        editor.commit();
    }

    public static String getLoginUserId() {
        return getAppSharedPreferences().getString("loginUserId", "");
    }

    public static void saveLoginRealUserId(String loginRealUserId) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        // This key names the per-user preferences file in MySpUtils.getUserSharedPreferences, and
        // an empty value makes that method return null.
        editor.putString("loginRealUserId", loginRealUserId);
        editor.commit();
    }

    public static String getLoginRealUserId() {
        return getAppSharedPreferences().getString("loginRealUserId", "");
    }

    public static void saveLoginNickName(String loginNickName) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("loginNickName", loginNickName);
        editor.commit();
    }

    public static String getLoginNickName() {
        return getAppSharedPreferences().getString("loginNickName", "");
    }

    public static void saveLoginUserImg(String loginUserImg) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("loginUserImg", loginUserImg);
        editor.commit();
    }

    public static String getLoginUserImg() {
        return getAppSharedPreferences().getString("loginUserImg", "");
    }

    public static void savePushId(String pushId) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("pushId", pushId);
        editor.commit();
    }

    public static String getPushId() {
        return getAppSharedPreferences().getString("pushId", "");
    }

    /**
     * 保存用户的数据
     */
    public static void saveUser(UserBean user) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        // Writes type but not score or twoCode; saveUserExtra does the opposite, so getUserInfo
        // reads the union of both methods' keys.
        editor.putString("sessionId", user.getSessionId());
        editor.putString("nickname", user.getNickname());
        editor.putString("mobile", user.getMobile());
        editor.putString("headimg", user.getHeadimg());
        editor.putString("mail", user.getMail());
        editor.putString("city", user.getCity());
        editor.putInt("type", user.getType());
        editor.putString("userid", user.getUserid());
        // The real name goes under the key name, which getUserInfo reads back into setRealName.
        editor.putString("name", user.getRealName());
        editor.putString("personID", user.getPersonID());
        editor.putString("userAccount", user.getUserAccount());
        editor.putString("cityName", user.getCityName());
        editor.putString("birthday", user.getBirthday());
        editor.commit();
    }

    /**
     * Like saveUser, but adds score and twoCode and leaves type untouched, so a type saved earlier
     * survives.
     */
    public static void saveUserExtra(UserBean user) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString("sessionId", user.getSessionId());
        editor.putString("userid", user.getUserid());
        editor.putString("nickname", user.getNickname());
        editor.putString("mobile", user.getMobile());
        editor.putString("headimg", user.getHeadimg());
        editor.putString("mail", user.getMail());
        editor.putString("city", user.getCity());
        editor.putString("name", user.getRealName());
        editor.putString("personID", user.getPersonID());
        editor.putString("userAccount", user.getUserAccount());
        editor.putString("cityName", user.getCityName());
        editor.putString("birthday", user.getBirthday());
        editor.putString("name", user.getRealName());
        editor.putString("score", user.getScore());
        editor.putString("twoCode", user.getTwoCode());
        editor.commit();
    }

    /**
     * 获取保存的用户数据
     */
    public static UserBean getUserInfo() {
        // Missing keys come back as empty strings and type as 0, so a user never saved reads back
        // as a blank bean rather than null.
        UserBean userInfo = new UserBean();
        SharedPreferences sp = CommentSpUtils.getAppSharedPreferences();
        userInfo.setCity(sp.getString("city", ""));
        userInfo.setHeadimg(sp.getString("headimg", ""));
        userInfo.setMail(sp.getString("mail", ""));
        userInfo.setMobile(sp.getString("mobile", ""));
        userInfo.setNickname(sp.getString("nickname", ""));
        userInfo.setSessionId(sp.getString("sessionId", ""));
        userInfo.setType(sp.getInt("type", 0));
        userInfo.setUserid(sp.getString("userid", ""));
        userInfo.setPersonID(sp.getString("personID", ""));
        userInfo.setRealName(sp.getString("name", ""));
        userInfo.setCityName(sp.getString("cityName", ""));
        userInfo.setUserAccount(sp.getString("userAccount", ""));
        userInfo.setScore(sp.getString("score", ""));
        userInfo.setTwoCode(sp.getString("twoCode", ""));
        userInfo.setBirthday(sp.getString("birthday", ""));
        return userInfo;
    }

    /**
     * 清除保存的用户数据
     */
    public static void clearUser() {
        // The keys saveUser writes are overwritten with whatever a new UserBean returns, and
        // "score" and "twoCode" are removed. The other keys in this class stay as they were.
        saveUser(new UserBean());
        getAppSharedPreferences().edit().remove("score").remove("twoCode").commit();
    }

    public static void saveIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    /**
     * 是否登录自动登录
     */
    public static boolean isLogin() {
        // False until saveIsLogin(true) has been committed.
        return getAppSharedPreferences().getBoolean("isLogin", false);
    }

}
