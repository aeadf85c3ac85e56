/*
 * Makes a RecyclerView that tells its parent, once set through setParent, to stop intercepting
 * touch events while a MOVE event is passing through. On any other action it lets the parent
 * intercept again. This keeps drags inside the list from being taken over by an enclosing
 * scrolling container. Without a parent it behaves as a plain RecyclerView.
 */
package com.solmetec.mkz.business.read.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class InterceptParentRecyclerView extends RecyclerView {
    private ViewGroup parentView;

    public InterceptParentRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The request is made before the RecyclerView's own decision, so the parent's flag is
        // already set when the event is handled.
        if (parentView != null) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                parentView.requestDisallowInterceptTouchEvent(true);
            } else {
                parentView.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    public InterceptParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParent(ViewGroup parent) {
        this.parentView = parent;
    }
}
