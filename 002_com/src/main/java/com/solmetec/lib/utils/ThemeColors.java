package com.solmetec.lib.utils;

import com.solmetec.mkz.R;

/**
 * The colours that tag labels take in turn, as colour resource ids.
 */
public class ThemeColors {
    private static final int[] TAG_COLORS = {R.color.main_red, R.color.mkz_green, R.color.mkz_gray4};
    private static int next = 0;

    public static int getTagColor() {
        int color = TAG_COLORS[next];
        next = (next + 1) % TAG_COLORS.length;
        return color;
    }
}
