/*
 * Converts between dp, sp and pixels using the display density, reads system bar heights from
 * platform dimension resources, and measures the screen, the window and views. The overloads
 * without a Context go through BaseApplication.getInstance(). The two grid calculators split
 * DeviceInfo.screenWidth into equal columns, so that static must already hold the width when they
 * are called. isViewVisible compares a view's clipped on-screen area with its full size.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;

/**
 * 类描述： 屏幕工具类
 */
public class DisplayUtils {
    public static String cacheDir;

    /**
     * @param dp
     * @return pix
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.625,
        // 10dp gives 26.25 + 0.5 = 26.75, which is cast to 26.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * @param px
     * @return dp
     */
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding as dpToPx: 100px at density 2.625 gives 38.1 + 0.5, which is cast
        // to 38.
        return (int) (px / scale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity is the density multiplied by the user's font scale, so the result grows
        // with the system font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dpToPx(float dp) {
        // Uses the application instance's resources, so no Activity is needed, but BaseApplication
        // must be initialised.
        return dpToPx(BaseApplication.getInstance(), dp);
    }

    public static int spToPx(float sp) {
        return spToPx(BaseApplication.getInstance(), sp);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // The platform dimension is looked up by name; getIdentifier returns 0 when it is absent,
        // and the method then returns 0.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = resources.getDimensionPixelSize(resId);
        }
        return result;
    }

    public static int[] calcImageSize(Context context, int margin, int colSpan, int colNum, int imageWidth, int imageHeight) {
        int colSpanPix = dpToPx(context, colSpan);
        int margin1 = dpToPx(context, margin);
        int sideSpan = margin1 * 2;
        // Example: density 2, margin 10dp (20px per side), colSpan 5dp (10px), colNum 3,
        // DeviceInfo.screenWidth 1080 → 1080 - 40 - 20 = 1020. Each column is then 340, and a 3:4
        // image gets height 453. colNum and imageWidth must be nonzero.
        int availableWidth = DeviceInfo.screenWidth - sideSpan
                - colSpanPix * (colNum - 1);
        int colWidth = availableWidth / colNum;
        // Multiplying before dividing keeps the integer result close to the exact ratio; dividing
        // first would round 4 / 3 down to 1 for a 3:4 image.
        int tabIconHeight = colWidth * imageHeight / imageWidth;
        return new int[]{colWidth, tabIconHeight};
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int mWidth = metrics.widthPixels;
        return mWidth;
    }

    /**
     * Works like calcImageSize, but screenPadding is taken off once while sidePadding is taken off
     * both sides: at density 2 with screenPadding 8dp, sidePadding 10dp, colSpan 5dp, colNum 2 and
     * width 1080, the available width is 1080 - 16 - 40 - 10 = 1014, so each column is 507.
     */
    public static int[] calcGridImageSize(Context context, int screenPadding, int sidePadding, int colSpan, int colNum, int imageWidth, int imageHeight) {
        int colSpanPix = dpToPx(context, colSpan);
        int margin = dpToPx(context, sidePadding);
        int leftPadding = dpToPx(context, screenPadding);
        int sideSpan = margin * 2;
        int availableWidth = DeviceInfo.screenWidth - leftPadding - sideSpan
                - colSpanPix * (colNum - 1);
        int colWidth = availableWidth / colNum;
        int tabIconHeight = colWidth * imageHeight / imageWidth;
        return new int[]{colWidth, tabIconHeight};
    }


    public static int getScreenWidth(Context context, boolean isDp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int mWidth = metrics.widthPixels;
        if (!isDp) {
            return mWidth;
        } else {
            //dp = px / (dpi / 160)
            //dp = px / density
            return (int) (mWidth / metrics.density);
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the app's usable display area, which can leave out system decoration
        // such as the navigation bar; getRealScreenHeight reads the full height.
        wm.getDefaultDisplay().getMetrics(metrics);
        int mHeight = metrics.heightPixels;
        return mHeight;
    }

    public static int getScreenHeight(Context context, boolean isDp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int mHeight = metrics.heightPixels;
        if (!isDp) {
            return mHeight;
        } else {
            return (int) (mHeight / metrics.density);
        }
    }

    /**
     * 计算屏幕数
     */
    public static int calcScreenPages(Context cont, long totalHeight) {
        // Rounds totalHeight / screenHeight to the nearest integer and then adds one: 3000px on a
        // 2000px screen gives 1.5, rounds to 2 and returns 3. A null context returns 1.
        int pageCount = 0;
        if (cont != null) {
            int height = getScreenHeight(cont);
            float temp = totalHeight * 1.0f / height;
            pageCount = Math.round(temp);
        }
        return ++pageCount;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(BaseApplication.getInstance());
    }

    public static int getNavigationBarHeight() {
        Resources resources = BaseApplication.getInstance().getResources();
        // Returns the platform dimension's value whether or not a navigation bar is shown; the
        // result is 0 only when the resource is absent.
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the areas taken by system bars, so this can exceed
        // getScreenHeight.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static boolean isFullScreen(Activity activity) {
        // Checks only the FLAG_FULLSCREEN window flag, not system UI visibility or insets.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** A notch shows as a display cutout on the window's insets. */
    public static boolean isNotchScreen(Activity activity) {
        // getRootWindowInsets is null until the decor view is attached, and in that case this
        // reports no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getActivityWidth(Activity activity) {
        // The decor view's width stays 0 until it has been laid out.
        return activity.getWindow().getDecorView().getWidth();
    }

    /**
     * percent is the share of the view's full area, from 0 to 100, that must be on screen; a null,
     * detached or non-VISIBLE view gives false.
     */
    public static boolean isViewVisible(View v, int percent) {
        boolean isVisible = false;

        if (v != null && v.getVisibility() == View.VISIBLE && v.getParent() != null) {
            Rect viewRect = new Rect();
            if (!v.getGlobalVisibleRect(viewRect)) {//current visible area ,returned in parameter:viewRect
                return false;
            }
            // Both areas are computed as long so that width times height cannot overflow int.
            long visibleAreaSize = (long) viewRect.height() * viewRect.width();
            long wholeAreaSize = (long) v.getHeight() * v.getWidth();

            // A view with zero width or height is never counted as visible.
            if (wholeAreaSize <= 0) {
                return false;
            }

            // Cross-multiplying avoids a division: a 200x100 view with 200x60 visible and percent
            // 50 gives 1200000 >= 1000000, so the result is true.
            isVisible = visibleAreaSize * 100 >= percent * wholeAreaSize;
        }
        return isVisible;
    }
}
