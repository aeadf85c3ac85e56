package com.solmetec.library.views.flowlayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the items out in rows from left to right, starting a new row when an item no longer fits
 * or a row holds maxPerRow items, with the given gaps between items and between rows.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final int maxPerRow;
    private final int horizontalGap;
    private final int verticalGap;

    /**
     * @param orientation rows are laid out vertically (the only orientation used)
     */
    public FlowLayoutManager(int orientation, int maxPerRow, int horizontalGap, int verticalGap) {
        this.maxPerRow = maxPerRow;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (inRow > 0 && (inRow == maxPerRow || left + w > getPaddingLeft() + width)) {
                left = getPaddingLeft();
                top += rowHeight + verticalGap;
                rowHeight = 0;
                inRow = 0;
            }
            layoutDecorated(child, left, top, left + w, top + h);
            left += w + horizontalGap;
            rowHeight = Math.max(rowHeight, h);
            inRow++;
        }
    }
}
