/*
 * Runs OkHttp requests through one shared client and returns each outcome on the main thread. A
 * RequestCall first creates its Call from getOkHttpClient, then passes itself to execute, which
 * enqueues that Call. parseNetworkResponse runs on OkHttp's worker thread. onResponse or onError,
 * each followed by onAfter, are posted through mainHandler. The first initClient call fixes the
 * client for the rest of the process, so it must run before anything calls getInstance.
 */
package com.obsalio.ysgd.common.okHttpRequest;

import android.os.Handler;
import android.os.Looper;

import com.obsalio.ysgd.common.okHttpRequest.builder.PostFormBuilder;
import com.obsalio.ysgd.common.okHttpRequest.callback.Callback;
import com.obsalio.ysgd.common.okHttpRequest.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：持有一个 OkHttpClient，回调都投递到主线程。
 * 应用启动时用 initClient 传入客户端；没人传时用默认的 OkHttpClient。
 */
public class OkHttpUtils {
    /**
     * volatile so that getInstance's unsynchronized read sees a fully built instance created on
     * another thread.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        // A null client falls back to an OkHttpClient with OkHttp's default settings.
        this.client = client == null ? new OkHttpClient() : client;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their argument,
     * so a configured client passed after getInstance already ran is dropped.
     */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return instance != null ? instance : initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * parseNetworkResponse 在网络线程执行，onResponse/onError/onAfter 在主线程执行。
     */
    public void execute(RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A canceled call is reported through onError instead of being parsed.
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback, id);
                    } else if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                    } else {
                        final Object o = callback.parseNetworkResponse(response, id);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(o, id);
                                callback.onAfter(id);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendFail(call, e, callback, id);
                } finally {
                    // Closing in finally releases the response on every path, including when
                    // parseNetworkResponse throws.
                    response.close();
                }
            }
        });
    }

    private void sendFail(final Call call, final Exception e, final Callback callback, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
