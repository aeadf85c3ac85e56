// Stand-in for the QQ open SDK's Tencent entry point (not served by Maven Central). There is no QQ
// sign-in service here: a request for QQ user data finds no network session and throws.
package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public JSONObject request(String url, Bundle params, String method)
            throws IOException, JSONException, HttpUtils.NetworkUnavailableException, HttpUtils.HttpStatusException {
        throw new HttpUtils.NetworkUnavailableException("no QQ session for app " + appId);
    }

    public void logout(Context context) {
    }
}
