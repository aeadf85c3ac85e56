/*
 * Builds TalkApi2 services for three hosts that share a single interface: comic, talk and the main
 * API. Each getter creates a brand-new client on every call, with no caching, and stores it in the
 * static instance field. The next call from any of the three getters overwrites that field.
 */
package com.umeng.app.pro;

import com.solmetec.library.network.ApiClient;

/**
 *
 * 不同的接口域名管理
 */
public class MultiHostApiClient extends ApiClient<TalkApi2> {

    private static MultiHostApiClient instance;

    public MultiHostApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected Class<TalkApi2> getServiceClass() {
        return TalkApi2.class;
    }


    public static TalkApi2 getComicApi() {
            // A new client is built on each call, so callers that want to reuse a service should
            // keep the returned TalkApi2 themselves.
            MultiHostApiClient client = new MultiHostApiClient("https://comic.backend.example/");
            instance = client;
        return client.service;
    }

    public static TalkApi2 getTalkApi() {
            MultiHostApiClient client = new MultiHostApiClient("https://talk.backend.example/");
            instance = client;
        return client.service;
    }

    public static TalkApi2 getMainApi() {
            MultiHostApiClient client = new MultiHostApiClient("https://api.backend.example/");
            instance = client;
        return client.service;
    }
}
