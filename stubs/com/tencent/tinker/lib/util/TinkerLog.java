// Stand-in for Tinker's logger (hot-fix; not rebuilt): writes through the app's log implementation,
// or to logcat when none is set.
package com.tencent.tinker.lib.util;

public class TinkerLog {

    public interface TinkerLogImp {
        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    private static TinkerLogImp imp;

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    public static void i(String tag, String format, Object... args) {
        String msg = String.format(format, args);
        if (imp != null) imp.i(tag, msg); else android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        String msg = String.format(format, args);
        if (imp != null) imp.e(tag, msg); else android.util.Log.e(tag, msg);
    }
}
