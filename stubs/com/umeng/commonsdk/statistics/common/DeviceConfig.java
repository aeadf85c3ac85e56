// Stand-in for the Umeng common SDK's DeviceConfig (not served by Maven Central): a permission
// check through the Context; this host has no phone radio, so there is no IMEI.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceConfig {

    public static boolean checkPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getImeiNew(Context context) {
        return null;
    }
}
