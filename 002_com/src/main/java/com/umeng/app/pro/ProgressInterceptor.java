/*
 * OkHttp interceptor that lets the request proceed unchanged. It returns a rebuilt response whose
 * body is replaced by a ProgressResponseBody built from the original body and the listener.
 */
package com.umeng.app.pro;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 自定义带进度的网络拦截器=实现
 */
class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //通过 OkHttp 的拦截器作为入口，首先获取原始的 Response，
        // 然后通过 newBuilder 得到一个新的 ProgressResponseBody 进行替换得到新的 Response 即可
        Response originalResponse = chain.proceed(chain.request());
        Response.Builder newBuilder = originalResponse.newBuilder();
        // The original body goes into the wrapper, so whoever reads the returned response reads
        // through ProgressResponseBody, not the raw body.
        ProgressResponseBody progressResponseBody = new ProgressResponseBody(originalResponse.body(), listener);
        newBuilder.body(progressResponseBody);
        return newBuilder.build();
    }
}
