package com.obsalio.ysgd.common.uitls;

/**
 * Download lifecycle callbacks: start, progress, finish, or failure with a message.
 */
public interface JsDownloadListener {

    /**
     * 开始
     */
    void onStartDownload();

    /**
     * 结束
     */
    void onFinishDownload();

    /**
     * 进 度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载错误的回调
     *
     * @param msg
     */
    void onFail(String msg);
}
