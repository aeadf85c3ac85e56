/*
 * Builds one Retrofit instance per factory for a given base URL and creates service proxies from
 * it. Each instance gets its own OkHttp client with 30-second timeouts, optional logging and host
 * interceptors, and the common parameter interceptor.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.ConverterFactories;
import com.solmetec.library.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import rx.schedulers.Schedulers;

public class RetrofitFactory {
    private retrofit2.Retrofit retrofit;

    public RetrofitFactory(String baseUrl) {
        // buildRetrofit is protected and called from the constructor, so a subclass override runs
        // before the subclass's own field initializers.
        this.retrofit = buildRetrofit(baseUrl);
    }

    public <T> T create(Class<T> serviceClass) {
        return this.retrofit.create(serviceClass);
    }

    protected retrofit2.Retrofit buildRetrofit(String baseUrl) {
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so the logging interceptor,
        // when present, logs each request before the host and common-parameter interceptors change
        // it.
        if (LogUtils.isDebug()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            clientBuilder.interceptors().add(httpLoggingInterceptor);
        }
        if (DevPrefs.isDevMode()) {
            clientBuilder.interceptors().add(new ApiHostInterceptor(BaseApplication.getInstance()));
        }
        clientBuilder.interceptors().add(new CommonParamsInterceptor());
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        // Returned Observables subscribe on the io scheduler by default, so the HTTP call does not
        // run on the subscribing thread.
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        retrofitBuilder.addConverterFactory(ConverterFactories.getConverterFactory(BaseApplication.getInstance()));
        retrofitBuilder.callFactory((okhttp3.Call.Factory) clientBuilder.build());
        return retrofitBuilder.build();
    }
}
