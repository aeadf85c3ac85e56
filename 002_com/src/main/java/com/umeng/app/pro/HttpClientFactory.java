package com.umeng.app.pro;

import android.content.Context;

import com.solmetec.library.utils.DebugUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory {

    public static okhttp3.e.a createClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        // The logging interceptor is created only in debug builds, and it logs at BASIC level.
        if (DebugUtils.isDebug()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.b().add(logInterceptor);
        }
        builder.b().add(new CommonParamsInterceptor2());
        // The application context is passed, so an Activity given as context is not held by the
        // cookie jar.
        builder.a(new PersistentCookieJar(context.getApplicationContext()));
        return builder.a();
    }

}
