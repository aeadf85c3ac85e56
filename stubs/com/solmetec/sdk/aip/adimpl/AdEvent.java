// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.aip.adimpl;

import java.util.HashMap;
import java.util.Map;

/** An ad event (request, show, click, error...) with its values. */
public class AdEvent {
    private final Map<String, Object> values = new HashMap<>();

    public static AdEvent create(String name, int code, String message, String requestId) {
        return new AdEvent().put("name", name).put("code", code).put("msg", message).put("reqid", requestId);
    }

    public static AdEvent create(String name, int code, String message, String requestId, String slotId, int adType) {
        return create(name, code, message, requestId).put("slotid", slotId).put("adtype", adType);
    }

    public AdEvent put(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
