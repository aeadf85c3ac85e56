package com.umeng.app.pro;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.ConverterFactories;
import com.solmetec.library.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {
    private retrofit2.m retrofit;

    public RetrofitFactory(String baseUrl) {
        this.retrofit = buildRetrofit(baseUrl);
    }

    public <T> T create(Class<T> serviceClass) {
        return this.retrofit.a(serviceClass);
    }

    protected retrofit2.m buildRetrofit(String baseUrl) {
        okhttp3.x.b clientBuilder = new okhttp3.x.b();
        clientBuilder.a(30L, TimeUnit.SECONDS);
        clientBuilder.c(30L, TimeUnit.SECONDS);
        clientBuilder.b(30L, TimeUnit.SECONDS);
        if (LogUtils.isDebug()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.a(HttpLoggingInterceptor.Level.BASIC);
            clientBuilder.b().add(httpLoggingInterceptor);
        }
        clientBuilder.b().add(new CommonParamsInterceptor());
        retrofit2.m.b retrofitBuilder = new retrofit2.m.b();
        retrofitBuilder.a(baseUrl);
        retrofitBuilder.a(retrofit2.adapter.rxjava.h.a(SchedulerUtil.io()));
        retrofitBuilder.a(ConverterFactories.getConverterFactory(BaseApplication.getInstance()));
        retrofitBuilder.a((okhttp3.e.a) clientBuilder.a());
        return retrofitBuilder.a();
    }
}
