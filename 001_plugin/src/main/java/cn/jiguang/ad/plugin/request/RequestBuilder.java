package cn.jiguang.ad.plugin.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.ad.plugin.PInnerFactoryImpl;

/**
 * Builds the body of an ad request (POST /v1/sdk/ads): the app key, the ad slots, how many ads,
 * the scheme used, and the app, device, id and network facts.
 */
public class RequestBuilder {
    private static final RequestBuilder INSTANCE = new RequestBuilder();
    private final PInnerFactoryImpl infos = new PInnerFactoryImpl();

    public static RequestBuilder getInstance() {
        return INSTANCE;
    }

    /** One ad for each of the slots. */
    public String buildBody(Context context, String appKey, String[] posIds, String protocol) {
        return build(context, appKey, posIds, 1, protocol);
    }

    /** adCount ads for one slot. */
    public String buildBody(Context context, String appKey, String posId, int adCount, String protocol) {
        return build(context, appKey, new String[]{posId}, adCount, protocol);
    }

    private String build(Context context, String appKey, String[] posIds, int adCount, String protocol) {
        JSONObject body = new JSONObject();
        try {
            body.put("app_key", appKey);
            JSONArray slots = new JSONArray();
            for (String posId : posIds) {
                slots.put(posId);
            }
            body.put("pos_ids", slots);
            body.put("ad_count", adCount);
            body.put("protocol", protocol);
            body.put("app", infos.getAppInfoJson(context, appKey));
            body.put("device", infos.getDeviceInfoJson(context));
            body.put("udid", infos.getUDIDInfoJson(context));
            body.put("net", infos.getNetInfoJson(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
