package com.solmetec.lib.utils;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.HttpClientFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls (run off the main thread) that answer the response body as text, through the
 * app's shared client (so the developer host setting applies). Each asks the server anew (no-cache): the
 * client's cache would keep an answer for 300 s, and an IP lookup must see where the phone is now.
 */
public class HttpUtils {

    public static String get(String url) throws IOException {
        return request(url, "GET", null);
    }

    /** params, when given, go as a form body. */
    public static String request(String url, String method, Map<String, String> params) throws IOException {
        FormBody body = null;
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        try (Response response = HttpClientFactory.getClient(BaseApplication.getInstance()).newCall(new Request.Builder().url(url).method(method, body).header("Cache-Control", "no-cache").build()).execute()) {
            return response.body().string();
        }
    }
}
