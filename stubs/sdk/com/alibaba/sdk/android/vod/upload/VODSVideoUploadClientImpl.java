// Stand-in for the Aliyun VOD upload SDK's VODSVideoUploadClientImpl, which no registry here serves.
// A small working replacement: it uploads to the upload server named by the system property
// "vod.upload.url" (no default; unset = onUploadFailed). On a worker thread, as the SDK does, it PUTs the
// video to <url><videoId> and the cover to <url><imageId> (ids are UUIDs made here), retrying each up to
// the config's maxRetryCount, and answers onUploadSucceed(videoId, <url><imageId>). The STS credentials
// are not used: the upload server asks for none.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        new Thread(() -> {
            String url = System.getProperty("vod.upload.url");
            if (url == null) {
                callback.onUploadFailed("NoUploadUrl", "system property vod.upload.url is not set");
                return;
            }
            File video = new File(info.getVideoPath());
            File image = new File(info.getImagePath());
            String videoId = UUID.randomUUID().toString().replace("-", "");
            String imageId = UUID.randomUUID().toString().replace("-", "");
            long total = video.length() + image.length();
            try {
                put(url + videoId, video, info.getVodHttpClientConfig(), callback);
                callback.onUploadProgress(video.length(), total);
                put(url + imageId, image, info.getVodHttpClientConfig(), callback);
                callback.onUploadProgress(total, total);
            } catch (IOException e) {
                callback.onUploadFailed("UploadFailed", e.toString());
                return;
            }
            callback.onUploadSucceed(videoId, url + imageId);
        }).start();
    }

    private static void put(String url, File file, VodHttpClientConfig config, VODSVideoUploadCallback callback)
            throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(config.getConnectionTimeout());
                connection.setReadTimeout(config.getSocketTimeout());
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(file.length());
                try (OutputStream out = connection.getOutputStream()) {
                    Files.copy(file.toPath(), out);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 != 2) {
                    throw new IOException("PUT " + url + " answered " + code);
                }
                if (attempt > 0) {
                    callback.onUploadRetryResume();
                }
                return;
            } catch (IOException e) {
                if (attempt >= config.getMaxRetryCount()) {
                    throw e;
                }
                callback.onUploadRetry("UploadRetry", e.toString());
            }
        }
    }
}
