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
     * Looks up a page id by name. The primary config is checked first, and the fallback only when
     * the primary value is missing or empty. optString yields "" when neither has the key. Empty
     * or null input is returned unchanged.
     */
    public String getValue(String value) {

        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Every name with this rank prefix shares one config entry.
        if (!TextUtils.isEmpty(value) && value.startsWith("rank-十大榜单-")) {
            value = "rank-十大榜单-榜单id";
        }
        if ("一键登录".equals(value)) {
            value = "MobUIShell";
        }
        String str = "";
        if (this.primaryConfig != null) {
            str = this.primaryConfig.optString(value);
        }
        if (TextUtils.isEmpty(str) && this.fallbackConfig != null) {
            str = this.fallbackConfig.optString(value);
        }

        return str;
    }
}
