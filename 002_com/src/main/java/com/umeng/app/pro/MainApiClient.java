/*
 * Supplies one shared ShakeApi service for a fixed base URL, created lazily on the first getApi
 * call.
 */
package com.umeng.app.pro;

import com.solmetec.library.network.ApiClient;

public class MainApiClient extends ApiClient<ShakeApi> {

    private static MainApiClient instance;

    public MainApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected Class<ShakeApi> getServiceClass() {
        return ShakeApi.class;
    }


    public static ShakeApi getApi() {
        // The lock on the class makes concurrent first calls build only one client; every later
        // call returns the same service.
        synchronized (MainApiClient.class) {
            if (instance == null) {
                String baseUrl = "https://api.backend.example/";
                instance = new MainApiClient(baseUrl);
            }
        }
        return instance.service;
    }
}
