/*
 * Serializable state for one photo; only setPath has logic, keeping the first path as the
 * original.
 */
package com.obsalio.ysgd.common.picture.photoselector.model;

import java.io.Serializable;

/**
 * 一张照片：当前使用的文件（压缩后会换成副本）、原图路径、上传后的地址、是否选中、上传进度（0–100）。
 */
public class PhotoModel implements Serializable {

    private String path;
    private String originalPath;
    private String uploadUrl;
    private boolean checked;
    private double progress;

    public String getPath() {
        return path;
    }

    /** 第一次设置的路径同时记为原图路径 */
    public void setPath(String path) {
        this.path = path;
        // Only a null originalPath is filled, so setPath("a.jpg") then setPath("a_small.jpg")
        // leaves the original at a.jpg; setOriginalPath can still replace it.
        if (originalPath == null) {
            originalPath = path;
        }
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getProgress() {
        // Truncates, so 99.7 reports 99 and only 100 or more reports 100.
        return (int) progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
