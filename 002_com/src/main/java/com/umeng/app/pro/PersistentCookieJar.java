/*
 * Lets OkHttp keep cookies through a CookieStore built from the given context: cookies from each
 * response are handed to the store, and each request gets whatever the store returns for its URL.
 */
package com.umeng.app.pro;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final CookieStore cookieStore;


    public PersistentCookieJar(Context context) {
        cookieStore = new CookieStore(context);
    }


    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookies(url);
    }
}
