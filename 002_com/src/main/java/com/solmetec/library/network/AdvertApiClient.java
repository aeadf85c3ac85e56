/*
 * Lazily creates one AdvertApiClient bound to a fixed base URL and hands out its AdvertApi service
 * to every caller.
 */
package com.solmetec.library.network;

public class AdvertApiClient extends ApiClient<AdvertApi> {
    private static AdvertApiClient instance;

    public AdvertApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override protected Class<AdvertApi> getServiceClass() {
        return AdvertApi.class;
    }

    /**
     * The first call creates the instance inside a lock on AdvertApi.class; later calls reuse that
     * same instance's inherited service field.
     */
    public static AdvertApi getAdvertApi() {
        synchronized (AdvertApi.class) {//对AdvertApi的操作相互隔离
            if (instance == null) {
                instance = new AdvertApiClient("https://base.api.example/");
            }
        }
        return instance.service;
    }
}
