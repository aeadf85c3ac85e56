package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;

import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.b0;
import okhttp3.d;
import okhttp3.u;
import okhttp3.z;

public class CacheInterceptor implements u {
    private Context context;
    private int maxAgeSeconds;

    public CacheInterceptor(Context context, int maxAgeSeconds) {
        this.context = context;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public b0 intercept(u.a chain) throws IOException {
        z request = chain.request();
        // The Cache-Control header doubles as a marker. Empty, "no-control" and "net-" prefixed
        // values get special handling; any other value passes through untouched.
        String cf = request.a("Cache-Control");
        // Without a header, the request goes out unchanged while connected. Only offline is it
        // rebuilt using maxAgeSeconds.
        if (TextUtils.isEmpty(cf)) {
            if (!NetworkUtils.isConnected(context)) {
                z.a bd = request.f();
                d.a cacheControlBuild = new d.a();
                cacheControlBuild.a(Integer.MAX_VALUE, TimeUnit.SECONDS);
                cacheControlBuild.b(maxAgeSeconds, TimeUnit.SECONDS);
                request = bd.a(cacheControlBuild.a()).a();
            }

        } else if ("no-control".equals(cf)) {
            z.a bd = request.f();
            if (NetworkUtils.isConnected(context)) {
                //完全依赖于服务器
                bd.a("Cache-Control");

            } else {
                d.a cacheControlBuild = new d.a();
                cacheControlBuild.a(Integer.MAX_VALUE, TimeUnit.SECONDS);
                cacheControlBuild.b(maxAgeSeconds, TimeUnit.SECONDS);
                bd.a(cacheControlBuild.a());
            }
            request = bd.a();

        } else if (cf.startsWith("net-")) {
            //自定义过期时间
            z.a bd = request.f();
            // Parsed index 0 applies when connected and index 1 when offline. Index 1 is pushed to
            // CacheControls either way.
            int[] values = CacheControls.parseCacheKey(cf);
            if (NetworkUtils.isConnected(context)) {
                d.a cacheControlBuild = new d.a();
                cacheControlBuild.a(values[0], TimeUnit.SECONDS);
                d cacheControl = cacheControlBuild.a();
                CacheControls.pushMaxAge(values[1]);
                request = bd.a(cacheControl).a();
            } else {
                d.a cacheControlBuild = new d.a();
                cacheControlBuild.a(values[1], TimeUnit.SECONDS);
                d cacheControl = cacheControlBuild.a();
                CacheControls.pushMaxAge(values[1]);
                request = bd.a(cacheControl).a();
            }
        }
        return chain.a(request);
    }
}
