/*
 * Handles one upload in a multi-image batch. It writes the inherited upload's progress and result
 * onto a LocalMedia item.
 */
package com.obsalio.ysgd.frame.aliyun;

import android.os.Handler;

import com.alibaba.sdk.android.oss.OSS;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;

import java.io.File;

/**
 * 多图上传中的一张：进度写入 item 并发 999，成功后把 objectKey 记为 item 的 requestId
 */
public class PutObjectMutiSamples extends PutObjectSamples {
    private final LocalMedia item;

    public PutObjectMutiSamples(OSS oss, String testBucket, String testObject, Handler handler, LocalMedia item) {
        super(oss, testBucket, testObject, handler, new File(item.getPath()));
        this.item = item;
    }

    @Override
    protected void onUploadProgress(int percent) {
        item.setProgress(percent);
        // Message 999 carries no data; the current percent is stored on the item itself.
        handler.sendEmptyMessage(999);
    }

    @Override
    protected void onUploadSuccess() {
        item.setProgress(100);
        // The base class calls this before it sends 1000, so the item already holds 100 and its
        // object key when the handler receives the success message.
        item.setRequestId(testObject);
    }
}
