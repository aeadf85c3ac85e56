/*
 * A ViewPager whose swipe paging is off until setScanScroll(true) is called, and whose
 * one-argument setCurrentItem jumps without animation unless setNoAnimation(false) is called.
 * While swiping is off, both touch hooks return false, so the pager neither intercepts nor
 * consumes touches.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoAnimationViewPager extends ViewPager {


    /**
     * Read only by setCurrentItem(int), while the two-argument form always uses the caller's
     * choice.
     */
    private boolean noAnimation = true;

    public NoAnimationViewPager(Context context) {
        super(context);
    }


    /**
     * False by default, so swipes are ignored until a caller turns scrolling on.
     */
    private boolean scanScroll=false;

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scanScroll){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scanScroll){
            return super.onTouchEvent(ev);
        }else{
            return false;
        }

    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {

        if(noAnimation){
            super.setCurrentItem(item,false);
        }else{
            super.setCurrentItem(item,true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }
}
