/*
 * Stand-in for the MagicHeaderViewPager library's size helper (com.culiu.mhvp; not served).
 */
package com.culiu.mhvp.core;

import android.content.Context;

public class c {

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
