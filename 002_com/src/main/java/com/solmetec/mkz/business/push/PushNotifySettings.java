/*
 * Stores and reads one push-notification on/off flag in the app's default shared preferences,
 * treating a never-saved flag as enabled.
 */
package com.solmetec.mkz.business.push;

import android.content.Context;

import com.solmetec.library.utils.PrefsUtils;

public final class PushNotifySettings {

    private static final String KEY_PUSH_NOTIFY = "sp_key_push_notify";

    public static boolean isPushNotifyEnabled(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_PUSH_NOTIFY, true);
    }

    public static void setPushNotifyEnabled(Context context, boolean enabled) {
        // apply() writes to disk in the background, so callers do not block; a later read still
        // sees the new value.
        PrefsUtils.getDefaultPrefs(context).edit()
                .putBoolean(KEY_PUSH_NOTIFY, enabled)
                .apply();
    }
}
