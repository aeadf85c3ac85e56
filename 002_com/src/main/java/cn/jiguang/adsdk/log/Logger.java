/*
 * Routes SDK log messages to Android logcat under one shared tag, putting the caller's tag in
 * square brackets before each message. The doubled-letter methods write only when isServerEnabled
 * passes for their level. The verbose, debug and info methods, and the warn method that takes a
 * throwable, also need AdContants.DEBUG_MODE to be set; both error methods and the plain warn
 * method skip that flag. The single-letter methods have empty bodies and discard their arguments.
 */
package cn.jiguang.adsdk.log;

import android.util.Log;

import cn.jiguang.adsdk.AdContants;

public class Logger {

    private static final String COMMON_TAG = "JIGUANG-AD";

    /**
     * Threshold compared against Android's numeric levels (VERBOSE 2, DEBUG 3, INFO 4, WARN 5,
     * ERROR 6); verbose is the only level below it.
     */
    private static final int LOG_ENABLED_LEVEL = Log.DEBUG;
    /**
     * For internal using only
     * 正式环境下请务必设置为false
     */
    private static final boolean INTERNAL_USE = false;

    /**
     * With INTERNAL_USE false the result depends only on the level: Log.VERBOSE gives 2 >= 3,
     * which is false, so vv never writes, while Log.WARN gives 5 >= 3, which is true.
     */
    private static boolean isServerEnabled(int level) {
        return INTERNAL_USE || level >= LOG_ENABLED_LEVEL;
    }

    public static void v(String tag, String desc) {
    }

    public static void vv(String tag, String desc) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.VERBOSE)) {
            Log.v(COMMON_TAG, "[" + tag + "] " + desc);
        }
    }

    public static void d(String tag, String desc) {
    }

    public static void dd(String tag, String desc) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.DEBUG)) {
            Log.d(COMMON_TAG, "[" + tag + "] " + desc);
        }
    }

    public static void i(String tag, String desc) {
    }

    public static void ii(String tag, String desc) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.INFO)) {
            Log.i(COMMON_TAG, "[" + tag + "] " + desc);
        }
    }

    public static void w(String tag, String desc) {
    }

    public static void ww(String tag, String desc) {
        // Unlike the throwable overload of ww, this check ignores DEBUG_MODE, so warnings reach
        // logcat whatever that flag holds.
        if (isServerEnabled(Log.WARN)) {
            Log.w(COMMON_TAG, "[" + tag + "] " + desc);
        }
    }

    public static void e(String tag, String desc) {
    }

    public static void ee(String tag, String desc) {
        // Errors are written whatever DEBUG_MODE holds, in both overloads.
        if (isServerEnabled(Log.ERROR)) {
            Log.e(COMMON_TAG, "[" + tag + "] " + desc);
        }
    }

    public static void v(String tag, String desc, Throwable t) {
    }

    public static void vv(String tag, String desc, Throwable t) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.VERBOSE)) {
            Log.v(COMMON_TAG, "[" + tag + "] " + desc, t);
        }
    }

    public static void d(String tag, String desc, Throwable t) {
    }

    public static void dd(String tag, String desc, Throwable t) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.DEBUG)) {
            Log.d(COMMON_TAG, "[" + tag + "] " + desc, t);
        }
    }

    public static void i(String tag, String desc, Throwable t) {
    }

    public static void ii(String tag, String desc, Throwable t) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.INFO)) {
            Log.i(COMMON_TAG, "[" + tag + "] " + desc, t);
        }
    }

    public static void w(String tag, String desc, Throwable t) {
    }

    public static void ww(String tag, String desc, Throwable t) {
        if (AdContants.DEBUG_MODE && isServerEnabled(Log.WARN)) {
            Log.w(COMMON_TAG, "[" + tag + "] " + desc, t);
        }
    }

    public static void e(String tag, String desc, Throwable t) {
    }

    public static void ee(String tag, String desc, Throwable t) {
        if (isServerEnabled(Log.ERROR)) {
            Log.e(COMMON_TAG, "[" + tag + "] " + desc, t);
        }
    }
}
