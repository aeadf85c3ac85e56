/*
 * Returns the same fixed user-agent string on every call.
 */
package com.umeng.app.pro;

public final class OkHttpUserAgent {

    public static String getUserAgent() {
        return "okhttp/3.11.0";
    }

}
