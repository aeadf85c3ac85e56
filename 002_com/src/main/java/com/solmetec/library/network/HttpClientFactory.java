/*
 * Builds one OkHttp client on first use, under a class lock, and returns that same instance to
 * every later caller as a Call.Factory. The client has 30-second connect, write and read timeouts
 * and a 10 MiB disk cache (10485760 = 10 × 1024 × 1024 bytes) in a responses folder under the
 * app's files directory.
 */
package com.solmetec.library.network;

import android.content.Context;

import com.umeng.app.pro.DevPrefs;
import com.umeng.app.pro.ApiHostInterceptor;
import com.umeng.app.pro.CacheInterceptor;
import com.umeng.app.pro.CacheMaxAgeInterceptor;
import com.umeng.app.pro.NetStatisticsInterceptor;
import com.solmetec.library.utils.LogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp client 生成工厂类
 */
public final class HttpClientFactory {

    private HttpClientFactory() {

    }

    private static Call.Factory client;

    /**
     * Only the first call's context is used, to find the cache folder and to build the
     * interceptors; later calls ignore their argument and get the stored client.
     */
    public static Call.Factory getClient(Context context) {
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30L, TimeUnit.SECONDS);
                    builder.writeTimeout(30L, TimeUnit.SECONDS);
                    builder.readTimeout(30L, TimeUnit.SECONDS);
                    if (LogUtils.isDebug()) {
                        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
                        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
                        // Application interceptors run once per call in the order they were added:
                        // this logger when LogUtils.isDebug() is true, then the host interceptor
                        // in dev mode, then statistics, then cache.
                        builder.interceptors().add(logger);
                    }
                    builder.cache(new Cache(new File(context.getFilesDir() , "responses"), 10485760L));
                    if (DevPrefs.isDevMode()) {
                        builder.interceptors().add(new ApiHostInterceptor(context));
                    }
                    builder.interceptors().add(new NetStatisticsInterceptor());
                    builder.interceptors().add(new CacheInterceptor(context, 60 * 60 * 24));
                    // Index 0 puts this first among the network interceptors, which run only for
                    // requests that reach the network, after the cache has been checked.
                    builder.networkInterceptors().add(0, new CacheMaxAgeInterceptor(300));
                    client = builder.build();
                }
            }
        }
        return client;
    }
}
