/*
 * Shows a photo fitted in the view and zooms it by scaling the whole view between 1x and 3x. A
 * pinch multiplies the current zoom, and a double tap toggles between 1x and 3x. Each touch event
 * goes to two detectors: a scale detector that reads coordinates transformed into the parent's
 * space, and a tap detector that reads the view's own coordinates. A confirmed single tap is
 * reported as fractions of the view's width and height.
 */
package com.solmetec.lib.widget.phonedraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee that shows one photo fitted in the view, zooms it with two fingers (1x to 3x) or a
 * double tap, and reports a single tap to its OnPhotoTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private OnPhotoTapListener photoTapListener;
    /**
     * The current zoom, always kept within 1 to 3 by setZoom.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: a zoom of 2 with a pinch factor of 1.2 becomes 2.4. A factor that would
                // go past 3 or below 1 is clamped.
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Example: a tap at x = 270 on a view 1080 px wide reports x = 0.25.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x returns to 1x; at 1x it jumps to the maximum of 3x.
                setZoom(scale > 1f ? 1f : MAX_SCALE);
                return true;
            }
        });
    }

    private void setZoom(float zoom) {
        scale = Math.max(1f, Math.min(MAX_SCALE, zoom));
        // setScaleX and setScaleY scale the view itself about its pivot, not the drawable inside
        // it.
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * The loaded image's size: the photo is fitted anew at 1x.
     */
    public void setImageSize(int width, int height) {
        // Sizes that are zero or negative leave the zoom unchanged.
        if (width > 0 && height > 0) {
            setZoom(1f);
            requestLayout();
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // Mapping the event through the view's matrix gives the scale detector parent coordinates,
        // so the finger span it measures does not shrink as the view's own scale grows.
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        // The copy comes from obtain, so it is recycled here once the detector is done with it.
        parentEvent.recycle();
        // The tap detector gets the untransformed event, so tap fractions are relative to the
        // unscaled view.
        tapDetector.onTouchEvent(event);
        // Consumes every event so the detectors see the complete gesture.
        return true;
    }
}
