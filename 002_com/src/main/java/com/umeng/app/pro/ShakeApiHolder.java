/*
 * Keeps one holder, built lazily under the class lock, whose TrackingApi comes from a
 * RetrofitFactory on a fixed base URL. getApi returns that same api on every call.
 */
package com.umeng.app.pro;

public class ShakeApiHolder {
    public TrackingApi api;
    private static ShakeApiHolder instance;

    public ShakeApiHolder(String baseUrl) {
        this.api = new RetrofitFactory(baseUrl).create(TrackingApi.class);
    }

    public static TrackingApi getApi() {
        synchronized (ShakeApiHolder.class){
            if (instance == null){
                instance = new ShakeApiHolder("https://events.example/");
            }
        }
        return instance.api;
    }
}
