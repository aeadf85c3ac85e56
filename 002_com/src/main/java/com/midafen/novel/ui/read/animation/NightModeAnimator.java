/*
 * Plays the day/night switch as two view animations of equal length on an overlay: the background
 * fades from transparent to opaque while the image rotates, and the overlay is hidden when the
 * rotation ends.
 */
package com.midafen.novel.ui.read.animation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 日夜切换动画: shows the switch overlay, turns its sun/moon image half a circle while the
 * background fades in, then hides the overlay again.
 */
public class NightModeAnimator {
    private final long duration;

    public NightModeAnimator(Context context) {
        // Uses the platform's medium animation time so both animations share one length.
        duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public void animateToNight(ImageView image, ImageView bg, RelativeLayout root) {
        play(image, bg, root, 0f, 180f);
    }

    public void animateToDay(ImageView image, ImageView bg, RelativeLayout root) {
        play(image, bg, root, 180f, 360f);
    }

    private void play(ImageView image, ImageView bg, final RelativeLayout root, float from, float to) {
        root.setVisibility(View.VISIBLE);
        bg.setAlpha(0f);
        bg.animate().alpha(1f).setDuration(duration).start();
        // Resetting rotation to the start angle first makes each run turn exactly 180 degrees,
        // wherever the last one stopped.
        image.setRotation(from);
        image.animate().rotation(to).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                root.setVisibility(View.GONE);
            }
        }).start();
    }
}
