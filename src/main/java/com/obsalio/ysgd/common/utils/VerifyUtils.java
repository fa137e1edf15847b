/*
 * Checks text against whole-string regular expressions for a mobile number, an ID card number and
 * an email address. Null or empty input always fails.
 */
package com.obsalio.ysgd.common.utils;

import android.text.TextUtils;

/**
 * 手机号、身份证号、邮箱格式校验
 */
public class VerifyUtils {

    public static boolean isMobile(String mobile) {
        // Eleven digits: a 1, then 3-9, then nine more. For example, 13812345678 passes and
        // 12812345678 fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 15位数字，或17位数字加数字/X
     */
    public static boolean isIdCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && idCard.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    public static boolean isValidIdCard(String idCard) {
        return isIdCard(idCard);
    }

    public static boolean isValidEmailAddress(String email) {
        return !TextUtils.isEmpty(email) && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
