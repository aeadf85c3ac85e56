package com.norrinix.wrapper;

import java.util.concurrent.TimeUnit;

import okhttp3.x;

/**
 * Single-constant enum, so the constructor runs once and every caller shares the same client.
 */
public enum AdOkHttpClient {

    INSTANCE;

    private x mClient;

    AdOkHttpClient() {
        x.b builder = new x.b();
        // Timeout value comes from the ad configuration, in milliseconds
        builder.a(
                com.norrinix.config.j.d0.longValue(),
                TimeUnit.MILLISECONDS);
        builder.c(true);
        mClient = builder.a();
    }

    public x getOkHttpClient() {
        return mClient;
    }
}
