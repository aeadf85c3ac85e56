/*
 * Rewrites each outgoing OkHttp request URL to carry device, app and user query parameters, then
 * forwards the request with network-only cache control. The values are read from the static fields
 * of DeviceInfo and UserManager at the moment each request passes through.
 */
package com.umeng.app.pro;

import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.UserManager;

import java.io.IOException;

class CommonParamsInterceptor2 implements okhttp3.Interceptor {
    // adds the common query parameters that the request does not already carry
    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        okhttp3.HttpUrl url = request.url();
        okhttp3.HttpUrl.Builder urlBuilder = url.newBuilder();
        // Each check reads the original url, not urlBuilder, so a parameter the request already
        // carries keeps its own value and is not added a second time.
        if (url.queryParameter("app_id") == null) {
            urlBuilder.addQueryParameter("app_id", "");
        }
        if (url.queryParameter("app_secret") == null) {
            urlBuilder.addQueryParameter("app_secret", "");
        }
        if (url.queryParameter("system") == null) {
            urlBuilder.addQueryParameter("system", "2");
        }
        if (url.queryParameter("udid") == null) {
            urlBuilder.addQueryParameter("udid", DeviceInfo.channel);
        }
        if (url.queryParameter("device_name") == null) {
            urlBuilder.addQueryParameter("device_name", DeviceInfo.deviceModel);
        }
        if (url.queryParameter("system_version") == null) {
            urlBuilder.addQueryParameter("system_version", String.valueOf(Build.VERSION.SDK_INT));
        }
        if (url.queryParameter("app_version") == null) {
            urlBuilder.addQueryParameter("app_version", DeviceInfo.osVersion);
        }
        if (url.queryParameter("device_utm") == null) {
            urlBuilder.addQueryParameter("device_utm", DeviceInfo.appKey);
        }
        // Unlike the parameters above, the user fields below are appended whether or not the
        // request already has them, and a null or empty value is sent as an empty string, so they
        // are always present.
        String userId = UserManager.userId;
        String nickname = UserManager.nickname;
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        urlBuilder.addQueryParameter("uid", userId);
        urlBuilder.addQueryParameter("userId", userId);
        urlBuilder.addQueryParameter("", nickname);
        // FORCE_NETWORK makes OkHttp skip its response cache and go to the server, and the
        // rewritten URL is set on a copy of the request.
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).cacheControl(okhttp3.CacheControl.FORCE_NETWORK).build());
    }
}
