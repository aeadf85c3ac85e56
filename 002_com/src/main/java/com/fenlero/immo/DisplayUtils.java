/*
 * Converts dp values to pixels and reads the screen width, both from the context's display
 * metrics.
 */
package com.fenlero.immo;

import android.content.Context;

public final class DisplayUtils {

    /*
     * convert dp to px
     */
    public static int dpToPx(Context context, double dp) {
        double scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dp * scale + 0.5);
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
