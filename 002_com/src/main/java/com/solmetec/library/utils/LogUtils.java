/*
 * Wraps logcat and System.out behind one debug switch. init sets the switch from the app's
 * FLAG_DEBUGGABLE bit. Every logging method checks the switch before writing, and the debug, d and
 * log variants all route into debug(tag, msg).
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logcat output, written only while debugging is on (the app's debuggable flag, read in init).
 */
public class LogUtils {
    private static final String TAG = "mkz";
    /**
     * Starts true, so anything logged before init is called is written; init then replaces the
     * value.
     */
    private static boolean debug = true;

    public static void init(Context context) {
        // Tests a single bit of the flags mask: a debuggable build gives a non-zero result and so
        // true.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debugWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Writes to standard output rather than logcat, but still only when debug is on.
     */
    public static void print(String msg) {
        if (debug) {
            System.out.println(msg);
        }
    }

    public static void error(String msg) {
        if (debug) {
            // Always uses the fixed tag; there is no variant that takes a tag.
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
