/*
 * Static holder for app version, channel, session, network and screen values. Only deviceModel is
 * filled here, from Build.MODEL when the class loads; appKey and sessionId start empty and
 * phoneType starts at "0".
 */
package com.solmetec.library.base;

import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo {

    public static String versionName;
    public static int versionCode;
    public static String appKey = "";
    public static String sessionId = "";
    public static String channel;
    public static String osVersion;
    public static String networkType;
    public static final String deviceModel = Build.MODEL;
    public static DisplayMetrics displayMetrics;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    public static String phoneType = "0";
    public static boolean isTablet;

}
