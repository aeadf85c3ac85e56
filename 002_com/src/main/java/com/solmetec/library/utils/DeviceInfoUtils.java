package com.solmetec.library.utils;

import android.content.Context;
import android.os.Build;

import com.solmetec.library.base.DeviceInfo;

/**
 * The device summary that goes with a report: brand, model, system version and app version.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getInfo(Context context) {
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + context.getPackageName()
                + " " + DeviceInfo.versionName;
    }
}
