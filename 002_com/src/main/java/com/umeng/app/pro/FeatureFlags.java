/*
 * Every feature check returns false, whatever context is passed.
 */
package com.umeng.app.pro;

import android.content.Context;

public final class FeatureFlags {

    public static boolean isFeatureEnabled(Context context) {
        return false;
    }
}
