/*
 * Reports network state from the active NetworkInfo that activeInfo fetches. isConnected and its
 * three aliases answer yes or no. getNetworkType maps the active network to the TYPE_ constants,
 * and getNetworkState, isWifiConnected and getAccessType are built on that type.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. Types: 0 no connection, 1 Wi-Fi (ConnectivityManager.TYPE_WIFI), 2 mobile and
 * other connections.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which every caller treats as no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * isNetworkAvailable, isNetworkConnected and isAvailable all return exactly isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isConnected(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network that is not yet connected (for example, still connecting) counts as
        // TYPE_NONE, the same as having no network.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than Wi-Fi, such as TYPE_ETHERNET, is reported as
        // TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    /** "wifi", "mobile" or "none". */
    public static String getAccessType(Context context) {
        // Only TYPE_WIFI and TYPE_MOBILE have names; TYPE_NONE falls to the default and gives
        // "none".
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
