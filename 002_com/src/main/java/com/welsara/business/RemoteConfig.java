/*
 * Looks up a page id by page name in two JSON configs, primary before fallback, after normalising
 * a few names.
 */
package com.welsara.business;

import android.text.TextUtils;

import org.json.JSONObject;

public class RemoteConfig {

    private JSONObject fallbackConfig;
    private JSONObject primaryConfig;
    private static class RemoteConfigHolder {
        private static RemoteConfig INSTANCE = new RemoteConfig();

    }

    public static RemoteConfig getInstance() {
        return RemoteConfigHolder.INSTANCE;
    }


    private RemoteConfig() {

    }
    /**
     * Null or empty names come back unchanged. Names with the ranking prefix collapse to one key,
     * and one fixed label maps to MobUIShell. optString gives "" for a missing key, so an empty
     * primary result falls through to the fallback. With neither config set, the result is "".
     */
    public String getValue(String pageName) {

        if (TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        if (!TextUtils.isEmpty(pageName) && pageName.startsWith("rank-十大榜单-")) {
            pageName = "rank-十大榜单-榜单id";
        }
        if ("一键登录".equals(pageName)) {
            pageName = "MobUIShell";
        }
        String pageId = "";
        if (this.primaryConfig != null) {
            pageId = this.primaryConfig.optString(pageName);
        }
        if (TextUtils.isEmpty(pageId) && this.fallbackConfig != null) {
            pageId = this.fallbackConfig.optString(pageName);
        }

        return pageId;
    }
}
