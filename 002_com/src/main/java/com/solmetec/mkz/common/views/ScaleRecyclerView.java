/*
 * Displays a vertical list that the user can pinch-zoom, double-tap-zoom and pan, and that can
 * scroll itself slowly on a timer. Zoom and pan live only in drawing state: scaleFactor, the pivot
 * and the translation are applied to the canvas in dispatchDraw, while RecyclerView's own
 * scrolling keeps running underneath. Touch events pass through RecyclerView, then a
 * GestureDetector for taps, then a ScaleGestureDetector for pinches, and finally a manual pan
 * step. ZoomAnimator eases scaleFactor toward a target one frame at a time. AutoScrollTask
 * re-posts itself every autoScrollInterval milliseconds until stopAutoScroll removes it.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.TimeUtils;

import java.lang.ref.WeakReference;

public class ScaleRecyclerView extends RecyclerView {

    /**
     * Holds the view weakly and re-posts itself after every run, so scrolling continues until
     * stopAutoScroll removes the pending post. With the defaults of 5 px every 40 ms, the list
     * moves about 125 px per second.
     */
    class AutoScrollTask implements Runnable {

        private final WeakReference<ScaleRecyclerView> viewRef;

        public AutoScrollTask(ScaleRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            ScaleRecyclerView view = viewRef.get();
            // When autoScrolling or canAutoScroll is false, this run skips the scroll step but the
            // post below still keeps the chain alive.
            if (view != null && view.autoScrolling && view.canAutoScroll()) {
                view.smoothScrollBy(0, scrollDistance);
            }
            view.postDelayed(view.autoScrollTask, view.autoScrollInterval);
        }

    }

    /**
     * Callbacks fire after the view has applied its own zoom handling. The view also always
     * consumes double taps, whatever onDoubleTap returns.
     */
    public interface OnGestureListener {

        boolean onDoubleTap(MotionEvent e);

        boolean onScale(ScaleGestureDetector detector);

        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onLongPress2(MotionEvent e);
    }

    /**
     * Captures the current scaleFactor as the start value when constructed, so an animator built
     * before a pinch changes the scale still starts from the old value.
     */
    private class ZoomAnimator implements Runnable {

        private final long startTime;
        private final float startScale;
        private final float targetScale;

        public ZoomAnimator(float targetScale) {
            this.startTime = TimeUtils.getNowMillis();
            this.startScale = scaleFactor;

            this.targetScale = targetScale;
        }

        private float getInterpolatedProgress() {
            // Elapsed time is divided by zoomDuration and capped at 1. For example, 100 ms into a
            // 200 ms zoom gives 0.5, which AccelerateDecelerateInterpolator maps to 0.5.
            float progress = (TimeUtils.getNowMillis() - startTime) * 1f / zoomDuration;
            progress = Math.min(1f, progress);
            return interpolator.getInterpolation(progress);
        }

        @Override
        public void run() {
            float progress = getInterpolatedProgress();

            // Continuing that example, a zoom from 1 to 2 at progress 0.5 gives a scale of 1.5.
            float newScaleFactor = startScale + progress * (targetScale - startScale);

            // lerping

            scaleFactor = newScaleFactor;

            if (progress < 1f) { // 1f means we are fully zoomed to the position
                postAnimationCompat(ScaleRecyclerView.this, this);
            }
            // The bounds shrink as the scale drops, so each frame re-clamps the translation to
            // keep the content covering the view.
            clampTranslation();
            invalidate();
        }
    }

    /**
     * A value of 1 means unzoomed, and values above 1 enable panning.
     */
    private float scaleFactor;
    private float minScaleFactor = 0.8f;
    private float maxScaleFactor = 3f;
    private float doubleTapScaleFactor = 2f;

    /**
     * Pixel offsets applied before scaling, limited by clampTranslation.
     */
    private float translateX;
    private float translateY;

    /**
     * The canvas scales around this point, which comes from the pinch focus or the double-tap
     * position.
     */
    private float pivotX;
    private float pivotY;

    /**
     * True between onScaleBegin and onScaleEnd, and it suppresses panning while set.
     */
    private boolean isScaling;

    private boolean doubleScale = true;
    private boolean twoStage;

    private long zoomDuration = 200;

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private Runnable pendingZoomAnimator;

    private ScaleRecyclerView.OnGestureListener onGestureListener;

    private long autoScrollInterval = 40; //自动滚动间隔
    private int scrollDistance = 5; //每次自动滚动距离
    ScaleRecyclerView.AutoScrollTask autoScrollTask;

    private boolean autoScrolling;
    private boolean feeChapter = false;
    private boolean autoScrollPaused = false;

    public ScaleRecyclerView(Context context) {
        this(context, null);
    }

    public ScaleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
        // With the default max of 3, this gives 2. The value is computed only here, so a later
        // setMaxScaleFactor call leaves it unchanged.
        doubleTapScaleFactor = (maxScaleFactor + 1) / 2;

        scaleFactor = 1;

        initGestureDetectors();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();

        // This also resets the stored offsets, so a zoom that returns to 1 starts any later pan
        // from the origin.
        if (scaleFactor <= 1.0f) {
            // if zoomed out, we won't move the content
            translateX = 0;
            translateY = 0;
        }

        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor, pivotX, pivotY);

        super.dispatchDraw(canvas);

        canvas.restore();
    }

    public boolean isZoomed() {
        return scaleFactor > 1.0f;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public ScaleRecyclerView.OnGestureListener getOnGestureListener() {
        return onGestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Called first and unconditionally, so list scrolling and flinging still happen while
        // zoomed.
        super.onTouchEvent(ev);

        try {
            // When the tap detector consumes an event, the scale detector does not see that event.
            if (gestureDetector.onTouchEvent(ev)) {
                return true;
            } else {
                scaleDetector.onTouchEvent(ev);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isScaling) {
            return true;
        }

        // At exactly scale 1 there is nothing to pan. Scales below 1 still reach the pan code, but
        // dispatchDraw zeroes the offsets there.
        if (scaleFactor == 1) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the touch anchor so the first MOVE produces a delta relative to the
                // finger-down point.
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();

                float dx = x - lastTouchX;
                float dy = y - lastTouchY;

                // The offset follows the finger one-to-one in screen pixels, whatever the current
                // scale.
                translateX += dx;
                translateY += dy;

                lastTouchX = x;
                lastTouchY = y;

                clampTranslation();

                invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
        }
        return true;
    }

    public void setDoubleScale(boolean doubleScale) {
        this.doubleScale = doubleScale;
    }

    public void setIsFeeChapter(boolean flag) {
        feeChapter = flag;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    public void setOnGestureListener(ScaleRecyclerView.OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    public void setScrollDistance(int scrollDistance) {
        // The input is multiplied by five, so setScrollDistance(2) moves 10 px per tick.
        this.scrollDistance = scrollDistance * 5;
    }

    public void setTwoStage(boolean twoStage) {
        this.twoStage = twoStage;
    }

    public void setZoomTransitionDuration(long duration) {
        // Negative durations fall back to the 200 ms default.
        if (duration < 0) {
            duration = 200;
        }
        this.zoomDuration = duration;
    }

    private void postAnimationCompat(View view, Runnable action) {
        // postOnAnimation exists from API 16. Older devices use a 16 ms delay, which is roughly
        // one frame at 60 fps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(action);
        } else {
            view.postDelayed(action, 16);
        }
    }

    private float lastTouchX;
    private float lastTouchY;

    /**
     * Limits the offsets so the scaled content's edges never move inside the view bounds.
     */
    private void clampTranslation() {
        if (scaleFactor < 1.0f) {
            // no translation allowed unzoomed
            return;
        }

        final float scaleSpanX = getWidth() * (scaleFactor - 1.0f);
        final float scaleSpanY = getHeight() * (scaleFactor - 1.0f);

        // This reduces to (scale - 1) * pivotX, and the minimum reduces to -(scale - 1) * (width -
        // pivotX). For example, with width 1000, pivot 250 and scale 2, the span is 1000, the
        // maximum is 1000 / 4 = 250, and the minimum is -3 * 250 = -750.
        float maxTranslateX = scaleSpanX / (1 + (getWidth() - pivotX) / pivotX);
        float minTranslateX = - (getWidth() - pivotX) / pivotX * maxTranslateX;
        float maxTranslateY = scaleSpanY / (1 +(getHeight() - pivotY) / pivotY);
        float minTranslateY = - (getHeight() - pivotY) / pivotY * maxTranslateY;

        if (translateX > maxTranslateX) {
            translateX = maxTranslateX;
        }


        if (translateX < minTranslateX) {
            translateX = minTranslateX;
        }


        if (translateY > maxTranslateY) {
            translateY = maxTranslateY;
        }


        if (translateY < minTranslateY) {
            translateY = minTranslateY;
        }

    }

    private void initGestureDetectors() {
        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {

                    // Records whether this pinch began zoomed in, so shrinking during the same
                    // gesture stops at 1 instead of dropping below it.
                    boolean startedZoomed;

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float oldScaleFactor = scaleFactor;
                        // The detector reports the span ratio since its last event, so multiplying
                        // accumulates the zoom. The result is then held within the min and max.
                        scaleFactor *= detector.getScaleFactor();
                        scaleFactor = Math.max(minScaleFactor, Math.min(scaleFactor,
                                maxScaleFactor));

                        // For example, a pinch that starts at 1.5 and shrinks to 0.9 snaps to 1. A
                        // pinch that starts at 1 may still go down to minScaleFactor.
                        if (startedZoomed && oldScaleFactor >= scaleFactor && scaleFactor <= 1) {
                            // remove the initially zoomed state
                            scaleFactor = 1;
                        }

                        invalidate();
                        if (onGestureListener != null) {
                            onGestureListener.onScale(detector);
                        }
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        pivotX = detector.getFocusX();
                        pivotY = detector.getFocusY();
                        isScaling = true;
                        startedZoomed = scaleFactor > 1;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        isScaling = false;
                        // An under-zoom such as 0.8 animates back to 1. In single-stage mode,
                        // anything above doubleTapScaleFactor animates back down to it, so only
                        // two-stage mode can rest above that level.
                        if (scaleFactor < 1) {
                            postAnimationCompat(ScaleRecyclerView.this, new ZoomAnimator(1));
                        } else if (!twoStage && scaleFactor > doubleTapScaleFactor) {
                            postAnimationCompat(ScaleRecyclerView.this, new ZoomAnimator(
                                    doubleTapScaleFactor));
                        }
                        clampTranslation();
                        super.onScaleEnd(detector);
                    }
                });

        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        pivotX = e.getX();
                        pivotY = e.getY();

                        // Cancels a double-tap zoom that is still running, so two animators never
                        // write scaleFactor together.
                        if (pendingZoomAnimator != null) {
                            removeCallbacks(pendingZoomAnimator);
                        }

                        if (doubleScale) {
                            // With the defaults, two-stage mode cycles 1 → 2 → 3 → 1, and
                            // single-stage mode toggles between 1 and 2.
                            if (twoStage) {
                                if (scaleFactor < doubleTapScaleFactor) {
                                    pendingZoomAnimator = new ZoomAnimator(doubleTapScaleFactor);
                                } else if (scaleFactor < maxScaleFactor) {
                                    pendingZoomAnimator = new ZoomAnimator(maxScaleFactor);
                                } else { // gone beyond maxScaleFactor
                                    pendingZoomAnimator = new ZoomAnimator(1);
                                }
                            } else {
                                if (scaleFactor < doubleTapScaleFactor) {
                                    pendingZoomAnimator = new ZoomAnimator(doubleTapScaleFactor);
                                } else {
                                    pendingZoomAnimator = new ZoomAnimator(1);
                                }
                            }
                            postAnimationCompat(ScaleRecyclerView.this, pendingZoomAnimator);
                        }

                        if (onGestureListener != null) {
                            onGestureListener.onDoubleTap(e);
                        }

                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Returns false when no listener is set.
                        return onGestureListener != null && onGestureListener.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // The listener is called after the superclass handler, and only when one
                        // is registered.
                        super.onLongPress(e);
                        if (onGestureListener != null) {
                            onGestureListener.onLongPress2(e);
                        }
                    }
                });
    }

    public boolean canAutoScroll() {
        // A true feeChapter stops the scroll steps without stopping the timer chain.
        return isAutoScrolling() && !feeChapter;
    }

    public void startAutoScroll() {
        LogUtils.debug("autoScroll", "startAutoScroll");
        // Created lazily and reused, so removeCallbacks in stopAutoScroll can find the same
        // instance.
        if (autoScrollTask == null) {
            autoScrollTask = new AutoScrollTask(this);
        }
        // Removing the pending post before re-posting keeps a single timer chain, so repeated
        // starts do not stack up faster scrolling.
        if (autoScrolling) {
            stopAutoScroll();
        }
        autoScrolling = true;
        postDelayed(autoScrollTask, autoScrollInterval);
    }

    public void stopAutoScroll() {
        LogUtils.debug("autoScroll", "stopAutoScroll");
        autoScrolling = false;
        if (autoScrollTask != null) {
            removeCallbacks(autoScrollTask);
        }
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void pauseAutoScroll() {
        // Sets autoScrollPaused only when scrolling was active, so resumeAutoScroll restarts only
        // what this call actually stopped.
        if (isAutoScrolling()) {
            autoScrollPaused = true;
            stopAutoScroll();
        } else {
            autoScrollPaused = false;
        }
    }

    public void resumeAutoScroll() {
        // Does nothing unless the most recent pauseAutoScroll stopped an active scroll. The flag
        // is cleared, so a second resume has no effect.
        if (autoScrollPaused) {
            autoScrollPaused = false;
            startAutoScroll();
        }
    }

}
