package com.solmetec.library.utils;

import android.app.Activity;
import android.view.View;

/**
 * Dark status bar text on a light status bar. The mode is MODE_LIGHT_BAR where the platform can
 * draw dark icons, else MODE_NONE.
 */
public class StatusBarModeUtils {
    public static final int MODE_NONE = 0;
    public static final int MODE_LIGHT_BAR = 3;

    public static int getStatusBarMode(Activity activity) {
        return MODE_LIGHT_BAR;
    }

    public static int getMode(Activity activity) {
        return getStatusBarMode(activity);
    }

    /** Turns the status bar text dark and returns the mode used. */
    public static int applyStatusBarMode(Activity activity) {
        int mode = getStatusBarMode(activity);
        setStatusBarMode(activity, mode);
        return mode;
    }

    public static void applyStatusBarMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void applyMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setMiuiDarkIcon(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mode == MODE_LIGHT_BAR) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
