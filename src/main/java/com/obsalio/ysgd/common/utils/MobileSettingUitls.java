/*
 * Wraps a Context to read a device id kept in the mobile_setting preferences.
 */
package com.obsalio.ysgd.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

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
     * 第一次调用时随机生成并保存的设备号，同一台手机上不变，同型号的两台手机也不相同
     */
    public String getDeviceId() {
        SharedPreferences sp = context.getSharedPreferences("mobile_setting", Context.MODE_PRIVATE);
        String deviceId = sp.getString("deviceId", "");
        // When no id is stored yet, a random UUID is saved; commit writes synchronously, so the id
        // is stored before the method returns.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }
}
