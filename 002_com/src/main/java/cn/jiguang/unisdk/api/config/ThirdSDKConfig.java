/*
 * Holds one third-party ad slot's settings, filled from a JSONObject by fromJson. reqId, uniPosId
 * and the style fields can also be set afterwards. Width and height are parsed on demand from the
 * size string rather than stored.
 */
package cn.jiguang.unisdk.api.config;

import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.adsdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ThirdSDKConfig {

    private static final String TAG = "ThirdSDKConfig";
    /**
     * Ad type names; note that AD_TYPE_NATIVE holds "Feed".
     */
    public final static String AD_TYPE_SPLASH = "Splash";
    public final static String AD_TYPE_BANNER = "Banner";
    public final static String AD_TYPE_NATIVE = "Feed";
    public final static String AD_TYPE_NATIVE_EXPRESS = "NativeExpress";
    public final static String AD_TYPE_INTERSTITIAL = "Interstitial";

    private String adProvider;
    private String appId;
    private String appName;
    private String adType;
    private String posId; // 第三方广告平台的广告位ID

    private String template_id;

    private String adStyle;
    private String displayType;
    private String style;

    private int priority;  // 权重
    private int index; // 顺序
    private int maxRetryTimes; // 最大重试次数

    private String size;     // 广告位尺寸，width*height
    private String eventUrl; // 上报url
    private String reqId; // 广告请求ID
    /**
     * Set only through its setter, never by fromJson, as is reqId.
     */
    private String uniPosId;

    /**
     * Stays null until a JSON with an ext_data object is parsed, so getExtras may return null.
     */
    private Map<String, String> extras;

    /**
     * A null json changes nothing. Missing keys become "" through optString and 0 through optInt,
     * so a second call overwrites earlier values with these defaults. extras is replaced only when
     * ext_data is present; otherwise the previous map stays.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            adProvider = json.optString("ad_provider");
            adStyle = json.optString("ad_style");
            adType = json.optString("ad_type");
            appId = json.optString("app_id");
            appName = json.optString("app_name");
            displayType = json.optString("display_type");
            posId = json.optString("pos_id");
            template_id = json.optString("template_id");

            priority = json.optInt("priority");
            index = json.optInt("index");
            style = json.optString("style");
            maxRetryTimes = json.optInt("max_retry_times");
            size = json.optString("size");

            JSONObject extData = json.optJSONObject("ext_data");
            if (extData != null) {
                extras = new HashMap<String, String>();
                Iterator iterator = extData.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Each ext_data value is stored in its string form, so numbers or nested
                    // objects become text.
                    String value = extData.optString(key);
                    extras.put(key, value);
                }
            }
        }
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdType() {
        return adType;
    }


    public String getPosId() {
        return posId;
    }

    public String getTemplate_id() { return template_id; }

    public int getPriority() {
        return priority;
    }

    public int getIndex() {
        return index;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getUniPosId() {
        return uniPosId;
    }

    public void setUniPosId(String uniPosId) {
        this.uniPosId = uniPosId;
    }

    /**
     * Parses the part before the literal '*', escaped because split takes a regex: "640*100" gives
     * 640. An empty size gives 0. Any parse failure is logged and gives 0, for example "640 *100",
     * where "640 " is not a number.
     */
    public int getADWidth(){
        try{
            if(!StringUtils.isEmpty(size)){
                return Integer.parseInt(size.trim().split("\\*")[0]);
            }
        }catch (Throwable tr){
            Logger.e(TAG, "parse width error:" + tr);
        }

        return 0;
    }

    /**
     * Same parse on the part after '*': "640*100" gives 100, while "640" alone has no second part,
     * so it throws, is logged and gives 0.
     */
    public int getADHeight(){
        try{
            if(!StringUtils.isEmpty(size)){
                return Integer.parseInt(size.trim().split("\\*")[1]);
            }
        }catch (Throwable tr){
            Logger.e(TAG, "parse height error:" + tr);
        }
        return 0;
    }


}
