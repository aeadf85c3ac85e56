/*
 * Writes a message to the Android log at info level.
 */
package com.solmetec.sdk.aip.view;

import android.util.Log;

public class AdLog {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
