package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solmetec.library.utils.PrefsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites requests to the production API host so they go to a developer host stored in the
 * "sp_key_dev" preferences.
 */
public class ApiHostInterceptor implements Interceptor, SharedPreferences.OnSharedPreferenceChangeListener {

    private Context context;
    private String baseUrl;

    public ApiHostInterceptor(Context context) {
        this.context = context;

        SharedPreferences prefs = PrefsUtils.getPrefs(context, "sp_key_dev");
        // Registering lets host changes take effect without rebuilding the client.
        // SharedPreferences keeps listeners only weakly, so this interceptor must stay referenced.
        prefs.registerOnSharedPreferenceChangeListener(this);
        baseUrl = DevPrefs.getDevHost(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Get request
        Request request = chain.request();
        // Get url
        String url = request.url().toString();

        // An empty dev host leaves the URL unchanged. Every occurrence of the host is replaced.
        if (url.contains("https://api.comicapp.example/") && !TextUtils.isEmpty(baseUrl)) {
            url = url.replace("https://api.comicapp.example/", baseUrl);
        } else if (!TextUtils.isEmpty(baseUrl) && request.url().host().matches(".*\\.example|ip\\.taobao\\.com")) {
            // The app's other backend hosts and the IP lookup go to the dev host too, with their host name as the first path segment.
            url = baseUrl + request.url().host() + request.url().encodedPath()
                    + (request.url().encodedQuery() == null ? "" : "?" + request.url().encodedQuery());
        }

        // Transform request builder and build it
        request = request.newBuilder()
                .url(url)
                .build();

        // Do request
        return chain.proceed(request);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to any key causes the host to be read again.
        baseUrl = DevPrefs.getDevHost(context);
    }
}
