/*
 * Queries notch information through a vendor utility class loaded by name via reflection, so the
 * code still runs on devices without that class. Each method starts from a default (no notch, size
 * {0, 0}), logs any lookup or call failure, and returns that default when the class or method is
 * absent.
 */
package com.obsalio.ysgd.common.uitls;

import android.content.Context;

import com.obsalio.ysgd.config.MLog;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Huawei Check  boolean
     * @param context the context
     * @return the boolean
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret =false;//默认是没有刘海屏
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as receiver, which Method.invoke ignores for a static
            // method.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            MLog.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            MLog.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            MLog.e("test", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally means any exception, including a failed cast, yields the
            // current ret.
            return ret;
        }
    }

    /**
     * Get notch size int [ ].
     * @param context the context
     * @return the int [ ]
     */
    public static int[] getNotchSize(Context context) {
        // Width and height pair; stays {0, 0} if the reflective call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            MLog.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            MLog.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            MLog.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

}
