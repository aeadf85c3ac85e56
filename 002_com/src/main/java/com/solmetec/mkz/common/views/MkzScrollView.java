/*
 * ScrollView that stores the latest vertical scroll offset and passes every scroll change to an
 * optional listener.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 扩展的scrollview实现方法
 * 1.滑动监听
 */

public class MkzScrollView extends ScrollView {

    public interface OnScrollChangedListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Only set in onScrollChanged, so it stays 0 until the view first scrolls.
     */
    private int currentScrollY;

    private OnScrollChangedListener scrollChangedListener;

    public MkzScrollView(Context context) {
        super(context);
    }

    public MkzScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkzScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }


    /**
     * 记录当前y轴的滚动数值，并回调滑动监听
     * @param t the current vertical scroll origin
     * @param oldt the previous vertical scroll origin
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The offset is stored before the listener runs, so a listener calling getCurrentScrollY
        // gets the new value.
        currentScrollY = t;
        if(scrollChangedListener!=null){
            scrollChangedListener.onScrolled(l,t,oldl,oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }
}
