/*
 * Gives read-only access to an ad's material JSON. Each getter is an opt lookup that returns ""
 * for a missing key, and the constructor swaps a null object for an empty one so that no getter
 * ever throws.
 */
package cn.jiguang.ad.plugin.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad's material: texts, images, and where a click leads.
 */
public class MaterialMeta {
    private final JSONObject json;

    public MaterialMeta(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getSource() {
        return json.optString("source");
    }

    public String getIconUrl() {
        return json.optString("icon_url");
    }

    public String getImageUrl() {
        return json.optString("image_url");
    }

    /**
     * Gives the same value as getImageUrl.
     */
    public String getImgUrl() {
        return getImageUrl();
    }

    public String[] getImgUrls() {
        // Prefers the image_urls array. Without it the result is a single item, image_url, which
        // may be "". An image_urls array that is present but empty gives a zero-length array.
        JSONArray urls = json.optJSONArray("image_urls");
        if (urls == null) {
            return new String[]{getImageUrl()};
        }
        String[] result = new String[urls.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = urls.optString(i);
        }
        return result;
    }

    public String getClickUrl() {
        return json.optString("click_url");
    }

    public String getDeepLink() {
        return json.optString("deep_link");
    }

    public String getPackageName() {
        return json.optString("package_name");
    }

    public String getDownloadUrl() {
        return json.optString("download_url");
    }

    /** Whether a download over a mobile network asks the user first; true unless the ad says no. */
    public boolean needConfirmOnMobile() {
        // optBoolean accepts a boolean or the strings "true" and "false"; any other value, or no
        // value, gives true.
        return json.optBoolean("confirm_on_mobile", true);
    }
}
