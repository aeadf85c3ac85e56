package com.solmetec.mkz.business.pay;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.app.pro.GridSpacingItemDecoration;
/**
 * description :宫格间距
 */

public class GridSpacingDecoration extends GridSpacingItemDecoration {

    public GridSpacingDecoration(int spanCount, int spacing, int includeTopTop) {
        super(spanCount, spacing, includeTopTop);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;
        outRect.left = 0;
        // Offsets depend only on layout position. With spanCount = 3, positions 0–2 get no top offset and
        // 3 onward get topSpacing. Positions 0, 3, 6 get no left offset and the rest get spacing. A spanCount of 0 throws
        // ArithmeticException.
        if (parent.getChildLayoutPosition(view) >= spanCount) {
            outRect.top = topSpacing;
        } else {
            outRect.top = 0;
        }
        if (parent.getChildLayoutPosition(view) % spanCount != 0) {
            outRect.left = spacing;
        } else {
            outRect.left = 0;
        }
    }
}
