/*
 * Builds and sends form POST requests to the app's JSON API and turns each reply into one listener
 * call. The public post methods replace a null params map with an empty HashMap and choose whether
 * a loading dialog is shown, then hand off to postRequest. postRequest adds the session id, client
 * type and app version, logs the request and executes it. MyJsonCallBack reads the body as a
 * string, dismisses the dialog and routes on the integer "result" field to onSuccess, onFailure,
 * onError or the register screen. The static toastEnabled flag is shared by every request and is
 * read only when a reply arrives.
 */
package com.obsalio.ysgd.common.okHttpRequest.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.okHttpRequest.OkHttpUtils;
import com.obsalio.ysgd.common.okHttpRequest.builder.PostFormBuilder;
import com.obsalio.ysgd.common.okHttpRequest.callback.Callback;
import com.obsalio.ysgd.common.okHttpRequest.request.RequestCall;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.widget.dialog.LoadingDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.main.RegisterActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * Shared by all requests. postWithToast and postSilentlyWithToast set it, postSilently leaves
     * it unchanged, and handleResponse reads it when a reply comes in. So the last value set
     * before that moment decides whether a failure msg is toasted.
     */
    private static boolean toastEnabled;

    /**
     * Returns null for an empty url without touching params or the callback. params must be
     * non-null because keys are written into it, which also changes the caller's map. With a null
     * callback the call is built but not executed, and the caller must run it.
     */
    public static RequestCall postRequest(String url, Map<String, String> params, Callback callback) {

        // 请求链接为空，则直接退出 ******************************************
        if (TextUtils.isEmpty(url)) {
            MLog.debug("-- 请求不能为空 --");
            return null;
        }

        // 插入接口请求的标识 *********************
        UserBean loginUser2 = MyApplication.getApplication().getLoginUser();
        // sessionId is added only when a logged-in user has a non-empty one; otherwise the request
        // goes out without that key.
        if (loginUser2 != null && !TextUtils.isEmpty(loginUser2.getSessionId())) {
            params.put("sessionId", loginUser2.getSessionId());
        }
        StringBuffer sbParams = new StringBuffer();
        // 输出接口请求的链接及参数
        params.put("mobiletype", "1");
        String packName = MyApplication.getInstance().getPackageName();
        // If the package info lookup fails, the version key is not added and the request still
        // goes out.
        try {
            params.put("version", MyApplication.getInstance().getPackageManager().getPackageInfo(packName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null or empty values are replaced by "" in the map before sending, but the log line
        // prints the original value, so a null shows as "null" there. For params {page=1,
        // sessionId=abc} the log reads like url&page=1&sessionId=***, in the map's own order.
        for (Map.Entry entry : params.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            if (val == null || TextUtils.isEmpty(val.toString())) {
                params.put(entry.getKey().toString(), "");
            }
            // 日志中不输出 sessionId 的值
            sbParams.append(String.format("&%s=%s", key, "sessionId".equals(key) ? "***" : val));
        }
        MLog.logRequest(String.format("%s%s", url, sbParams.toString()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);

        RequestCall call = postFormBuilder.build();
        if (callback != null) {
            call.execute(callback);
        }
        return call;
    }


    /**
     * POST 请求 带 加载中进度条，showToast 决定是否弹出 msg
     *
     * @param url
     * @param params
     * @param iListener
     * @return
     */
    public static RequestCall postWithToast(String url, Map<String, String> params, boolean showToast, ICallListener iListener) {
        // Set before the request starts but read only when the reply arrives, so a later call with
        // a different showToast can override it for this request.
        toastEnabled = showToast;
        if (params == null) {
            params = new HashMap<>();
        }
        return postRequest(url, params, new MyJsonCallBack(true, iListener));
    }

    /**
     * POST 请求 带 加载中进度条 和 Toast弹框
     *
     * @param url
     * @param params
     * @param iListener
     */
    public static void postWithDialog(String url, Map<String, String> params, ICallListener iListener) {
        // Same as postWithToast with showToast true, except that the RequestCall is not returned
        // to the caller.
        postWithToast(url, params, true, iListener);
    }

    /**
     * POST 请求 不带 加载中进度条
     *
     * @param url
     * @param params
     * @param iListener
     * @return
     */
    public static RequestCall postSilently(String url, Map<String, String> params, ICallListener iListener) {
        // 若请求的 params 为 null，则将其设置为空 Map ******************************
        if (params == null) {
            params = new HashMap<>();
        }
        // Unlike postSilentlyWithToast, this leaves toastEnabled alone, so whether a failure msg
        // is toasted depends on the value another call set last.
        return postRequest(url, params, new MyJsonCallBack(false, iListener));
    }

    /**
     * POST 请求 不带 加载中进度条，showToast 决定是否弹出 msg
     *
     * @param url
     * @param params
     * @param iListener
     * @return
     */
    public static RequestCall postSilentlyWithToast(String url, Map<String, String> params, boolean showToast, ICallListener iListener) {
        toastEnabled = showToast;
        // 若请求的 params 为 null，则将其设置为空 Map ******************************
        if (params == null) {
            params = new HashMap<>();
        }
        return postRequest(url, params, new MyJsonCallBack(false, iListener));
    }


    /**
     * 自定义参数回调接口
     */
    public interface ICallListener {
        /**
         * onSuccess receives the whole reply when result is 1. onFailure receives it for any other
         * value except -1 and -2. onError gets a fixed message on request failure or an
         * unparseable reply. Results -1 and -2 call none of the three.
         */
        void onSuccess(JSONObject jsonObj);

        void onFailure(JSONObject jsonObj);

        void onError(String errorMsg);

    }

    /**
     * OkHttpUtils 请求回调（自定义)
     */
    static class MyJsonCallBack extends Callback {
        /**
         * When true, onBefore shows a LoadingDialog and the reply or error path dismisses it;
         * loadingDialog keeps the dialog between those two calls.
         */
        private boolean showLoading;
        private LoadingDialog loadingDialog;
        private ICallListener listener;

        public MyJsonCallBack(boolean showLoading, ICallListener iListener) {
            this.showLoading = showLoading;
            this.listener = iListener;
        }

        /**
         * 网络请求成功
         *
         * @param response
         * @param id
         */
        @Override
        public void onResponse(Object response, int id) {
            // The cast holds because parseNetworkResponse returns the body as a String.
            handleResponse((String) response, id);
        }

        /**
         * 网络请求成功后，对数据进行处理
         *
         * @param body
         * @param id
         */
        public void handleResponse(String body, int id) {
            // Dismissed first so the dialog closes on every outcome, including the early returns
            // and the catch below.
            if (loadingDialog != null && loadingDialog.isShowing() && showLoading) {
                loadingDialog.dismiss();
            }

            try {
                MLog.logResponse(body);
                JSONObject response = new JSONObject(body);
                // getInt throws when "result" is missing or not a number, which lands in the catch
                // and reports onError. Any exception thrown from the listener callbacks lands
                // there too.
                int result = response.getInt("result");

                // result 为 -1 时跳到注册界面去 ***************
                if (result == -1) {
                    if (MyApplication.getApplication().currActivity != null) {
                        Intent intent = new Intent(MyApplication.getApplication().currActivity, RegisterActivity.class);
                        MyApplication.getApplication().currActivity.startActivity(intent);
                    }

                    return;
                }
                // result 为 -2 时不做处理 *******************************
                if (result == -2) {
                    return;
                }
                // result 为 1 表示请求成功
                if (result == 1) {
                    listener.onSuccess(response);
                } else {
                    // result 为其他值时表示请求失败
                    String msg = response.optString("msg");
                    // 若 toastEnabled 为true，则弹出 msg ********************************************

                    if (toastEnabled)
                        ToastUtils.showShort(MyApplication.getInstance().currContext, msg);

                    listener.onFailure(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(MyApplication.getInstance().currContext, "网络异常");
                listener.onError("网络异常");
            }

        }

        /**
         * 解析请求的响应体
         *
         * @param response
         * @param id
         * @return
         * @throws IOException
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws IOException {
            return parseBody(response, id);
        }

        public String parseBody(Response response, int id) throws IOException {
            // Reads the whole body into memory in one go; the body cannot be read a second time
            // after this.
            return response.body().string();
        }

        /**
         * 网络请求失败
         *
         * @param call
         * @param e
         * @param id
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            // Failure reported by the HTTP layer. The user always gets the network toast, whatever
            // toastEnabled holds, and the listener gets the fixed message.
            if (loadingDialog != null && loadingDialog.isShowing() && showLoading) {
                loadingDialog.dismiss();
            }
            ToastUtils.showShort(MyApplication.getInstance().currContext, "网络异常,请检查您的网络");
            listener.onError("网络异常");
        }

        /**
         * 网络请求之前的准备工作
         *
         * @param request
         * @param id
         */
        @Override
        public void onBefore(Request request, int id) {
            // 调用基类的方法 ****************************************
            super.onBefore(request, id);
            // Runs before the request is sent, creating a new dialog for each request made with
            // showLoading and storing it so the reply path can dismiss it.
            if (showLoading) {
                loadingDialog = LoadingDialog.showLoading("", "加载中");
            }
        }
    }
}
