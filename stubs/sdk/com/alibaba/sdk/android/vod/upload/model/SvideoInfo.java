// Stand-in for the Aliyun VOD upload SDK's SvideoInfo (title, description, category of an uploaded video),
// which no registry here serves. Plain stand-in: the upload server takes only the files, so these are not kept.
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {

    public void setTitle(String title) {
    }

    public void setDesc(String desc) {
    }

    public void setCateId(int cateId) {
    }
}
