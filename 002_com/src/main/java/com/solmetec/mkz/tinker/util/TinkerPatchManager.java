package com.solmetec.mkz.tinker.util;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * The app's hot-fix set-up, run by AppLike at the start: keeps the delegate and installs Tinker for it
 * once the set-up has run with patching enabled.
 */
public class TinkerPatchManager {

    private static DefaultApplicationLike applicationLike;
    private static boolean initialized;
    private static boolean enabled;

    public static void setApplicationLike(DefaultApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static void initialize() {
        initialized = true;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void install(DefaultApplicationLike appLike) {
        if (initialized && enabled) {
            TinkerInstaller.install(appLike);
        }
    }
}
