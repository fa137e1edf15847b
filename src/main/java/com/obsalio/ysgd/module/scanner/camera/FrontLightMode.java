package com.obsalio.ysgd.module.scanner.camera;

import android.content.SharedPreferences;

/**
 * Modes for the device flashlight while scanning, read from the shared preferences.
 */
public enum FrontLightMode {
    ON,
    AUTO,
    OFF;
    
    public static FrontLightMode fromPreferences(SharedPreferences sharedPrefs) {
        // A missing key reads as "OFF".
        return fromName(sharedPrefs.getString("preferences_front_light_mode",
                OFF.toString()));
    }

    /**
     * A stored name that matches no constant makes valueOf throw IllegalArgumentException; only
     * null falls back to OFF.
     */
    private static FrontLightMode fromName(String name) {
        if (name == null) return OFF;
        return valueOf(name);
    }

}
