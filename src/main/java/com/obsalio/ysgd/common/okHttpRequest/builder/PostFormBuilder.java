/*
 * Collects a URL and form fields; build turns them into a form-encoded POST Request wrapped in a
 * RequestCall ready to execute.
 */
package com.obsalio.ysgd.common.okHttpRequest.builder;

import com.obsalio.ysgd.common.okHttpRequest.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求的构造器：url + 参数，build 后得到可执行的 RequestCall
 */
public class PostFormBuilder {
    private String url;
    private Map<String, String> params;
    private int id;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        // Null params give an empty form body; fields are added in the map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // url must be set first; build can be called again and creates a new Request each time.
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build(), id);
    }
}
