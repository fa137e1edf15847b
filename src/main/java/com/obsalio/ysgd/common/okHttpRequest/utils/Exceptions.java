package com.obsalio.ysgd.common.okHttpRequest.utils;

/**
 * 自定义的一些异常限制的工具类
 */
public class Exceptions {
    /**
     * 抛出异常信息
     *
     * @param message Exception Message.
     * @param args    Message Format args.
     */
    public static void throwIllegalArgument(String message, Object... args) {
        // message is a String.format pattern, so a literal percent sign must be written as %%.
        throw new IllegalArgumentException(String.format(message, args));
    }
}
