/*
 * A NestedScrollView that takes a touch away from its children once the finger has moved
 * vertically beyond the system touch slop. It reports two kinds of events: every scroll position
 * change goes to a scroll listener, and each over-scroll at a positive vertical position goes to a
 * bottom listener. Both listeners are public fields with setters and may be null.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyScrollView extends NestedScrollView {

    public OnScrollToBottomListener scrollToBottomListener;// 底部监听
    public OnScrollListener scrollListener;

    /**
     * The system drag threshold in pixels, taken from ViewConfiguration and scaled for the screen
     * density.
     */
    private int touchSlop;// 能被判定为拖动的范围
    /**
     * Raw screen y of the last down event. Moves measure their distance from this point, not from
     * the previous move.
     */
    private int lastTouchY;// 上此触摸事件竖坐标

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int lastTouchX = (int) event.getRawX();// 获取点击的坐标值
                // Raw screen coordinates keep the distance correct even while the content scrolls
                // under the finger.
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentTouchY = (int) event.getRawY();// 本次触摸事件的坐标

                int diffY = Math.abs(currentTouchY - lastTouchY);// 判断偏移量是否在判定拖动的范围外
                // Example: with a 16px slop, a finger 20px above or below the down point makes
                // this return true and the children receive a cancel, while 10px does not.
                if (diffY > touchSlop) {
                    return true;// 如果大于能被判定位滚动的门限,就立即拦截掉子控件的触摸事件
                }
                break;
        }
        // Below the threshold, and for other actions, NestedScrollView's own interception rules
        // apply.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int currentX, int currentY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(currentX, currentY, clampedX, clampedY);
        // The listener receives clampedY as given, so it can be called with false as well as with
        // true when a vertical limit is hit.
        if (currentY > 0) {// 纵向滚动位置大于0时,回调纵向是否到达边界
            if (null != scrollToBottomListener)
                scrollToBottomListener.onScrollToBottom(clampedY);
        }
    }

    /**
     * 底部监听的设置
     *
     * @param scrollToBottomListener
     */
    public void setOnScrollToBottomLintener(OnScrollToBottomListener scrollToBottomListener) {
        this.scrollToBottomListener = scrollToBottomListener;
    }

    /**
     * 滑动监听到底部的时候为true
     */
    public interface OnScrollToBottomListener {
        public void onScrollToBottom(boolean clampedY);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // The view itself is passed along, so one listener can serve several scroll views.
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滚动位置变化的监听
     */
    public interface OnScrollListener {

        void onScrolled(MyScrollView view, int l, int t, int oldl, int oldt);
    }

}
