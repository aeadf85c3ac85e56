// Stand-in for the Sensors Analytics SDK's utilities (analytics; not rebuilt).
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.provider.Settings;

import java.util.List;

public class SensorsDataUtils {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The list's element at index, or "" past its end. */
    public static String get(List<String> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : "";
    }
}
