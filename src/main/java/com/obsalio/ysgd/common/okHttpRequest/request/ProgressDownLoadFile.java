/*
 * Builds udb/pdf under the app's external files directory, or under internal files when external
 * storage is unavailable, and creates the directory before returning it.
 */
package com.obsalio.ysgd.common.okHttpRequest.request;

import com.obsalio.ysgd.common.parentView.MyApplication;

import java.io.File;

/**
 * 下载文件的存放目录
 */
public class ProgressDownLoadFile {

    public static File getDownloadDir() {
        File root = MyApplication.getInstance().getExternalFilesDir(null);
        File dir = new File(root != null ? root : MyApplication.getInstance().getFilesDir(), "udb/pdf");
        dir.mkdirs();
        return dir;
    }
}
