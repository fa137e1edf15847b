/*
 * Unchecked exception for server-reported failures; its code and message are kept in static
 * fields, so they reflect the most recently constructed instance. Constructing one with
 * LOGIN_TIMEOUT clears the stored session and user ids and, if an activity is current, opens the
 * login screen.
 */
package com.obsalio.ysgd.frame.retrofit.utils;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.uitls.AppUtils;

public class ApiException extends RuntimeException {

    public static final int LOGIN_TIMEOUT = -1;//用户登录过期
    public static final int PARAMETER_ANOMALY = -3;//参数异常
    public static final int SYSTEM_ERROR = -2;//系统异常

    private static int errorCode = 0;
    private static String msg;

    public static String getMsg() {
        return msg;
    }

    public static void setMsg(String msg) {
        ApiException.msg = msg;
    }

    /**
     * Side effects run in the constructor, so creating the exception alone logs the user out; the
     * cleared session id also makes ApiManager rebuild its client on the next call.
     */
    public ApiException(int resultCode, String detailMessage) {
        super(detailMessage);
        errorCode = resultCode;
        if (resultCode == LOGIN_TIMEOUT) {//用户登录过期
            AppUtils.setSessionId("");
            AppUtils.setLoginUserId("");
            if( MyApplication.getInstance().currActivity !=null){
                MyApplication.getInstance().currActivity.startLoginOrRegisterActivity();
            }
        }
        msg = detailMessage;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(int errorCode) {
        ApiException.errorCode = errorCode;
    }

}
