package com.fenlero.immo;

import android.util.Log;

/**
 * The ad SDK's log: debug and log lines go to logcat at debug level, errors at error level.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
