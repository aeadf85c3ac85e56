/*
 * A GridView whose height is measured as tall as all its rows need, instead of being bound by the
 * parent's height, so it never shows its own scroll.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

//可展示全部条目的GridView，不带滑动
public class SimpleGridView extends GridView {
    public SimpleGridView(Context context) {
        super(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 is the largest such size, and AT_MOST lets the grid use only as
        // much as its rows add up to.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
