/*
 * Serializable holder for one selected file: its path, its upload progress and request id, and the
 * defalut flag. Every field changes only through its setter, and no setter checks its value, so
 * range rules such as the progress bounds are left to callers.
 */
package com.obsalio.ysgd.frame.image.pictureselector.entity;

import java.io.Serializable;

/**
 * 选中的一个本地文件，以及上传它时的进度（0–100）和服务器给的 requestId；defalut 为列表里“添加”的占位项。
 */
public class LocalMedia implements Serializable {

    private String path;
    /**
     * Stored as given: values outside the documented range are not clamped here.
     */
    private double progress;
    private String requestId;
    /**
     * False by default, so a new instance counts as an ordinary selected file until
     * setDefalut(true) is called.
     */
    private boolean defalut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isDefalut() {
        return defalut;
    }

    public void setDefalut(boolean defalut) {
        this.defalut = defalut;
    }
}
