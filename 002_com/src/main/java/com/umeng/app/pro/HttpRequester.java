/*
 * Contract for sending HTTP requests with parameters, optionally with a JSON body, with the
 * outcome reported through an HttpCallback.
 */
package com.umeng.app.pro;

import java.util.Map;

import org.json.JSONObject;

public interface HttpRequester {

    void sendRequest(String url, Map<String, String> params,  HttpCallback cb);

    void sendRequestWithBody(String url, JSONObject body , Map<String, String> params,  HttpCallback cb);

    public interface HttpCallback {
    }

}
