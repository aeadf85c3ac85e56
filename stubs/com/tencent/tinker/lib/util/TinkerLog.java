// Stand-in for Tinker's logger (hot-fix; not rebuilt): writes to logcat.
package com.tencent.tinker.lib.util;

public class TinkerLog {

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, String.format(format, args));
    }
}
