/*
 * Classifies the active network for the "net" type of an ad request.
 */
package cn.jiguang.ad.plugin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The active network: "WIFI", "CELL_2G", "CELL_3G", "CELL_4G", "CELL" or "NONE".
 */
public class NetworkHelper {
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or one that isn't connected all give "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any other connected type, such as ethernet, is judged by its subtype and ends in "CELL"
        // unless that subtype matches a listed mobile code.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only the listed subtypes are graded. Others, such as HSPA, EVDO_A or NR, give plain
        // "CELL".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CELL_2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "CELL_3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "CELL_4G";
            default:
                return "CELL";
        }
    }
}
