/*
 * Stores the level argument from each call to a and returns the name that d.a gives for it. Until
 * the first call, level is 1.
 */
package com.umeng.app.pro;

public class LevelTrackingListener implements com.facebook.drawee.backends.pipeline.info.b {
    private int level = 1;

    @Override
    public void a(String requestId, int level, boolean wasImageCaptured) {
        this.level = level;
    }

    public String getLevelName() {
        return com.facebook.drawee.backends.pipeline.info.d.a(level);
    }
}
