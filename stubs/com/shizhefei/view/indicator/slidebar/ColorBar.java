// Stand-in for the shizhefei ViewPagerIndicator library's colour bar (not served by Maven
// Central): the bar drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {

    public final int color;
    public final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The bar's width for a tab of the given width: the set width, or the whole tab. */
    public int getWidth(int tabWidth) {
        return width > 0 ? Math.min(width, tabWidth) : tabWidth;
    }
}
