package com.solmetec.mkz.tinker.util;

import android.app.ActivityManager;

/**
 * Tells whether the app's process is out of the user's sight (no visible screen).
 */
public class ForegroundChecker {

    public static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
