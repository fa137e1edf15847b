/*
 * Wraps a Request and its id; execute creates the OkHttp Call and hands itself to OkHttpUtils, and
 * cancel stops that Call.
 */
package com.obsalio.ysgd.common.okHttpRequest.request;

import com.obsalio.ysgd.common.okHttpRequest.OkHttpUtils;
import com.obsalio.ysgd.common.okHttpRequest.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 一次可执行、可取消的请求
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Call getCall() {
        return call;
    }

    /**
     * onBefore 在调用线程执行，其余回调在主线程
     */
    public void execute(Callback callback) {
        // The Call must exist before OkHttpUtils.execute, which reads it through getCall; each
        // execute makes a new Call.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        // Before execute there is no Call, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }
}
