// Stand-in for the aggregated ad SDK's density helper (see AdRequest): dp to pixels at the
// screen's density.
package com.melsavex.mkz.x.base.core.ad.api.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
