/*
 * Gives items in a RecyclerView row horizontal offsets only. The first item gets startSpacing on
 * its left, items get endSpacing on their right, and the last item instead gets startSpacing on
 * its right with no left offset.
 */
package com.solmetec.mkz.business.pay;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.app.pro.GridSpacingItemDecoration;
/**
 * description :只设置左右间距
 */

public class EdgeSpacingDecoration extends GridSpacingItemDecoration {
    protected int startSpacing;
    protected int endSpacing;

    public EdgeSpacingDecoration(int startSpacing, int endSpacing) {
        super((startSpacing), 0, 0);
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;
        outRect.left = 0;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = startSpacing;
            outRect.right = endSpacing;
        } else {
            outRect.left = 0;
            outRect.right = endSpacing;
        }
        // The last-item rule overrides the first-item rule, so a single item gets left 0 and right
        // startSpacing. With start 20, end 10 and 3 items, the (left, right) offsets are (20,10),
        // (0,10) and (0,20).
        if (parent.getAdapter() != null && parent.getAdapter().getItemCount() != 0) {//最后一项右边间距
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.left = 0;
                outRect.right = startSpacing;
            }
        }
    }
}
