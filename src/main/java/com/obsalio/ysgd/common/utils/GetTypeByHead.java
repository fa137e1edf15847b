/*
 * Matches a file's first four bytes against image signatures and falls back to the extension in
 * its name.
 */
package com.obsalio.ysgd.common.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断文件类型
 */
public class GetTypeByHead {

    /**
     * 返回文件后缀（jpg、png、gif、bmp）；文件头无法识别时取文件名的后缀
     */
    public static String getFileType(String path) {
        byte[] b = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // Bytes that are never read stay zero; an IOException is only printed, so such files
            // reach the name fallback.
            in.read(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String head = String.format("%02X%02X%02X%02X", b[0], b[1], b[2], b[3]);
        if (head.startsWith("FFD8FF")) {
            return "jpg";
        } else if (head.equals("89504E47")) {
            return "png";
        } else if (head.equals("47494638")) {
            return "gif";
        } else if (head.startsWith("424D")) {
            return "bmp";
        }
        // With no dot, lastIndexOf returns -1 and the whole path comes back; "a/B.PDF" gives
        // "pdf".
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }
}
