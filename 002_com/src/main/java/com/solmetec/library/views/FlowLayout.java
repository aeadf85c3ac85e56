package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out left to right and wraps to a new row when one no longer fits (used for
 * HZhanSearchHomeFragment's recent-search tags). The row logic is AutoGridLayout's; children keep
 * their own widths.
 */
public class FlowLayout extends AutoGridLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
