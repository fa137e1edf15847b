/*
 * Returns a directory under external storage when it is mounted, otherwise under the app's private
 * files directory, creating it with mkdirs if it does not exist yet.
 */
package com.obsalio.ysgd.common.uitls;

import android.os.Environment;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.config.MLog;

import java.io.File;

public class FileUtils {
    public static File getFileDir(String... albumName){
        // Used when no argument is passed; only the first vararg is read, e.g. getFileDir("a",
        // "b") uses "a".
        String albumPath = "/udb/pdf/";
        if (albumName != null && albumName.length > 0) {
            albumPath = albumName[0];
        }
        File appDir = null;
        boolean isHasSD = false;
        // 判断是否有"内部存储"根目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isHasSD = true;
        } else {
            isHasSD = false;
        }
        if (isHasSD) {
            appDir = new File(Environment.getExternalStorageDirectory(), albumPath);
            if (!appDir.exists())
                appDir.mkdirs();
        } else {
            File fileDir = MyApplication.getInstance().getFilesDir();// 储存器，存的手机
            appDir = new File(fileDir, albumPath);
            if (!appDir.exists())
                appDir.mkdirs();
        }
        MLog.e("---getFileDir--图片路径 --- ", appDir.getAbsolutePath());
        return appDir;
    }
}
