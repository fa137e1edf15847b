/*
 * Holds the process-wide Application instance and session state that screens read from it: the
 * logged-in user, the current screen and a payment id. onCreate stores the instance first. It then
 * configures, in this order, image loading, the OkHttp client (15 s connect and 30 s read and
 * write timeouts), Hawk storage and the emoji data.
 */
package com.obsalio.ysgd.common.parentView;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.face.FaceConversionUtil;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.OkHttpUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：保存登录用户、当前界面，并初始化图片加载、网络请求、Hawk 和表情
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance and getApplication return null before that and the same object
     * after.
     */
    private static MyApplication instance;
    /**
     * 华为推送 token
     */
    public static String mRegID;
    /**
     * 当前登录用户，退出登录时置为 null
     */
    public UserBean loginUser;
    /**
     * 当前界面（MActivity 的 onCreate/onResume/onRestart 中设置）
     */
    public Context currContext;
    public MActivity currActivity;
    /**
     * 微信支付的活动 id
     */
    private String activitse_Id;
    private SharedPreferences sp;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MImageLoaderConfig.initImageLoader(this);
        // OkHttpUtils keeps only the first client it receives, so this must run before any request
        // calls getInstance.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build());
        // 不加密：默认的 Conceal 加密需要本地库
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        // 须在 FaceExpressionView 创建前加载表情
        FaceConversionUtil.getInstance().initialize(this);
    }

    public UserBean getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(UserBean loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * 应用级的 SharedPreferences 文件
     */
    public SharedPreferences getSP() {
        // Opened on first use and kept for later calls.
        if (sp == null) {
            sp = getSharedPreferences("dx_app", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public String getActivitse_Id() {
        return activitse_Id;
    }

    public void setActivitse_Id(String activitse_Id) {
        this.activitse_Id = activitse_Id;
    }
}
