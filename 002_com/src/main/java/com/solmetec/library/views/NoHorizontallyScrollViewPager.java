/*
 * A ViewPager that reports it cannot scroll horizontally in either direction. Its
 * setCurrentItem(int) can be switched to jump between pages without smooth scrolling.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * @描述：禁止左右滑动
 */
public class NoHorizontallyScrollViewPager extends ViewPager {
    private boolean noSmoothScroll=false;//是否取消平滑滚动

    public NoHorizontallyScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoHorizontallyScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Any caller that asks this view whether it can scroll sideways, such as a parent deciding
        // where a drag should go, always gets false.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        if (noSmoothScroll){
            super.setCurrentItem(item,false);
        }else{
            // Otherwise the ViewPager default decides whether the page change is animated.
            super.setCurrentItem(item);
        }
    }

    public void setNoSmoothScroll(boolean noSmoothScroll) {
        this.noSmoothScroll = noSmoothScroll;
    }
}
