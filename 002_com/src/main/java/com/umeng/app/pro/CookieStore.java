/*
 * Keeps OkHttp cookies in memory, grouped by domain, and mirrors them in the "mkz_cookie"
 * SharedPreferences. Each domain key stores a comma-joined list of cookie names. Each
 * "cookie_"+name key stores that cookie wrapped in SerializableRequest, Java-serialized and
 * hex-encoded. The constructor rebuilds the map from these entries, saveCookies updates the map
 * and writes both kinds of entry, and loadCookies returns the cookies of matching domains.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStore {
    private final HashMap<String, ConcurrentHashMap<String, Cookie>> cookieMap;
    private final SharedPreferences prefs;

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences("mkz_cookie", Context.MODE_PRIVATE);
        cookieMap = new HashMap<>();
        Map<String, ?> cookies = prefs.getAll();
        // Despite its name, the loop variable holds a domain key.
        for (String url : cookies.keySet()) {
            String joinedNames = cookies.get(url).toString();
            // entries under "cookie_" keys hold encoded cookies, the others hold the cookie names of a host
            if (url.startsWith("cookie_")) {
                continue;
            }
            // Each name is looked up on its own. Names with no stored entry, or whose entry fails
            // to decode, are skipped, and a domain gets a map only once one of its cookies
            // decodes.
            String[] cookieNames = TextUtils.split(joinedNames, ",");
            for (String name : cookieNames) {
                String encode = prefs.getString("cookie_" + name, null);
                if (TextUtils.isEmpty(encode)) {
                    continue;
                }
                Cookie cookie = decodeCookie(encode);
                if (cookie != null) {
                    ConcurrentHashMap<String, Cookie> items = cookieMap.get(url);
                    if (items == null) {
                        items = new ConcurrentHashMap<>();
                        cookieMap.put(url, items);
                    }
                    items.put(name, cookie);
                }
            }
        }
    }

    /**
     * Reverses bytesToHex: two hex digits per byte, high nibble first, e.g. "3F" becomes 0x3F =
     * 63; Character.digit accepts either letter case.
     */
    private static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public void saveCookies(HttpUrl endpoint, List<Cookie> cookies) {
        // A null or empty list writes nothing.
        if (cookies != null && cookies.size() > 0) {
            for (Cookie cookie : cookies) {
                saveCookie(cookie);
            }
        }
    }

    /**
     * A cookie whose expiresAt() is not later than the current time is removed instead of stored. The name
     * list and the encoded entry are written in both cases, and the group is created even if it
     * ends up empty.
     */
    private void saveCookie(Cookie cookie) {
        if (!cookieMap.containsKey(cookie.domain())) {
            cookieMap.put(cookie.domain(), new ConcurrentHashMap<String, Cookie>());
        }
        // expiresAt is compared with wall-clock milliseconds at save time only; loadCookies does
        // no expiry check.
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            cookieMap.get(cookie.domain()).put(cookie.name(), cookie);
        } else if (cookieMap.containsKey(cookie.domain())) {
            cookieMap.get(cookie.domain()).remove(cookie.name());
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The name list is rebuilt from the current map, so a removed cookie also drops out of the
        // stored list.
        editor.putString(cookie.domain(), TextUtils.join(",", cookieMap.get(cookie.domain()).keySet()));
        editor.putString("cookie_" + cookie.name(), encodeCookie(new SerializableRequest(cookie)));
        editor.apply();
    }

    /**
     * A group is returned when endpoint.host() equals its key or ends with "." and its key. saveCookies groups by the
     * cookie itself; its endpoint argument is not read.
     */
    public List<Cookie> loadCookies(HttpUrl endpoint) {
        List<Cookie> cookies = new ArrayList<>();
        for (String host : cookieMap.keySet()) {
            // A dot is required before the key, so host a.b.c matches key b.c but host xb.c does
            // not.
            if (endpoint.host().equals(host) || endpoint.host().endsWith("." + host)) {
                cookies.addAll(cookieMap.get(host).values());
            }
        }
        return cookies;
    }

    protected String encodeCookie(SerializableRequest cookie) {
        if (cookie == null) {
            return null;
        }
        // Returns null if serialization throws IOException.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException ignored) {
            return null;
        }
        return bytesToHex(os.toByteArray());
    }

    protected Cookie decodeCookie(String cookieString) {
        byte[] num  = hexToBytes(cookieString);
        ByteArrayInputStream is = new ByteArrayInputStream(num);
        Cookie cookies = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializableRequest wrappedCookie = (SerializableRequest) ois.readObject();
            // An IOException or ClassNotFoundException leaves the result null, and the constructor
            // then skips that name.
            cookies = wrappedCookie.getRequest();
        } catch (IOException | ClassNotFoundException ignored) {
        }
        return cookies;
    }

    private static String bytesToHex(byte[] bytes) {
        char[] toHex = "0123456789abcdef".toCharArray();
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255, and values below 16 get a
            // leading '0'. E.g. byte -1 becomes 255, which gives "ff", and 10 gives "0a"; the
            // result is upper-cased to "FF" and "0A".
            int d = bytes[i];
            d &= 0xff;
            if (d < 0x10) {
                chars[i * 2] = '0';
            } else {
                chars[i * 2] = toHex[d / 0x10];
            }
            chars[i * 2 + 1] = toHex[d % 0x10];
        }
        return new String(chars).toUpperCase(Locale.US);
    }
}
