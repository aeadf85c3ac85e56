/*
 * GridLayoutManager whose vertical scrolling can be turned off through scrollEnabled, which starts
 * as true.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * 扩展方法：
 * 1.是否能滑动
 */
public class MkzGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public MkzGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MkzGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MkzGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base class must allow vertical scrolling. Horizontal scrolling is
        // not affected.
        return scrollEnabled && super.canScrollVertically();
    }
}
