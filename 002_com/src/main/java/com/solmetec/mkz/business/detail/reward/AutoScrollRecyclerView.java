/*
 * A RecyclerView that swallows every touch event without passing it on and draws no bottom fading
 * edge; cancelAutoScroll unsubscribes and clears a held subscription only while it is still
 * active.
 */
package com.solmetec.mkz.business.detail.reward;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import rx.Subscription;

public class AutoScrollRecyclerView extends RecyclerView {

    private Subscription subscription;

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes each event, so neither children nor the
        // list itself react to touches.
        return true;
    }

    public void cancelAutoScroll() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }


    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }
}
