/*
 * Builds fresh 300 ms vertical slides measured in the view's own height: -1 is one full height
 * above its place, 1 is one full height below, and 0 is its place. Each call returns a new
 * Animation, so callers share no state.
 */
package com.solmetec.lib.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the readers' top and bottom bars.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public static Animation topInAnimation() {
        return slide(-1f, 0f);
    }

    public static Animation topOutAnimation() {
        return slide(0f, -1f);
    }

    public static Animation bottomInAnimation() {
        return slide(1f, 0f);
    }

    public static Animation bottomOutAnimation() {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
