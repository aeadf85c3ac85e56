package com.umeng.app.pro;

import com.solmetec.library.network.CacheControls;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that lets responses be cached: each response gets the max age its request
 * asked for through CacheInterceptor (CacheControls.pushMaxAge), or the default age.
 */
public class CacheMaxAgeInterceptor implements Interceptor {
    private final int defaultMaxAge;

    public CacheMaxAgeInterceptor(int defaultMaxAge) {
        this.defaultMaxAge = defaultMaxAge;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        int maxAge = CacheControls.popMaxAge();
        if (maxAge <= 0) {
            maxAge = defaultMaxAge;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", CacheControls.maxAgeHeader(maxAge))
                .build();
    }
}
