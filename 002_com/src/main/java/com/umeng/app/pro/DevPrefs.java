/*
 * Reads and writes developer settings in the "sp_key_dev" preferences file obtained through
 * PrefsUtils: a dev switch flag, a dev host and a dev socket string. The string getters return ""
 * when nothing has been stored. Writes use apply, so the in-memory value changes at once and the
 * disk write happens in the background. isDevMode does not read these preferences; it compares
 * DeviceInfo.appKey with "dev".
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.PrefsUtils;

public final class DevPrefs {
    /**
     * Only ever stores true; this method never resets the flag to false.
     */
    public static void enableDevSwitch(Context context) {
        SharedPreferences preferences = PrefsUtils.getPrefs(context, "sp_key_dev");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_dev_switch", true);
        editor.apply();
    }

    public static String getDevHost(Context context) {
        SharedPreferences preferences = PrefsUtils.getPrefs(context, "sp_key_dev");
        return preferences.getString("key_dev_host", "");
    }

    public static void setDevHost(Context context, String devHost) {
        SharedPreferences preferences = PrefsUtils.getPrefs(context, "sp_key_dev");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("key_dev_host", devHost);
        editor.apply();
    }

    /** The older screens' websocket server, e.g. "ws://127.0.0.1:8080/"; empty when none is set. */
    public static String getDevSocket(Context context) {
        return PrefsUtils.getPrefs(context, "sp_key_dev").getString("key_dev_socket", "");
    }

    public static void setDevSocket(Context context, String devSocket) {
        PrefsUtils.getPrefs(context, "sp_key_dev").edit().putString("key_dev_socket", devSocket).apply();
    }

    public static boolean isDevMode() {
        // Calling equals on the literal makes a null appKey yield false instead of throwing.
        return "dev".equals(DeviceInfo.appKey);
    }

}
