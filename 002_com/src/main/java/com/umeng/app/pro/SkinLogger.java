package com.umeng.app.pro;

import android.util.Log;

/**
 * Each message is preceded by a separator line at the same level and tag. The first three methods
 * always use the tag SkinLoader.
 */
public class SkinLogger {

	public static void logError(String paramString) {
		Log.e("SkinLoader", "________________________________________________________");
		Log.e("SkinLoader", paramString);
	}

	public static void logInfo(String paramString) {
		Log.i("SkinLoader", "________________________________________________________");
		Log.i("SkinLoader", paramString);
	}

	public static void logWarning(String paramString) {
		Log.w("SkinLoader", "________________________________________________________");
		Log.w("SkinLoader", paramString);
	}

    public static void logErrorWithTag(String tag, String message) {
        Log.e(tag, "________________________________________________________");
        Log.e(tag, message);
    }
}
