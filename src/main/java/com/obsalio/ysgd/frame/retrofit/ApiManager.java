/*
 * Builds and caches the Retrofit ApiService used for network calls, and rebuilds it when the
 * stored session id changes. Each build creates an OkHttp client with a 10 second connect timeout.
 * It adds a header interceptor that sends the mobile type, the app version and, when present, the
 * session id. Gson conversion and an RxJava call adapter are then wired onto a base URL.
 */
package com.obsalio.ysgd.frame.retrofit;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.uitls.AppUtils;
import com.obsalio.ysgd.config.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static ApiService SERVICE;
    private static final int DEFAULT_TIMEOUT = 10000;

    /**
     * Session id baked into the cached SERVICE's headers; each call compares it with the stored
     * one to detect a login or logout.
     */
    private static String sessionId = "";

    public static ApiService getDefault() {
        // Rebuilds when nothing is cached, when the stored session id is null or empty, or when it
        // differs from the baked-in one, so while logged out (empty id) every call builds a new
        // client.
        if (SERVICE == null || AppUtils.getSessionId() == null || TextUtils.isEmpty(AppUtils.getSessionId().toString())  || !AppUtils.getSessionId().toString().equals(sessionId)) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // The unit is milliseconds, so 10000 here means 10 seconds.
            httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

            MyApplication mContext = MyApplication.getInstance();
            // Fallback version header, used if the package lookup below fails.
            String versionName = "2.1.0";
            try {
                String pkName = mContext.getPackageName();
                versionName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
            HttpCommonInterceptor.Builder mHttpCommonInterceptoBuilder = new HttpCommonInterceptor.Builder();
            mHttpCommonInterceptoBuilder.addHeaderParams("mobiletype", "1");
            if (!TextUtils.isEmpty(versionName))
                mHttpCommonInterceptoBuilder.addHeaderParams("version", versionName);
            // Reset before rebuilding; it stays null when no session id is stored, which forces a
            // rebuild on the next call.
            sessionId = null;
            if(AppUtils.getSessionId() != null && !TextUtils.isEmpty(AppUtils.getSessionId().toString())){
                mHttpCommonInterceptoBuilder.addHeaderParams("sessionId", AppUtils.getSessionId().toString());
                sessionId = AppUtils.getSessionId().toString();
            }

            httpClientBuilder.addInterceptor(mHttpCommonInterceptoBuilder.build());

            Retrofit.Builder mBuilder = new Retrofit.Builder();
            mBuilder.client(httpClientBuilder.build());
            mBuilder.addConverterFactory(GsonConverterFactory.create());
            mBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            // The ysgd.api system property can override the base URL; Retrofit requires it to end
            // with a slash.
            mBuilder.baseUrl(System.getProperty("ysgd.api", "https://api.server.example/api/"));
            SERVICE = mBuilder.build().create(ApiService.class);
        }
        return SERVICE;
    }


}
