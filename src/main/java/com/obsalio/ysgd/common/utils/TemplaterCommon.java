/*
 * Holds the fixed Chinese invitation texts: the prompt shown before the SMS app opens, and the
 * message body to send.
 */
package com.obsalio.ysgd.common.utils;

/**
 * 短信邀请的文字
 */
public class TemplaterCommon {

    /**
     * 发送邀请短信前的提示
     */
    public static final String SMS_TIP = "将打开短信给对方发送邀请，短信费用由运营商收取，是否继续？";
    public static final String smsTipContent = SMS_TIP;

    /**
     * 邀请短信内容
     */
    public static final String SMS_TEMPLATE = "我正在使用示例应用记录和展示荣誉，邀请你一起加入，下载地址：https://h5.example/";
    /**
     * SMS_CONTENT and smsInviteContent name the same template string, just as smsTipContent does
     * for SMS_TIP.
     */
    public static final String SMS_CONTENT = SMS_TEMPLATE;
    public static final String smsInviteContent = SMS_TEMPLATE;
}
