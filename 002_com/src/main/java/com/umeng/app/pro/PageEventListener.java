package com.umeng.app.pro;

/**
 * No-op callbacks; subclasses override the ones they need.
 */
class PageEventListener {

    /**
     * Receives the newly selected position; does nothing unless overridden.
     */
    public void onPageSelected(int position) {

    }

    public void onDurationChanged(long duration) {

    }

    public void onTimeUpdated(long progress) {

    }

}
