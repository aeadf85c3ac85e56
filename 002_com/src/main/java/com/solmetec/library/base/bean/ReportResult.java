/*
 * Parses a JSON response with code, message and an optional data object into a BaseResult that
 * holds a String map, and exposes the "id" entry of that map.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

/**
 * 埋点用于返回 径埋点 id
 */
@Keep
public class ReportResult extends BaseResult implements ConvertData<ReportResult> {

    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }


    /**
     * Returns null when the map is null or empty, or lacks a non-empty "id". For example,
     * {"id":"7"} gives "7" and {"id":""} gives null.
     */
    public String getId(){
        if (data == null || data.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(data.get("id"))) {
            return null;
        }
        return data.get("id");
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    @Override
    public ReportResult convert(JsonElement jsonElement) throws Exception {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        String code = asJsonObject.get("code").getAsString();
        String message = asJsonObject.get("message").getAsString();
        if (asJsonObject.has("data")) {
            JsonElement data = asJsonObject.get("data").getAsJsonObject();
            ReportResult returnData = new Gson().fromJson(data, ReportResult.class);
            returnData.setMessage(message);
            returnData.setCode(code);
            if (data != null && !data.isJsonNull()) {
                try {
                    HashMap<String, String> users = new Gson().fromJson(data, HashMap.class);
                    returnData.setData(users);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return returnData;
        } else {
            setCode(code);
            setMessage(message);
            return this;
        }
    }
}
