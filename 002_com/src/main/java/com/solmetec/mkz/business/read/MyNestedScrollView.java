/*
 * A NestedScrollView that enlarges a header view when the user drags down while already at the
 * top, then animates it back on release. The header is either set through setZoomView or taken
 * from the first child of the first child once inflation finishes. Its measured size is captured
 * on the first touch and kept as the base for every later resize. Pull distances go to a
 * PullRefreshListener, and scroll changes are passed on to a ScrollListener.
 */
package com.solmetec.mkz.business.read;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyNestedScrollView extends NestedScrollView {

    private View zoomView;//需要缩放的view
    /**
     * Finger Y when zooming started; drag distance is measured from here.
     */
    private float mTouchY = 0f;
    private PullRefreshListener refreshListener;
    private ScrollListener scrollListener;
    /**
     * Base header size in pixels; 0 means not measured yet.
     */
    private int mZoomWidth = 0;
    private int mZoomHeight = 0;
    /**
     * True from the first downward pull at the top until ACTION_UP.
     */
    private boolean mScaling = false;
    /**
     * 手指滑动距离与下拉头部的滑动距离比
     */
    private float mScaleRatio = 0.5f;
    /**
     * 最大放大倍数
     */
    private float mScaleTimes = 3;
    /**
     * 回弹时间与放大宽度比，回弹时间 = mReplyRatio*放大的宽度
     */
    private float mReplyRatio = 0.4f;


    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * s is the extra width in pixels. With a base of 300x200 and s = 60, the ratio is 1.2, giving
     * 360x240 with a left margin of -30 so the header stays centred. Any s that would exceed
     * mScaleTimes (above 600 here) is ignored and the last size stays. The header's layout params
     * must be MarginLayoutParams or the cast throws.
     */
    private void setZoom(float s) {
        // 超出最大放大倍数，直接返回
        if ((float) ((mZoomWidth + s) / (mZoomWidth * 1.0)) > mScaleTimes) {
            return;
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.width = (int) (mZoomWidth + s);
        lp.height = (int) (mZoomHeight * ((mZoomWidth + s) / mZoomWidth));
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins(-(lp.width - mZoomWidth) / 2, 0, 0, 0);
        zoomView.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //关闭越界滚动及边缘效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        // A header given through setZoomView before inflation finishes is kept.
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && zoomView == null) {
            ViewGroup group = (ViewGroup) getChildAt(0);
            if (group.getChildCount() > 0) {
                zoomView = group.getChildAt(0);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != this.scrollListener) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Size is read on first touch, because views are not yet measured at inflation.
        if (zoomView != null && (mZoomWidth <= 0 || mZoomHeight <= 0)) {
            mZoomWidth = zoomView.getMeasuredWidth();
            mZoomHeight = zoomView.getMeasuredHeight();
        }
        if (zoomView == null || mZoomWidth <= 0 || mZoomHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Until zooming starts, mTouchY follows the finger while at the top, so the pull
                // counts only from the point where the top was reached.
                if (!mScaling) {
                    if (getScrollY() != 0) {
                        //未滚动到顶部时不执行缩放
                        return super.onTouchEvent(event);
                    } else {
                        mTouchY = event.getY();
                    }
                }
                // 缩放的距离
                int s = (int) ((event.getY() - mTouchY) * mScaleRatio);
                if (s >= 0) {
                    mScaling = true;
                    // 缩放
                    setZoom(s);
                    // Called without a null check, so setRefreshListener must be called before the
                    // user can pull.
                    refreshListener.refresh(s);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mScaling = false;
                refreshListener.refresh(0);
                resetZoom();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setZoomView(View v) {
        this.zoomView = v;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setmScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }

    private void resetZoom() {
        // Current extra width; the duration is that many pixels times mReplyRatio in milliseconds,
        // e.g. 60 * 0.4 = 24 ms.
        float width = zoomView.getMeasuredWidth() - mZoomWidth;
        /*
         * 回弹时长
         */
        long time = (long) (width * mReplyRatio);
        // Animates the extra width from its current value down to 0, resizing on each frame
        // through setZoom.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(width, 0).setDuration(time);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    public void setRefreshListener(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public interface PullRefreshListener {
        void refresh(int distance);
    }
}
