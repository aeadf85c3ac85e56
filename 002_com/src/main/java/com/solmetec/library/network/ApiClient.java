/*
 * Base for Retrofit clients: the constructor builds a service for the subclass's interface and
 * throws if none results.
 */
package com.solmetec.library.network;

public abstract class ApiClient<T extends Object> {

    public T service;

    public ApiClient(String baseUrl) {
        service = new RetrofitFactory(baseUrl).createService(getServiceClass());
        if (service == null) {
            throw new RuntimeException("模块中AppCall的getApiServiceClass方法必须被复写并返回非空类型!");
        }
    }

    abstract protected Class<T> getServiceClass();
}
