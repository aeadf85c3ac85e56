/*
 * Stores two Wi-Fi cache switches, auto-cache and remind, in the default SharedPreferences.
 */
package com.solmetec.mkz.business.cache;

import android.content.Context;

import com.solmetec.library.utils.PrefsUtils;

/**
 * Wifi缓存设置
 */
public final class WifiCacheSettings {
    public static boolean isWifiAutoCache(Context context) {
        // Both switches read as true until first written; the setters save asynchronously with
        // apply.
        return PrefsUtils.getDefaultPrefs(context).getBoolean("sp_key_cache_wifi_auto", true);
    }

    public static void setWifiAutoCache(Context context, boolean isOn) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean("sp_key_cache_wifi_auto", isOn).apply();
    }

    public static boolean isWifiRemind(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean("sp_key_cache_wifi_remind", true);
    }

    public static void setWifiRemind(Context context, boolean isOn) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean("sp_key_cache_wifi_remind", isOn).apply();
    }
}
