/*
 * Uploads one local file to an OSS bucket under a given object key. The constructor fixes the
 * client, bucket, key, file and listener. asyncPutObject builds the request, turns the SDK's byte
 * progress into a percentage and sends completion to the listener as the ETag on success or a bare
 * failure. The returned task lets callers cancel the upload or wait for it.
 */
package com.obsalio.ysgd.common.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * 把本地文件异步上传到 OSS，进度（百分比）与结果在 SDK 的线程回调
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String bucket;
    private final String objectKey;
    private final File file;
    private final RequestInterFace listener;

    public PutObjectSamples(OSS oss, String bucket, String objectKey, File file, RequestInterFace listener) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.file = file;
        this.listener = listener;
    }

    public OSSAsyncTask asyncPutObject() {
        // The file is passed by absolute path and read when the SDK runs the upload, so it must
        // still exist until completion.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, file.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // A percentage from 0 to 100 as a double: 512 of 2048 bytes gives 25.0. The
                // division is floating point, so a totalSize of 0 yields NaN or Infinity instead
                // of throwing.
                listener.onProgress(currentSize * 100.0 / totalSize);
            }
        });
        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The success result is the object's ETag, not its key or URL.
                listener.onSuccess(result.getETag());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Client and service exceptions both collapse into a bare onFailure, so the
                // listener cannot tell a network error from a server rejection.
                listener.onFailure();
            }
        });
    }

    public interface RequestInterFace {
        void onFailure();

        void onProgress(double progress);

        void onSuccess(String result);
    }
}
