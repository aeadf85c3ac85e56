/*
 * Static logging helpers that write a separator line before each message, at error, info or
 * warning level, under the SkinLoader tag or a tag the caller supplies.
 */
package com.umeng.app.pro;

import android.util.Log;

public class SkinLogger {

	public static void logError(String message) {
		Log.e("SkinLoader", "________________________________________________________");
		Log.e("SkinLoader", message);
	}

	public static void logInfo(String message) {
		Log.i("SkinLoader", "________________________________________________________");
		Log.i("SkinLoader", message);
	}

	public static void logWarning(String message) {
		Log.w("SkinLoader", "________________________________________________________");
		Log.w("SkinLoader", message);
	}

    /**
     * Error level only; the given tag replaces SkinLoader.
     */
    public static void logErrorWithTag(String tag, String message) {
        Log.e(tag, "________________________________________________________");
        Log.e(tag, message);
    }
}
