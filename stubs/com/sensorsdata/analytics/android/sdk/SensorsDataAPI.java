// Stand-in for the Sensors Analytics SDK's SensorsDataAPI (analytics; not rebuilt): analytics
// record nothing. The device facts the app reads are asked of Android itself.
package com.sensorsdata.analytics.android.sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public boolean isJsonStringEnabled() {
        return false;
    }

    public void trackBehaivor(String event, JSONObject properties) {
    }

    /** The active network's type as ConnectivityManager names it ("WIFI", "MOBILE"), else "NULL". */
    public String getNetType() {
        Context app = ActivityThread.currentApplication();
        NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NULL";
    }

    public Location getPhoneLocation() {
        return null;
    }

    public String getPhoneIp() {
        return null;
    }
}
