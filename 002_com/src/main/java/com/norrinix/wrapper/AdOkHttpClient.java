/*
 * Keeps one OkHttpClient for the process, built once when the enum constant initializes, with a
 * millisecond connect timeout and retries on connection failure.
 */
package com.norrinix.wrapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public enum AdOkHttpClient {

    INSTANCE;

    private OkHttpClient mClient;

    AdOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeout value comes from the ad configuration, in milliseconds
        builder.connectTimeout(
                com.norrinix.config.j.d0.longValue(),
                TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        mClient = builder.build();
    }

    /**
     * Every caller gets this same instance, so they share its connection pool.
     */
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
