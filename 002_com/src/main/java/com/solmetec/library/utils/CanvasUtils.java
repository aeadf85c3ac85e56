/*
 * Returns one eighth of the canvas's maximum bitmap height, or Integer.MAX_VALUE when that
 * quotient is 0.
 */
package com.solmetec.library.utils;

import android.graphics.Canvas;

public final class CanvasUtils {

    public static int getSafeBitmapHeight() {
        final int height = new Canvas().getMaximumBitmapHeight() / 8;
        if (height == 0) {
            return Integer.MAX_VALUE;
        }
        return height;
    }
}
