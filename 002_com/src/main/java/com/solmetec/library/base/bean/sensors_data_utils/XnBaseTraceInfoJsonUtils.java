package com.solmetec.library.base.bean.sensors_data_utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * The server sends the recommendation trace ("bhv_data") once at the top of an answer. This copies
 * it into the data object and into each item of a data list that has none of its own, so every
 * parsed XnBaseTraceInfoBean carries it.
 */
public class XnBaseTraceInfoJsonUtils {
    public static final String KEY_BHV_DATA = "bhv_data";

    public static void adjustXnTraceInfo(Type type, String dataKey, JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject root = element.getAsJsonObject();
        JsonElement bhvData = root.get(KEY_BHV_DATA);
        JsonElement data = root.get(dataKey);
        if (bhvData == null || bhvData.isJsonNull() || data == null) {
            return;
        }
        if (data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                copyInto(item, bhvData);
            }
        } else {
            copyInto(data, bhvData);
        }
    }

    private static void copyInto(JsonElement item, JsonElement bhvData) {
        if (item.isJsonObject() && !item.getAsJsonObject().has(KEY_BHV_DATA)) {
            item.getAsJsonObject().add(KEY_BHV_DATA, bhvData);
        }
    }
}
