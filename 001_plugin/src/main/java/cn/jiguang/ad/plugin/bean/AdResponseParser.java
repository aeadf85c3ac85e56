package cn.jiguang.ad.plugin.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the ad server's answer: {"code":0,"message":"...","ads":[...]}. A body that is no JSON
 * object, or a non-zero code, leaves no ads and an error.
 */
public class AdResponseParser {
    /** The body is no JSON object. */
    public static final int INVALID_RESPONSE = 6025;
    /** The server answered without error but had no ad for the slot. */
    public static final int NO_AD = 6021;

    private final ArrayList<ADInfo> ads = new ArrayList<>();
    private int errorCode;
    private String errorMessage = "";

    public void parse(String body) {
        ads.clear();
        errorCode = 0;
        errorMessage = "";
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", -1);
            if (code != 0) {
                errorCode = code;
                errorMessage = json.optString("message", "server error");
                return;
            }
            JSONArray list = json.optJSONArray("ads");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject ad = list.optJSONObject(i);
                if (ad != null) {
                    ads.add(new ADInfo(ad));
                }
            }
            if (ads.isEmpty()) {
                errorCode = NO_AD;
                errorMessage = json.optString("message", "no ad");
            }
        } catch (JSONException | NullPointerException e) {
            errorCode = INVALID_RESPONSE;
            errorMessage = "invalid response:" + e.getMessage();
        }
    }

    public ArrayList<ADInfo> getAds() {
        return ads;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
