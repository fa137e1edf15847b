/*
 * Wraps android.util.Log so that messages are written only while ApiConfig.openLog is true. They
 * use the default tag MLog or a given tag, at info, debug or error level.
 */
package com.obsalio.ysgd.config;

import android.util.Log;

/**
 * 日志，ApiConfig.openLog 为 true 时输出
 */
public class MLog {

    private static final String TAG = "MLog";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (ApiConfig.openLog) {
            Log.i(tag, msg);
        }
    }

    /**
     * debug and b both log at debug level under the default tag, not at info.
     */
    public static void debug(String msg) {
        d(TAG, msg);
    }

    /**
     * Request URLs and response bodies are logged at info under the tags "request" and "response".
     */
    public static void logRequest(String url) {
        log("request", url);
    }

    public static void logResponse(String body) {
        log("response", body);
    }

    /**
     * Logs a dashed line at debug level, usable as a visual separator.
     */
    public static void d() {
        d(TAG, "----------");
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (ApiConfig.openLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (ApiConfig.openLog) {
            Log.e(tag, msg);
        }
    }

    public static void b(String msg) {
        d(TAG, msg);
    }
}
