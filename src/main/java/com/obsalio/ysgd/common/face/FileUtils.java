/*
 * Reads the emoji config file from assets one line at a time, decoding it as GBK, and returns the
 * lines in order, header included. It returns null if opening or reading fails, and the reader is
 * closed in every case.
 */
package com.obsalio.ysgd.common.face;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * assets目录工具类
 */
public class FileUtils {

    /**
     * 从assets文件夹中按行读取表情配置文件
     *
     * @param context
     * @return 读取失败时返回null
     */
    public static List<String> readEmojiLines(Context context) {
        List<String> emojies = null;
        BufferedReader reader = null;
        try {
            String words = "emoji.txt";
            emojies = new ArrayList<String>();

            InputStream in = context.getResources().getAssets().open(words);
            reader = new BufferedReader(new InputStreamReader(in, "GBK"));
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                emojies.add(temp);
            }
        } catch (IOException e) {

            e.printStackTrace();
            // Lines read before the failure are dropped, so callers get either the complete list
            // or null.
            emojies = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return emojies;

    }

}
