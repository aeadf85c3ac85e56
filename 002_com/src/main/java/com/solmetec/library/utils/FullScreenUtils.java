package com.solmetec.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class FullScreenUtils {

    /**
     * A screen longer than 16:9 (18:9 and up, a long side over 1.86 times the short one) counts
     * as a full-screen device.
     */
    public static boolean isFullScreenDevice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide > 1.86f;
    }
}
