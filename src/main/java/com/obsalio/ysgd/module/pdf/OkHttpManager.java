/*
 * Downloads a URL into a file on OkHttp's callback thread. Progress and the final result go to two
 * caller-supplied listeners, and the caller gets the Call back so it can cancel. A failed request,
 * a non-2xx status, or any IOException while the file is written ends in exactly one FAILURE
 * result.
 */
package com.obsalio.ysgd.module.pdf;

import com.obsalio.ysgd.common.okHttpRequest.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带进度的文件下载：进度与结果都在网络线程回调
 */
public class OkHttpManager {

    public enum State {
        SUCCESS, FAILURE
    }

    public interface ProgressListener {
        void onProgress(long totalSize, long currSize, boolean done, int id);
    }

    public interface ResultCallback {
        void onResult(State state, String msg);
    }

    /**
     * Both listeners must be non-null. On success the SUCCESS message is the file name, not the
     * full path.
     */
    public static Call download(String url, final String dir, final String fileName, final ProgressListener progressListener, final ResultCallback resultCallback) {
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultCallback.onResult(State.FAILURE, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status becomes an IOException, so an error body is never written
                    // to the file; for example, 404 reports "code 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("code " + response.code());
                    }
                    // OkHttp reports -1 when the server sends no length, so totalSize in the
                    // progress callbacks can be -1 until the final call.
                    long total = response.body().contentLength();
                    long curr = 0;
                    byte[] buf = new byte[8192];
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(new File(dir, fileName));
                    try {
                        for (int len; (len = in.read(buf)) != -1; ) {
                            out.write(buf, 0, len);
                            curr += len;
                            // This is called after every chunk of up to 8192 bytes, always with
                            // done false and id 0.
                            progressListener.onProgress(total, curr, false, 0);
                        }
                    } finally {
                        out.close();
                    }
                    // The last report uses the bytes actually written as the total, so it stays
                    // consistent even when contentLength was -1.
                    progressListener.onProgress(curr, curr, true, 0);
                    resultCallback.onResult(State.SUCCESS, fileName);
                } catch (IOException e) {
                    resultCallback.onResult(State.FAILURE, e.getMessage());
                } finally {
                    // The response is closed on every path, including a failure to open the output
                    // file.
                    response.close();
                }
            }
        });
        return call;
    }
}
