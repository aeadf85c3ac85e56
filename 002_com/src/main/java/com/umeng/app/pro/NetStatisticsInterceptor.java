/*
 * OkHttp interceptor that rebuilds each outgoing request with its query parameters in sorted order
 * and adds a fixed set of device and app headers before passing it down the chain. intercept calls
 * normalizeRequest first and then adds headers to the builder it returns. Header values come from
 * static fields on DeviceInfo, DisplayUtils and UserManager, which must be filled before requests
 * are sent. Only URLs under two fixed prefixes also receive a uid header.
 */
package com.umeng.app.pro;

import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 公参拦截器
 */

public class NetStatisticsInterceptor implements Interceptor {

    /**
     * Returns a builder for the request. For non-POST methods it rewrites the URL with query
     * parameters sorted by name. A POST whose body is not a FormBody gets an unchanged builder.
     */
    public Request.Builder normalizeRequest(Request request) {

        if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            if (body instanceof FormBody){
                Request.Builder builder = request.newBuilder();
                FormBody.Builder newFormBuilder = new FormBody.Builder();

                FormBody formBody = (FormBody) body;
                int size =formBody.size();
                // An empty form gets a single data entry with an empty value.
                if(size == 0){
                    newFormBuilder.add("data", "");
                } else {

                    // The TreeMap orders form fields by name, and a name repeated in the form
                    // keeps only its last value.
                    TreeMap map = new TreeMap();
                    for (int i = 0; i < size; i++) {
                        map.put(formBody.name(i),formBody.value(i));
                    }

                    Iterator iter = map.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        String value = map.get(key).toString();
                        newFormBuilder.add(key, value);
                    }
                }
                return builder;
            }

        } else {
            String url = request.url().toString(); //url is the request url

            // 非 POST 请求按参数名排序后重新拼接 url
            String[] baseUrls = url.split("[?]");
            // The map is sorted by name, and duplicate parameter names collapse to the last value
            // seen.
            TreeMap map = new TreeMap();
            if(baseUrls.length > 1) {
                String query = baseUrls[1];
                String[] paramsArray = query.split("&");
                for (String param : paramsArray) {
                    // The limit of 2 keeps any later '=' inside the value. A piece with no '=' is
                    // dropped, while 'k=' is kept with an empty value.
                    String[] params = param.split("=", 2);
                    if (params.length == 2) {
                        map.put(params[0], params[1]);
                    } // else pass
                }
            }

            StringBuilder sb = new StringBuilder();
            Iterator iter = map.keySet().iterator();
            // The counter gives every pair except the last a trailing ampersand. For example,
            // ?z=1&a=2&x becomes ?a=2&z=1.
            int sizeParams = map.size(), i=0;
            while (iter.hasNext()) {
                String key = iter.next().toString();
                String value = map.get(key).toString();
                if(i < sizeParams-1) {
                    sb.append(key + "=" + value + "&");
                } else {
                    sb.append(key + "=" + value);
                }
                ++i;
            }

            Request.Builder builder = request.newBuilder();
            // With no surviving parameters, the rebuilt URL is just the base, with no trailing
            // question mark.
            if(TextUtils.isEmpty(sb)) {
                builder.url(baseUrls[0]);
            } else {
                builder.url(baseUrls[0] + "?" + sb);
            }
            return builder;
        }
        // Reached only for a POST whose body is not a FormBody, and such requests pass through
        // unchanged.
        return request.newBuilder();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Normalization has to run first because it creates the builder the headers are added to.
        Request.Builder newRequestBuilder = normalizeRequest(request);
        // addHeader appends rather than replaces, so a header already present on the request is
        // sent twice.
        newRequestBuilder.addHeader("device-udid",DeviceInfo.sessionId);
        newRequestBuilder.addHeader("device-id",DeviceInfo.channel);
        newRequestBuilder.addHeader("device-name",DeviceInfo.deviceModel);
        newRequestBuilder.addHeader("device-resolution", DisplayUtils.cacheDir);
        String platform = "Android";
        newRequestBuilder.addHeader("platform", platform);
        String systemName = "Android";
        newRequestBuilder.addHeader("system-name", systemName);
        newRequestBuilder.addHeader("system-version", String.valueOf(Build.VERSION.SDK_INT));
        newRequestBuilder.addHeader("app-id", "YOUR_APP_ID");
        newRequestBuilder.addHeader("app-version", String.valueOf(DeviceInfo.versionCode));
        String deviceUtm = DeviceInfo.appKey;
        newRequestBuilder.addHeader("device-utm", deviceUtm);

        // An empty referer header is sent with every request.
        String referer = "";
        newRequestBuilder.addHeader("referer", referer);
        try {
            String url = request.url().toString(); //url is the request url
            // Only URLs starting with one of these two prefixes get the uid header.
            if(url.startsWith("https://recommend.api.example/") || url.startsWith("https://information.api.example/")) {
                //为推荐和资讯接口做的特殊处理，添加uid
                String uid = "0";
                if (!TextUtils.isEmpty(UserManager.userId)) {
                    uid = UserManager.userId;
                } else {
                    if (StringUtils2.isNotEmpty(UserManager.nickname)) {
                        uid = UserManager.nickname;
                    }
                }
                newRequestBuilder.addHeader("uid", uid);
            }
        }catch(Exception e){
            LogUtils.debug("DataOpt","NetStatisticsInterceptor \u62fc\u63a5\u5f02\u5e38");
        }
        return chain.proceed(newRequestBuilder.build());
    }
}
