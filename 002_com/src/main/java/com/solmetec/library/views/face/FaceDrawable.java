/*
 * Holds an emoticon drawable that is supplied later and stands in for it inside the text span.
 * Drawing, alpha and colour filter are passed on once the drawable is set; before that, nothing is
 * drawn. As the inner drawable's callback, it turns the inner drawable's invalidate and schedule
 * requests into its own, so an animated picture can redraw the text that holds it.
 */
package com.solmetec.library.views.face;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable an emoticon's text span holds: empty until its picture loads, then it draws that
 * picture (and lets an animated one redraw the text).
 */
public class FaceDrawable extends Drawable implements Drawable.Callback {
    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // drawable must not be null here. Registering as its callback is what routes the inner
        // drawable's redraw and animation requests through this wrapper.
        drawable.setCallback(this);
        // Asks the holder to redraw now that there is a picture to show.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // The result is always translucent, because the content may be missing or may have
        // transparent parts.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // An inner redraw request turns into a redraw of this drawable, which is what the text
        // span holds.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Animation frames are scheduled on this drawable's own callback, with the same Runnable
        // and time.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
