/*
 * Uploads one local file asynchronously to an OSS bucket under the given object key. Outcomes are
 * reported as integer messages to a Handler, and subclasses can override two hook methods. The
 * progress callback turns byte counts into a percent and passes it to onUploadProgress. On
 * success, onUploadSuccess runs and then 1000 is sent. A failure sends 1001 or 1002 without
 * calling any hook.
 */
package com.obsalio.ysgd.frame.aliyun;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * 异步上传一个本地文件，结果发给 handler：1000 成功，1001 网络异常，1002 服务器异常
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String testBucket;
    protected final String testObject;
    protected final Handler handler;
    private final File file;

    public PutObjectSamples(OSS oss, String testBucket, String testObject, Handler handler, File file) {
        this.oss = oss;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.handler = handler;
        this.file = file;
    }

    public void asyncPutObjectFromLocalFile() {
        // The request uploads from the file's absolute path on disk under key testObject.
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, file.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The arithmetic is done in long before the cast. For example, 524288 of 2097152
                // bytes gives 52428800 / 2097152 = 25 percent.
                onUploadProgress((int) (currentSize * 100 / totalSize));
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onUploadSuccess();
                // The hook runs before the message is sent, so the subclass state is set by the
                // time the handler reacts to 1000.
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A non-null ClientException, which means a local or network-side error, gives
                // 1001. Otherwise the service returned an error and 1002 is sent.
                handler.sendEmptyMessage(clientException != null ? 1001 : 1002);
            }
        });
    }

    /**
     * Both hooks are empty by default, so a plain instance reports only through the handler
     * messages.
     */
    protected void onUploadProgress(int percent) {
    }

    protected void onUploadSuccess() {
    }
}
