/*
 * A ScrollView that forwards each scroll position change to one optional listener, passing the new
 * and old horizontal and vertical offsets in pixels. Setting a listener replaces the previous one,
 * and setting null stops the forwarding.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyListenerScrollView extends ScrollView{
    private OnScrollListener onScrollListener;


    public MyListenerScrollView(Context context) {
        super(context);
    }

    public MyListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The superclass runs first, so the view's own scroll handling is complete before the
        // listener sees the offsets.
        if (this.onScrollListener != null) {
            this.onScrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener paramOnScrollListener) {
        this.onScrollListener = paramOnScrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
