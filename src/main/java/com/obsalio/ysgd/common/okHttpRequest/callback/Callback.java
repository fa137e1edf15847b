/*
 * Base for request callbacks: the T returned by parseNetworkResponse is the value onResponse
 * receives.
 */
package com.obsalio.ysgd.common.okHttpRequest.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在网络线程，其余在主线程
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /**
     * Runs after onResponse or onError, whichever ran.
     */
    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
