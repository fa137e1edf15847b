/*
 * Generic server reply with getters only; HttpUtil compares result with 1 and turns any other
 * value into an ApiException that carries msg.
 */
package com.obsalio.ysgd.frame.retrofit;

/**
 * 服务器的统一返回：result 1 为成功，其他为失败（msg 为说明），data 为数据
 */
public class HttpResult<T> {
    private int result;
    private String msg;
    private T data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
