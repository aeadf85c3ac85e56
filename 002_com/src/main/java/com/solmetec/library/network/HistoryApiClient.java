/*
 * Lazily creates a single HistoryApiClient and hands out its service; it locks on HistoryApi.class
 * rather than on its own class.
 */
package com.solmetec.library.network;

public class HistoryApiClient extends ApiClient<HistoryApi> {
    private static HistoryApiClient instance;

    public HistoryApiClient(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected Class<HistoryApi> getServiceClass() {
        return HistoryApi.class;
    }

    public static HistoryApi getHistoryApi() {
        synchronized (HistoryApi.class) {
            if (instance == null) {
                instance = new HistoryApiClient("https://history.comics.example/");
            }
        }
        return instance.service;
    }
}
