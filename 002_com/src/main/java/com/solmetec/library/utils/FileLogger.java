package com.solmetec.library.utils;

import android.util.Log;

/** Debug log lines of the advert code (ReadAdManager's); they go to logcat. */
public final class FileLogger {
    private FileLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
