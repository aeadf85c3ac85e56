/*
 * OkHttp interceptor that rewrites each request's Cache-Control header according to its current
 * value and whether the device is connected, then passes the request down the chain. A missing
 * header gets cache-forcing settings only when offline; the marker value "no-control" is dropped
 * when online and replaced by cache-forcing settings when offline; values starting with "net-"
 * become max-age limits from CacheControls.parseCacheKey. Any other header value passes through
 * unchanged.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;

import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class CacheInterceptor implements Interceptor {
    private Context context;
    /**
     * Seconds a cached response may be stale and still be served while offline.
     */
    private int maxAgeSeconds;

    public CacheInterceptor(Context context, int maxAgeSeconds) {
        this.context = context;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String cf = request.header("Cache-Control");
        if (TextUtils.isEmpty(cf)) {
            if (!NetworkUtils.isConnected(context)) {
                Request.Builder bd = request.newBuilder();
                CacheControl.Builder cacheControlBuild = new CacheControl.Builder();
                // An unbounded max-age plus a max-stale window lets OkHttp answer from cache while
                // offline; with maxAgeSeconds 3600, a response up to an hour past expiry is still
                // accepted.
                cacheControlBuild.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
                cacheControlBuild.maxStale(maxAgeSeconds, TimeUnit.SECONDS);
                request = bd.cacheControl(cacheControlBuild.build()).build();
            }

        } else if ("no-control".equals(cf)) {
            Request.Builder bd = request.newBuilder();
            if (NetworkUtils.isConnected(context)) {
                //完全依赖于服务器
                bd.removeHeader("Cache-Control");

            } else {
                CacheControl.Builder cacheControlBuild = new CacheControl.Builder();
                cacheControlBuild.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
                cacheControlBuild.maxStale(maxAgeSeconds, TimeUnit.SECONDS);
                bd.cacheControl(cacheControlBuild.build());
            }
            request = bd.build();

        } else if (cf.startsWith("net-")) {
            //自定义过期时间
            Request.Builder bd = request.newBuilder();
            // Index 0 is the max-age used when online and index 1 the max-age used when offline;
            // index 1 is also passed to CacheControls.pushMaxAge in both branches.
            int[] values = CacheControls.parseCacheKey(cf);
            if (NetworkUtils.isConnected(context)) {
                CacheControl.Builder cacheControlBuild = new CacheControl.Builder();
                cacheControlBuild.maxAge(values[0], TimeUnit.SECONDS);
                CacheControl cacheControl = cacheControlBuild.build();
                CacheControls.pushMaxAge(values[1]);
                request = bd.cacheControl(cacheControl).build();
            } else {
                CacheControl.Builder cacheControlBuild = new CacheControl.Builder();
                cacheControlBuild.maxAge(values[1], TimeUnit.SECONDS);
                CacheControl cacheControl = cacheControlBuild.build();
                CacheControls.pushMaxAge(values[1]);
                request = bd.cacheControl(cacheControl).build();
            }
        }
        // Setting cacheControl replaces the original header, so the "no-control" and "net-"
        // markers never reach the network, while unrecognised values do.
        return chain.proceed(request);
    }
}
