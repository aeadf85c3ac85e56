/*
 * Sets grid item offsets so that items after the first row get topSpacing above them, and items
 * outside the first column get spacing on their left. Right and bottom offsets stay zero.
 */
package com.umeng.app.pro;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description:解决GridView分割线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    protected int spacing;
    protected int topSpacing;
    protected int spanCount;

    public GridSpacingItemDecoration(int spacing,int topSpacing,int spanCount) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;
        outRect.left = 0;
        if (parent.getChildLayoutPosition(view) >= spanCount) {
            outRect.top = topSpacing; // item top
        } else {
            outRect.top = 0;
        }
        // The column is found by position modulo spanCount, so spanCount must be nonzero or this
        // throws ArithmeticException. For example, with spanCount 3, positions 0, 3 and 6 get no
        // left gap, while 1, 2, 4 and 5 get spacing.
        if (parent.getChildLayoutPosition(view) % spanCount != 0) {
            outRect.left = spacing;
        } else {
            outRect.left = 0;
        }
    }
}
