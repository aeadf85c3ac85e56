/*
 * Scroller that stretches or shrinks every startScroll duration by a settable factor and leaves
 * the scroll path unchanged.
 */
package com.solmetec.library.views.autopage;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaleScroller extends Scroller {

    private double durationScale = 1;

    public ScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        this.durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated, so 333 ms at factor 0.5 becomes 166 ms, and the
        // default factor of 1 leaves it as is.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
