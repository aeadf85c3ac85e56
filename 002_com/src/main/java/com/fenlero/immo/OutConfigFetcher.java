/*
 * Downloads a config for a slot from a remote endpoint, decrypts and parses it, and schedules the
 * next request. fetchConfig builds the URL and POST body, runs the call on the calling thread, and
 * passes a 200 response to parseResponseBody. parseResponseBody decrypts the body with a key made
 * from appId plus sdkVersion, stores the server's next_time interval, hands the JSON to
 * OutConfigProcessor on a background task and saves it through OutConfigManager.
 * shouldRequestAgain and saveNextTime share two preference keys that hold the last success time
 * and the interval, both in seconds.
 */
package com.fenlero.immo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.common.TaskExecutor;
import com.norrinix.config.ConfigRequestHelper;
import com.norrinix.config.KcProvider;
import com.norrinix.config.ServerEnv;
import com.norrinix.reaper.BumpVersion;
import com.norrinix.wrapper.FetchResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OutConfigFetcher {

    private static final String LOG_TAG = "ReaperOutConfigFetcher";

    public static FetchResult fetchConfig(
            Context context, String slotId, String appId, String sdkVersion, String reqId) {
        String version = BumpVersion.value();
        // 构造 url
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(ServerEnv.isTestEnv ? "http" : "https")
                .host(ServerEnv.isTestEnv ? "test-config.example" : "config.example")
                .addPathSegment("cme").addPathSegment("v1").addPathSegment("out_cfg")
                .addQueryParameter("sv", version)
                .addQueryParameter("id", reqId)
                .addQueryParameter("kc", KcProvider.getKc());

        Logger.debug(LOG_TAG, "fetch . url is : " + builder.toString());

        // 请求体 序列化
        byte[] data = ConfigRequestHelper.buildRequestBody(context, slotId, appId, sdkVersion);
        // A null body aborts before any network work and returns a failed result that carries the
        // reason.
        if (data == null) {
            Logger.error(LOG_TAG, "fetch error, request body is null");
            return new FetchResult(false, "fetch error, request body is null");
        }

        // 构造 client
        OkHttpClient client = ConfigRequestHelper.getHttpClient();
        // The shared client is reused when present, otherwise one is created. A second null means
        // creation failed.
        if (client == null) {
            client = ConfigRequestHelper.createHttpClient();
        }
        if (client == null) {
            Logger.debug(LOG_TAG, "fetch error, http client init fail");
            return new FetchResult(false, "fetch error, http client init fail");
        }

        // 构造 body
        RequestBody body = RequestBody.create(
                MediaType.parse("text/plain; charset=utf-8"), data);

        // 构造 request
        Request request = new Request.Builder()
                .url(builder.build())
                .post(body)
                .build();
        //execute
        Response response = null;
        try {
            // execute() blocks the calling thread until the server answers or the call fails.
            response = client.newCall(request).execute();
            Logger.debug(LOG_TAG, "fetch . after execute. Response : " + response);
            if (response != null) {
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        byte[] responseData = responseBody.bytes();
                        // Success is reported once the body is read and handed on, even if the
                        // decrypted result is not "ok" and nothing gets saved. An exception from
                        // decryption or parsing falls to the catch below and is reported as a
                        // failure instead.
                        parseResponseBody(context, responseData, appId + sdkVersion);
                        return new FetchResult(true, "fetch success");
                    } else {
                        return new FetchResult(false, "fetch failed, response body is null");
                    }
                } else {
                    return new FetchResult(false, "fetch failed, response code is " + response.code());
                }
            } else {
                return new FetchResult(false, "fetch failed, response is null");
            }
        } catch (Exception e) {
            // Any exception, including I/O, decryption and parse errors, becomes a failed result
            // rather than propagating to the caller.
            Logger.debug(LOG_TAG, "fetch config error, exception: " + e.toString());
            e.printStackTrace();
            return new FetchResult(false, "fetch error, exception: " + e.toString());
        } finally {
            // Runs on every path, including the returns inside the try, so the response is closed
            // after its body has been read.
            IoUtils.closeQuietly(response);
        }
    }


    /**
     * Makes up to four attempts, one initial call plus three retries with no delay between them.
     * It returns the first success, or else the last failure.
     */
    public static FetchResult fetchConfigWithRetry(
            Context context, String slotId, String appId, String sdkVersion, String reqId) {
        FetchResult fetchResult = fetchConfig(context, slotId, appId, sdkVersion, reqId);
        if (fetchResult.success) {
            Logger.debug(LOG_TAG, "fetch success update config");
            return fetchResult;
        }

        for (int i = 0; i < 3; i++) {
            Logger.debug(LOG_TAG, "fetch . ================= start retry =======================");
            fetchResult = fetchConfig(context, slotId, appId, sdkVersion, reqId);
            if (fetchResult.success) {
                Logger.debug(LOG_TAG, "fetch success update config");
                return fetchResult;
            }
        }

        return fetchResult;
    }


    private static void parseResponseBody(
            final Context context, byte[] responseBody, String key) {
        // A missing context, body or key makes this a silent no-op, so fetchConfig still reports
        // success.
        if (context == null || responseBody == null || TextUtils.isEmpty(key)) {
            return;
        }

        Logger.debug(LOG_TAG, "parseResponseBody");

        // The key is appId concatenated with sdkVersion, so appId "app1" with sdkVersion "2.0"
        // gives "app12.0".
        DataCrypt decisionCrypt = DataCryptFactory.create(key);
        // new String(byte[]) decodes with the platform default charset.
        String decryptResponse = new String(decisionCrypt.decrypt(responseBody));
        Logger.debug(LOG_TAG, "parseResponseBody. decrypted response body : " + decryptResponse);

        final JSONObject json = JSON.parseObject(decryptResponse);
        String result = json.getString("result");
        // Only a result of "ok" leads to saving and processing. Any other value leaves stored
        // state unchanged.
        if ("ok".equals(result)) {
            Logger.debug(LOG_TAG, "parseResponseBody ok");
            // 保存 next_time
            String nextTime = json.getString("next_time");
            // A non-digit next_time makes saveNextTime throw, which skips both processing and
            // saving, and fetchConfig then reports failure.
            saveNextTime(context, nextTime);

            // 在后台线程处理配置
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    OutConfigProcessor.process(context, json);
                }
            });

            // 保存config
            OutConfigManager.getInstance(context).saveConfig(json);
        }
    }


    /**
     * Returns true once at least nextTimeInterval seconds have passed since the last saved
     * success. With last 1000 and interval 3600 it returns false at 4599 and true from 4600. With
     * nothing saved both values are 0, so it returns true. It also pushes the stored pair into
     * OutConfigManager each time it is called.
     */
    public static boolean shouldRequestAgain(Context context) {
        if (context == null) {
            Logger.error(LOG_TAG, "shouldRequestAgain, context is null, return false");
            return false;
        }

        long nextTimeInterval = SpUtils.getLong(context, "out_next_time_interval", 0L);
        long lastSuccessTime = SpUtils.getLong(context, "out_last_success_time", 0L);

        OutConfigManager.getInstance(context).setRequestTime(lastSuccessTime, nextTimeInterval);

        long currentTime = System.currentTimeMillis() / 1000;
        Logger.debug(LOG_TAG, "shouldRequestAgain, nextTimeInterval: "
                + nextTimeInterval + "s, lastSuccessTime: " + DateUtils.format(lastSuccessTime * 1000)
                + ", currentTime: " + DateUtils.format(currentTime * 1000));

        // A saved success time at or after now makes the check pass, so a future timestamp never
        // blocks requests.
        if (currentTime <= lastSuccessTime) {
            return true;
        }

        return currentTime >= lastSuccessTime + nextTimeInterval;
    }


    public static void saveNextTime(Context context, String nextTime) {
        if (TextUtils.isEmpty(nextTime)) {
            return;
        }

        // isDigitsOnly rejects a sign, so a negative interval never gets past this check. A digit
        // string too long for a long still makes parseLong throw NumberFormatException.
        if (!TextUtils.isDigitsOnly(nextTime)) {
            throw new IllegalArgumentException("next time must digits only !!!");
        }

        long nextTimeInSecond = Long.parseLong(nextTime);
        long curTime = System.currentTimeMillis() / 1000;

        // The manager and the preferences get the same pair in seconds, and shouldRequestAgain
        // reads it back from these keys.
        OutConfigManager.getInstance(context).setRequestTime(curTime, nextTimeInSecond);

        Map<String, Object> map = new HashMap<>();
        map.put("out_next_time_interval", nextTimeInSecond);
        map.put("out_last_success_time", curTime);
        SpUtils.putAll(context, map);
    }
}
