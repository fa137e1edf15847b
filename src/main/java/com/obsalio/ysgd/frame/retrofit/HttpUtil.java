/*
 * Lazily created singleton that runs an Observable of HttpResult. The request is subscribed on the
 * IO scheduler and its results are posted to the main thread, and each reply whose result is not 1
 * becomes an ApiException that reaches the subscriber's onError.
 */
package com.obsalio.ysgd.frame.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.obsalio.ysgd.frame.retrofit.utils.ApiException;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 订阅请求：显示加载框，在 IO 线程请求，在主线程回调；result 不为 1 时以 ApiException 走 onError
 */
public class HttpUtil {
    private static HttpUtil instance;
    /**
     * Bound to the main looper, so every command posted through it runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * cacheKey、isSave、forceRefresh 没有缓存实现，保留给调用方
     */
    public void toSubscribe(Observable ob, ProgressSubscriber s, String cacheKey, boolean isSave, boolean forceRefresh) {
        // Runs on the caller's thread before subscribing, so the dialog is up before the request
        // starts.
        s.showProgressDialog();
        ob.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                }))
                .map(new Func1<HttpResult, HttpResult>() {
                    @Override
                    public HttpResult call(HttpResult httpResult) {
                        if (httpResult.getResult() != 1) {
                            throw new ApiException(httpResult.getResult(), httpResult.getMsg());
                        }
                        return httpResult;
                    }
                })
                .subscribe(s);
    }
}
