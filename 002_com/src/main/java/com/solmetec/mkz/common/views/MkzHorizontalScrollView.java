/*
 * HorizontalScrollView that stores the latest horizontal scroll offset and passes every scroll
 * change to an optional listener.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 扩展方法：
 * 1.滑动监听
 */
public class MkzHorizontalScrollView extends HorizontalScrollView{
    /**
     * Only set in onScrollChanged, so it reads 0 until the first scroll.
     */
    private int currentScrollX;
    private OnScrollChangedListener scrollChangedListener;

    public interface OnScrollChangedListener{
        /**
         * Gets the new and old offsets on both axes, in the same order as onScrollChanged.
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public MkzHorizontalScrollView(Context context) {
        super(context);
    }

    public MkzHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkzHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrentScrollX() {
        return currentScrollX;
    }


    /**
     * 记录当前x轴的滚动数值，并回调滑动监听
     * @param l the current horizontal scroll origin
     * @param oldl the previous horizontal scroll origin
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, then the offset is stored, and only after that is the
        // listener called. A listener that calls getCurrentScrollX therefore sees the new value.
        super.onScrollChanged(l, t, oldl, oldt);
        currentScrollX = l;
        if(scrollChangedListener!=null){
            scrollChangedListener.onScrolled(l,t,oldl,oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

}
