// Stand-in for the Sensors Analytics SDK's JSON helper (analytics; not rebuilt): indents JSON.
package com.sensorsdata.analytics.android.sdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static String formatJson(String json) {
        try {
            String t = json.trim();
            return t.startsWith("[") ? new JSONArray(t).toString(2) : new JSONObject(t).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
