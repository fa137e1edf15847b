package com.obsalio.ysgd.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * 手机信息
 */
public class MobileSettingUitls {

    private Context context;

    public MobileSettingUitls(Context context) {
        this.context = context;
    }

    /**
     * 由机型信息和包名生成的设备号，同一台手机上不变
     */
    public String getDeviceId() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + context.getPackageName();
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }
}
