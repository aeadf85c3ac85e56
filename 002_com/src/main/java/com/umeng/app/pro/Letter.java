/*
 * Immutable pair of envelope and body strings. getBodyAsJson parses the body anew on every call.
 */
package com.umeng.app.pro;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {

    private final String envelope;
    private final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getEnvelope() {
        return envelope;
    }

    /**
     * 普通串
     */
    public String getBody() {
        return body;
    }

    /**
     * Returns null for a null or empty body and also when parsing fails. A parse error goes to e.a
     * instead of being thrown.
     */
    public JSONObject getBodyAsJson() {
        if (TextUtils.isEmpty(body))
            return null;
        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            com.alipay.sdk.util.e.a(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }

}
