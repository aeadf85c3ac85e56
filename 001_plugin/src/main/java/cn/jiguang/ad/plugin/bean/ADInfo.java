/*
 * Wraps one ad's JSON object and reads each field on demand with org.json's opt getters, so a
 * missing string gives "" and a missing number gives 0, never an exception. Nothing is parsed up
 * front, so the getters return whatever the stored object holds at the moment they are called.
 */
package cn.jiguang.ad.plugin.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the server's answer. toString gives its JSON, which fromString reads back (the
 * download service gets an ad this way).
 */
public class ADInfo {
    private final JSONObject json;

    public ADInfo(JSONObject json) {
        this.json = json;
    }

    public static ADInfo fromString(String text) {
        try {
            return new ADInfo(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            // A text that is no JSON object, and also a null text, gives null, so every caller
            // must check for it.
            return null;
        }
    }

    public String getAdId() {
        return json.optString("ad_id");
    }

    public String getType() {
        return json.optString("type");
    }

    public InteractionType getInteraction() {
        // A missing or unknown interaction number falls to 1, and InteractionType.valueOf also
        // maps any unmatched value to SURFING.
        return InteractionType.valueOf(json.optInt("interaction", 1));
    }

    public String getAdslot_template_id() {
        return json.optString("adslot_template_id");
    }

    public MaterialMeta getMaterial_meta() {
        // A new wrapper is built on each call, and a missing material_meta gives one over an empty
        // object, whose getters return "".
        return new MaterialMeta(json.optJSONObject("material_meta"));
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }

    public String getH5_template_url() {
        return json.optString("h5_template_url");
    }

    /** The tracking urls for an event: "show", "click", or an ActionType's name. */
    public List<String> getTrackingUrls(String event) {
        List<String> urls = new ArrayList<>();
        JSONObject tracking = json.optJSONObject("tracking");
        JSONArray list = tracking == null ? null : tracking.optJSONArray(event);
        // A missing "tracking" object or event array gives an empty list. For example,
        // {"tracking":{"click":["u1","u2"]}} gives [u1, u2] for "click" and [] for "show".
        for (int i = 0; list != null && i < list.length(); i++) {
            urls.add(list.optString(i));
        }
        return urls;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
