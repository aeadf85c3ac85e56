/*
 * Retrofit service that streams a GET response body from a full URL as an Observable.
 */
package com.umeng.app.pro;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface FileDownloadService {
    @Streaming
    @GET
    rx.Observable<okhttp3.ResponseBody> downloadFile(@Url String url);
}
