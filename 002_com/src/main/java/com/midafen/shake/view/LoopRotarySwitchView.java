/*
 * Keeps at most one child VISIBLE and the rest GONE. show() is the one place that changes which
 * child that is; it records the choice in current and notifies the selection listener. A
 * self-reposting Runnable on the main-thread Handler drives the automatic turns, and
 * startAutoRotation and stopAutoRotation only add or remove that Runnable, so at most one is
 * queued. Turning happens only after setAutoRotation(true) followed by startAutoRotation or
 * setAutoRotationTime. Detaching from the window stops it, and reattaching does not restart it.
 */
package com.midafen.shake.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A banner that shows its item views one at a time, going round them by itself at a set interval
 * (leftwards: next item, rightwards: previous) while started; a tap on the shown item is reported
 * with its position.
 */
public class LoopRotarySwitchView extends FrameLayout {
    public enum AutoScrollDirection {
        left, right
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoRotation;
    private AutoScrollDirection direction = AutoScrollDirection.left;
    private long interval = 3000L;
    private int current;
    private OnItemSelectedListener selectedListener;
    private OnItemClickListener clickListener;
    private final Runnable rotate = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (count > 0) {
                // Wraps both ways: with 4 items at position 0, left gives (0+1)%4 = 1 and right
                // gives (0+3)%4 = 3. Adding count - 1 instead of subtracting 1 keeps the sum
                // non-negative.
                show((current + (direction == AutoScrollDirection.left ? 1 : count - 1)) % count);
            }
            // Reposts even when there are no children, so the loop keeps ticking until it is
            // stopped.
            handler.postDelayed(this, interval);
        }
    };

    public LoopRotarySwitchView(Context context) {
        super(context);
    }

    /** Sets the banner height in pixels. */
    public LoopRotarySwitchView setBannerHeight(float height) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
        return this;
    }

    /** Whether it goes round by itself. */
    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        this.direction = direction;
        return this;
    }

    /** Interval of the automatic turns, in milliseconds. */
    public LoopRotarySwitchView setAutoRotationTime(long interval) {
        this.interval = interval;
        // Restarts the timer with the new interval, but it posts only if auto rotation is already
        // on, so setAutoRotation(true) must come first.
        startAutoRotation();
        return this;
    }

    /** Starts (or resumes) going round. */
    public void startAutoRotation() {
        // Removing first keeps a repeated call from queuing a second Runnable, which would double
        // the turn rate.
        handler.removeCallbacks(rotate);
        if (autoRotation) {
            handler.postDelayed(rotate, interval);
        }
    }

    /** Stops going round. */
    public void stopAutoRotation() {
        handler.removeCallbacks(rotate);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        // Only the first child starts visible; later ones stay GONE until rotated to.
        child.setVisibility(getChildCount() == 1 ? VISIBLE : GONE);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The index is looked up at tap time, so it stays right if earlier children
                    // are removed.
                    clickListener.onItemClick(indexOfChild(child), child);
                }
            }
        });
        if (getChildCount() == 1) {
            // Selects the first child at once, which notifies only a selection listener that was
            // set before the child was added.
            show(0);
        }
    }

    private void show(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        current = position;
        if (selectedListener != null) {
            selectedListener.onItemSelected(position, getChildAt(position));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoRotation();
        super.onDetachedFromWindow();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, View itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
