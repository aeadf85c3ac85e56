/*
 * A ViewPager with swipe paging turned off by default. While noScroll is true, both touch hooks
 * return false, so touches are neither intercepted nor consumed. setNoSmoothScroll decides whether
 * setCurrentItem(int) animates, and pages can still be changed from code either way.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * True by default, and setNoScroll(false) restores normal ViewPager swiping.
     */
    private boolean noScroll = true;
    private boolean noSmoothScroll=false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }else{
            return super.onTouchEvent(ev);
        }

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


    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * 设置viewpager切换时是否取消平滑动画
     * @param noSmoothScroll
     */
    public void setNoSmoothScroll(boolean noSmoothScroll) {
        this.noSmoothScroll = noSmoothScroll;
    }
}
