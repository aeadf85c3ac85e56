/*
 * Lazily creates one MomentApiClient bound to a fixed base URL and hands out its MomentApi service
 * to every caller.
 */
package com.solmetec.library.network;

public class MomentApiClient extends ApiClient<MomentApi> {

    public MomentApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override protected Class<MomentApi> getServiceClass() {
        return MomentApi.class;
    }

    private static MomentApiClient instance;

    /**
     * Creation happens under a lock on MomentApi.class; every later call returns the same
     * instance's service.
     */
    public static MomentApi getMomentApi() {
        synchronized (MomentApi.class) {//对MomentApi的操作相互隔离
            if (instance == null) {
                instance = new MomentApiClient("https://moment.api.example/");
            }
        }
        return instance.service;
    }
}
