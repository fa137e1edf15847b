/*
 * Hashes the string's UTF-8 bytes with MD5 and renders the 16-byte digest as hex; the other four
 * methods only call md5.
 */
package com.obsalio.ysgd.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回32位小写十六进制字符串；各方法名结果相同
 */
public class MD5 {

    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255 and %02x pads it, so each byte becomes
                // exactly two characters, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped in an unchecked exception so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String str) {
        return md5(str);
    }

    public static String encrypt(String str) {
        return md5(str);
    }

    public static String getMD5(String str) {
        return md5(str);
    }

    public static String md5Encode(String str) {
        return md5(str);
    }
}
