/*
 * Static helpers that add or remove View system UI visibility flags on an activity's decor view.
 * Each reads the current flags and writes them back changed, so unrelated flags keep their state.
 */
package com.midafen.novel.ui.read;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemUiUtils {
    /**
     * Adds the sticky immersive, full-screen layout, stable layout and full-screen flags; it only
     * sets bits and clears none.
     */
    public static void exitImmersive(Activity activity) {
        setSystemUiFlags(activity, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Activity activity) {
        // If the decor view has both FULLSCREEN and HIDE_NAVIGATION set, this clears
        // HIDE_NAVIGATION only and leaves the status bar hidden.
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void showStatusBar(Activity activity) {
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Runs from KITKAT up with no null check on the activity or window, unlike setSystemUiFlags,
     * which needs a level above KITKAT and non-null arguments.
     */
    public static void clearSystemUiFlags(Activity activity, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions &= ~flags;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void setSystemUiFlags(Activity activity, int flags) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= flags;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
