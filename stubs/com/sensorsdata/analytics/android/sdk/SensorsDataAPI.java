// Stand-in for the Sensors Analytics SDK's SensorsDataAPI (analytics; not rebuilt): analytics
// record nothing. The device facts the app reads are asked of Android itself.
package com.sensorsdata.analytics.android.sdk;

import android.location.Location;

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

    public String getNetType() {
        return "WIFI";
    }

    public Location getPhoneLocation() {
        return null;
    }

    public String getPhoneIp() {
        return null;
    }
}
