package com.solmetec.library.utils;

import android.util.Log;

/** Debug log lines of the advert code (written from ReadAdManager's call); they go to logcat. */
public final class FileLogger {
    private FileLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
