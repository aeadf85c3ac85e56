/*
 * Hands out one shared NovelApi service: a single client, built on first use, names NovelApi to
 * its base class through getServiceClass, and getInstance returns that client's service.
 */
package com.umeng.app.pro;

import com.solmetec.library.network.ApiClient;

/**
 * Client of the novel service.
 */
public class NovelApiClient extends ApiClient<NovelApi> {
    private static NovelApiClient instance;

    private NovelApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected Class<NovelApi> getServiceClass() {
        return NovelApi.class;
    }

    public static NovelApi getInstance() {
        // The null check and the creation share one lock on NovelApi.class, so first calls that
        // race still build only one client.
        synchronized (NovelApi.class) {
            if (instance == null) {
                instance = new NovelApiClient("https://story.readapp.example/");
            }
        }
        return instance.service;
    }
}
