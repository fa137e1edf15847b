/*
 * Holds three unrelated static helpers: the screen height in pixels of an activity, whether this
 * app's process is in the foreground according to ActivityManager, and a clock-style formatting of
 * a count of seconds. They share no state.
 */
package com.obsalio.ysgd.common.uitls;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * 类描述：工具类
 */
public class ToolsUtils {

     /**
      * 屏幕高度（像素）
      */
     public static int getScreenHeight(Activity activity) {
         return activity.getResources().getDisplayMetrics().heightPixels;
     }

     /**
      * 应用是否在前台
      */
     public static boolean isAppForeground(Context context) {
         // Scans the running processes for the first whose name equals the package name and
         // reports whether its importance is IMPORTANCE_FOREGROUND; no match or a null list yields
         // false.
         ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
         if (am.getRunningAppProcesses() != null) {
             for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                 if (info.processName.equals(context.getPackageName())) {
                     return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                 }
             }
         }
         return false;
     }

     //获取时间 00:00:00
     public static String getTime(int time) {
         // For 0 to 59 the minutes part is 00, e.g. 7 gives 00:07 and 42 gives 00:42.
         if (time < 10) {
             return "00:0" + time;
         } else {
             if (time < 60) {
                 return "00:" + time;
             } else {
                 if (time < 3600) {
                     // Below an hour, e.g. 75 gives min 1 and sec 15, so 01:15.
                     int min = time / 60;
                     int sec = time - (min * 60);
                     if (min < 10) {
                         if (sec < 10) {
                             return "0" + min + ":0" + sec;
                         } else {
                             return "0" + min + ":" + sec;
                         }
                     } else {
                         if (sec < 10) {
                             return min + ":0" + sec;
                         } else {
                             return min + ":" + sec;
                         }
                     }
                 } else {
                     // From one hour up the format becomes hh:mm:ss, e.g. 3725 gives h 1, m 2, s 5
                     // and so 01:02:05.
                     int h = time / 3600;
                     int m = (time - (h * 3600)) / 60;
                     int s = time - (h * 3600) - (m * 60);
                     if (h < 10) {
                         if (m < 10) {
                             if (s < 10) {
                                 return "0" + h + ":0" + m + ":0" + s;
                             } else {
                                 return "0" + h + ":0" + m + ":" + s;
                             }
                         } else {
                             if (s < 10) {
                                 return "0" + h + ":" + m + ":0" + s;
                             } else {
                                 return "0" + h + ":" + m + ":" + s;
                             }
                         }
                     } else {
                         // Hours are not capped, so 360000 seconds gives h 100 and 100:00:00.
                         if (m < 10) {
                             if (s < 10) {
                                 return h + ":0" + m + ":0" + s;
                             } else {
                                 return h + ":0" + m + ":" + s;
                             }
                         } else {
                             if (s < 10) {
                                 return h + ":" + m + ":0" + s;
                             } else {
                                 return h + ":" + m + ":" + s;
                             }
                         }
                     }
                 }
             }
         }
     }
}
