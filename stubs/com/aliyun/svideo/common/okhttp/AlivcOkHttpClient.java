// Stand-in for the Aliyun short-video demo's HTTP helper (not served by Maven Central): a GET
// through the app's shared okhttp client (served; its dev-host setting applies), answered on the
// main thread.
package com.aliyun.svideo.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.HttpClientFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AlivcOkHttpClient {

    public interface HttpCallBack {
        void onError(Request request, IOException e);

        void onSuccess(Request request, String result);
    }

    private static final AlivcOkHttpClient INSTANCE = new AlivcOkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AlivcOkHttpClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, final HttpCallBack callBack) {
        final Request request = new Request.Builder().url(url).build();
        HttpClientFactory.getClient(BaseApplication.getInstance()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                final boolean ok = response.isSuccessful();
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(request, body);
                        } else {
                            callBack.onError(request, new IOException("HTTP " + body));
                        }
                    }
                });
            }
        });
    }
}
