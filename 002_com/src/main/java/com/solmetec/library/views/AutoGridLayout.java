package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds item views of given widths in rows, moving to the next row when one no longer fits;
 * columnSpace and rowSpace are the gaps between them.
 */
public class AutoGridLayout extends ViewGroup {
    private int columnSpace;
    private int rowSpace;

    public AutoGridLayout(Context context) {
        super(context);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    /** Widest a row may be (the post list sets it from the screen); availableWidth is what is left of the row being filled. */
    public int maxWidth;
    public int availableWidth;

    /** Drops the items of a previous bind; rows start empty again. */
    public void reset() {
        removeAllViews();
        availableWidth = maxWidth;
    }

    /** Adds an item that is width pixels wide, starting a new row when it no longer fits the current one. */
    public void addItem(View view, float width) {
        if (maxWidth > 0 && width > availableWidth && availableWidth < maxWidth) {
            availableWidth = maxWidth;
        }
        availableWidth -= (int) Math.ceil(width) + columnSpace;
        addItemView(view, width);
    }

    /** Adds an item that is width pixels wide. */
    public void addItemView(View view, float width) {
        addView(view, new LayoutParams((int) Math.ceil(width), LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + rowSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + columnSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + rowSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + columnSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
