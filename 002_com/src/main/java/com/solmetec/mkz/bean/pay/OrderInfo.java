/*
 * Turns a payment order JSON response into a status code, a message and a flat map of string
 * values. convert reads "code" and "message" as strings and copies the members of "data" into the
 * map, lifting the members of nested objects to the top level. Callers use the instance that
 * convert returns; the object it is called on is left untouched.
 */
package com.solmetec.mkz.bean.pay;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.ParseUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class OrderInfo implements ConvertData<OrderInfo> {

    private String code;
    private String message;
    private Map<String, String> info;


    /**
     * "code" and "message" must both be present. If a key is missing, get returns null, the
     * getAsString that follows throws, and convert passes the exception on through its throws
     * clause.
     */
    @Override
    public OrderInfo convert(JsonElement data) throws Exception {
        OrderInfo orderInfo = new OrderInfo();
        JsonObject jsonObject = data.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        orderInfo.code = code;
        orderInfo.message = message;

        // data 中嵌套的对象会被展开到同一层
        Map<String, String> infoMap = new HashMap<>();
        // With no "data" key the map stays empty rather than null. A "data" value that is not an
        // object makes getAsJsonObject throw.
        if (jsonObject.has("data")) {
            JsonObject dataJson = jsonObject.getAsJsonObject("data");
            Set<Map.Entry<String, JsonElement>> entrySet = dataJson.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                JsonElement element = entry.getValue();
                // Flattens one level of nesting. A nested key overwrites an earlier key of the
                // same name: {"a":"1","o":{"a":"2"}} ends as a=2. A nested value that is itself an
                // object makes getAsString throw; a JSON null is stored as null.
                if (element instanceof JsonObject) {
                    JsonObject elementObject = (JsonObject) element;
                    Set<Map.Entry<String, JsonElement>> elementEntrySet = elementObject.entrySet();
                    if (elementEntrySet != null && elementEntrySet.size() > 0) {
                        for (Map.Entry<String, JsonElement> elementEntry : elementEntrySet) {
                            JsonElement elementEntryValue = elementEntry.getValue();
                            infoMap.put(elementEntry.getKey(), elementEntryValue == null || elementEntryValue.isJsonNull() ? null : elementEntryValue.getAsString());
                        }
                    }
                } else {
                    infoMap.put(entry.getKey(), element == null || element.isJsonNull() ? null : element.getAsString());
                }
            }
        }
        orderInfo.info = infoMap;

        return orderInfo;
    }

    /**
     * Parses the stored code on each call, with 0 as the default: "200" gives 200.
     */
    public int getCode() {
        return ParseUtils.parseIntOrDefault(code, 0);
    }

    /**
     * Returns the map itself, not a copy, so a caller's changes show up in later reads. It is null
     * on any instance that convert did not return.
     */
    public Map<String, String> getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }
}
