/*
 * Builds the OkHttp client handed out as a Call.Factory: 30-second connect, write and read
 * timeouts, BASIC request logging only when LogUtils.isDebug() is true, then
 * CommonParamsInterceptor2, and cookies kept by a PersistentCookieJar.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.solmetec.library.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory {

    public static okhttp3.Call.Factory createClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        if (LogUtils.isDebug()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.interceptors().add(logInterceptor);
        }
        builder.interceptors().add(new CommonParamsInterceptor2());
        // Passing the application context keeps the long-lived cookie jar from holding a
        // shorter-lived Context the caller passes in.
        builder.cookieJar(new PersistentCookieJar(context.getApplicationContext()));
        return builder.build();
    }

}
