// Stand-in for the Sensors Analytics SDK's logger (analytics; not rebuilt): writes to logcat.
package com.sensorsdata.analytics.android.sdk;

public class SALog {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
