/*
 * Sets the status bar's colour, makes it transparent so content can be drawn under it, and pads
 * views by the status bar's height. The colour setters all forward to setStatusBarColorLollipop,
 * while dark or light icons are handed to StatusBarModeUtils, which toggles
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. The height comes from DisplayUtils. Nothing
 * is stored here: each call reads and rewrites the flags of the activity's current window.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, transparency and height.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    /** Does nothing below Lollipop, where the window has no status bar color. */
    public static void setStatusBarColorLollipop(int color, Activity activity) {
        // Window.setStatusBarColor first exists at API 21, so older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour set below, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window paints the colour only while it draws the system bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(int color, Activity activity) {
        setStatusBarColorLollipop(color, activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColorLollipop(color, activity);
    }

    public static void setColor(int color, Activity activity) {
        setStatusBarColorLollipop(color, activity);
    }

    /** Content is laid out under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The layout flags are kept even below Lollipop, where the colour step that follows does
        // nothing.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColorLollipop(Color.TRANSPARENT, activity);
    }

    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static boolean isStatusBarVisible(Activity activity) {
        // Only the window's FLAG_FULLSCREEN is read, so a bar hidden through system UI visibility
        // flags still counts as visible.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /** Leaves translucent mode; with dark set, the status bar text turns dark. */
    public static void clearStatusBarTranslucent(Activity activity, boolean dark) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A true dark selects MODE_LIGHT_BAR, which gives dark icons on a light bar; false clears
        // that flag.
        StatusBarModeUtils.setStatusBarMode(activity, dark ? StatusBarModeUtils.MODE_LIGHT_BAR : StatusBarModeUtils.MODE_NONE);
    }

    /** Grows the view's height and top padding by the status bar height. */
    public static void addStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        int height = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height is grown, because MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative. For example, 48 px with a 24 px status bar becomes 72 px.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        // The top padding always grows, even when the height was left alone, and a second call
        // adds the height again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarMode(Activity activity) {
        return StatusBarModeUtils.getStatusBarMode(activity);
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        StatusBarModeUtils.setStatusBarMode(activity, mode);
    }
}
