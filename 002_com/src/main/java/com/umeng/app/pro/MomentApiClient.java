/*
 * Keeps one shared client for a fixed base URL and hands out its ForumApi service. getService
 * creates the instance under the class lock on the first call. getServiceClass tells the base
 * class which interface to build.
 */
package com.umeng.app.pro;

import com.solmetec.library.network.ApiClient;

public class MomentApiClient extends ApiClient<ForumApi> {
    private static MomentApiClient instance;

    public MomentApiClient(String baseUrl) {
        super(baseUrl);
    }

    public static ForumApi getService() {
        synchronized (MomentApiClient.class) {
            if (instance == null) {
                instance = new MomentApiClient("https://community.example/");
            }
        }
        return instance.service;
    }

    @Override
    protected Class<ForumApi> getServiceClass() {
        return ForumApi.class;
    }
}
