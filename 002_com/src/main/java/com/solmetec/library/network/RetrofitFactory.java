/*
 * Builds Retrofit instances that return RxJava Observables, parse bodies with the converter from
 * ConverterFactories and all share the single OkHttp client from HttpClientFactory, then creates
 * API implementations from the instance built for a given base URL. Only the String constructor
 * assigns retrofit, so createService needs an object made that way.
 */
package com.solmetec.library.network;

import android.content.Context;

import rx.schedulers.Schedulers;
import com.solmetec.library.base.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * retrofit 创建工厂类，创建好真正的API的实现
 */
public class RetrofitFactory {

    private Retrofit retrofit;


    public RetrofitFactory() {
    }

    /**
     * 给定不同的baseUrl创建retrofit
     *
     * @param new_url 新的url
     */
    public RetrofitFactory(String new_url) {
        retrofit = createRetrofitFor(new_url);
    }

    /**
     * 创建真正的请求API的实现,非接口
     *
     * @param clazz 请求API
     * @param <T>   需要的类泛型
     * @return 实例化接口
     */
    public <T> T createService(Class<T> clazz) {
        // Retrofit returns a runtime proxy that implements the interface, and each call here
        // builds a new one.
        return retrofit.create(clazz);
    }

    /**
     * 生产Retrofit对象
     */
    protected Retrofit createRetrofit(Context context, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // Calls made through these Observables subscribe on the io scheduler unless the caller
        // chooses another one.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(ConverterFactories.getConverterFactory(context.getApplicationContext()));
        builder.callFactory(HttpClientFactory.getClient(context.getApplicationContext()));
        return builder.build();
    }

    /**
     * 生产Retrofit对象
     */
    protected Retrofit createRetrofitFor(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Same setup as createRetrofit, but the context comes from BaseApplication.getInstance()
        // instead of a parameter.
        builder.addConverterFactory(ConverterFactories.getConverterFactory(BaseApplication.getInstance()));
        builder.callFactory(HttpClientFactory.getClient(BaseApplication.getInstance()));
        return builder.build();
    }

}
