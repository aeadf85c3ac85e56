package com.umeng.app.pro;

/**
 * Told the brightness a reader's settings control was moved to.
 */
public interface BrightnessListener {
    void onBrightnessChanged(int value);
}
