package com.umeng.app.pro;

import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.UserManager;

import java.io.IOException;

class CommonParamsInterceptor2 implements okhttp3.u {
    // adds the common query parameters that the request does not already carry
    @Override
    public okhttp3.b0 intercept(okhttp3.u.a chain) throws IOException {
        okhttp3.z request = chain.request();
        okhttp3.t url = request.g();
        okhttp3.t.a urlBuilder = url.i();
        if (url.b("app_id") == null) {
            urlBuilder.b("app_id", "");
        }
        if (url.b("app_secret") == null) {
            urlBuilder.b("app_secret", "");
        }
        if (url.b("system") == null) {
            urlBuilder.b("system", "2");
        }
        if (url.b("udid") == null) {
            urlBuilder.b("udid", DeviceInfo.channel);
        }
        if (url.b("device_name") == null) {
            urlBuilder.b("device_name", DeviceInfo.deviceModel);
        }
        if (url.b("system_version") == null) {
            urlBuilder.b("system_version", String.valueOf(Build.VERSION.SDK_INT));
        }
        if (url.b("app_version") == null) {
            urlBuilder.b("app_version", DeviceInfo.osVersion);
        }
        if (url.b("device_utm") == null) {
            urlBuilder.b("device_utm", DeviceInfo.appKey);
        }
        String userId = UserManager.userId;
        String nickname = UserManager.nickname;
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        urlBuilder.b("uid", userId);
        urlBuilder.b("userId", userId);
        urlBuilder.b("", nickname);
        return chain.a(request.f().a(urlBuilder.a()).a(okhttp3.d.n).a());
    }
}
