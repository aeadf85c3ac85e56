/*
 * OkHttp interceptor that turns every outgoing request into a form POST. It copies the original
 * form fields except cname, passing each value through StringUtils2.toSimplifiedChinese, then
 * appends fixed app and device fields and the current user id, and forces a network fetch. A
 * request whose body is not a FormBody loses that body and is sent with only the common fields.
 */
package com.umeng.app.pro;

import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 为请求的表单添加公共参数
 */

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //原始请求
        Request oldRequest = chain.request();
        FormBody.Builder newFormBody = new FormBody.Builder();
        //原始请求体是表单时，复制其参数（cname 除外）
        if (oldRequest.body() instanceof FormBody) {
            FormBody oldFormBody = (FormBody) oldRequest.body();
            int size = oldFormBody.size();
            String key;
            for (int i = 0; i < size; i++) {
                key= oldFormBody.name(i);
                if (!"cname".equals(key)) {
                    newFormBody.add(key, StringUtils2.toSimplifiedChinese(oldFormBody.value(i)));
                }
            }
        }
        // The common fields are appended after the copied ones, so a name already in the original
        // form is sent twice.
        newFormBody.add("access_session_id", DeviceInfo.versionName);
        newFormBody.add("device_id", DeviceInfo.channel);
        newFormBody.add("appname","mkzhan");
        newFormBody.add("os","android");
        newFormBody.add("channel",DeviceInfo.appKey);
        newFormBody.add("configversion","1.0.0");
        newFormBody.add("sdkversion",String.valueOf(Build.VERSION.SDK_INT));
        newFormBody.add("app_version", DeviceInfo.osVersion);
        String userId = UserManager.userId;
        // A null or empty user id is sent as an empty string, so uid is always present in the
        // form.
        newFormBody.add("uid", TextUtils.isEmpty(userId) ? "" : userId);
        // FORCE_NETWORK sets a no-cache directive, so OkHttp does not answer this request from its
        // cache.
        Request newRequest = oldRequest.newBuilder()
                .post(newFormBody.build())
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        return chain.proceed(newRequest);
    }
}
