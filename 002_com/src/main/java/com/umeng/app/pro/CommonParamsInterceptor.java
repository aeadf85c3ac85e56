package com.umeng.app.pro;

import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.io.IOException;

import okhttp3.b0;
import okhttp3.d;
import okhttp3.q;
import okhttp3.u;
import okhttp3.z;

/**
 * 为请求的表单添加公共参数
 */

public class CommonParamsInterceptor implements u {

    @Override
    public b0 intercept(u.a chain) throws IOException {
        //原始请求
        z oldRequest = chain.request();
        q.a newFormBody = new q.a();
        //原始请求体是表单时，复制其参数（cname 除外）
        if (oldRequest.a() instanceof q) {
            q oldFormBody = (q) oldRequest.a();
            int size = oldFormBody.a();
            String key;
            for (int i = 0; i < size; i++) {
                key= oldFormBody.a(i);
                // Every copied field except "cname" has its value run through toSimplifiedChinese.
                // The shared fields below are added after the copied ones.
                if (!"cname".equals(key)) {
                    newFormBody.b(key, StringUtils2.toSimplifiedChinese(oldFormBody.b(i)));
                }
            }
        }
        newFormBody.b("access_session_id", DeviceInfo.versionName);
        newFormBody.b("device_id", DeviceInfo.channel);
        newFormBody.b("appname","mkzhan");
        newFormBody.b("os","android");
        newFormBody.b("channel",DeviceInfo.appKey);
        newFormBody.b("configversion","1.0.0");
        newFormBody.b("sdkversion",String.valueOf(Build.VERSION.SDK_INT));
        newFormBody.b("app_version", DeviceInfo.osVersion);
        String st1 = UserManager.userId;
        // uid is always sent, as an empty string when UserManager.userId is null or empty.
        newFormBody.b("uid", TextUtils.isEmpty(st1) ? "" : st1);
        z newRequest = oldRequest.f()
                .a(newFormBody.a())
                .a(d.n)
                .a();
        return chain.a(newRequest);
    }
}
