/*
 * Drag-enabled grid whose measured height grows to fit all its rows.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.util.AttributeSet;

public class DragInnerGridView extends DragGridView {

    public DragInnerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init has already run in the super constructor; calling it again replaces the long-click
        // listener, overlay view, layout params and window manager with new ones.
        init();
    }

    public DragInnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragInnerGridView(Context context) {
        super(context);
        init();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度随内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30-bit size field,
        // and AT_MOST lets the grid report the height of every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
