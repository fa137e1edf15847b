/*
 * Retrofit interface that fetches any file by the address it is given and returns the raw response
 * body.
 */
package com.obsalio.ysgd.config;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

//@Streaming注解是表示是一个流比较大的文件下载
public interface DownloadService {
    /**
     * The body is streamed rather than buffered, so the caller must read it and close it.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
