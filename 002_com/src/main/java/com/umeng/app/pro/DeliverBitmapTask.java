/*
 * Runnable that hands one bitmap, with the listener's URL, to the listener's callback.
 * ProgressLoadListener queues it on an executor.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

class DeliverBitmapTask implements Runnable {

    final ProgressLoadListener listener;
    final Bitmap bitmap;

    DeliverBitmapTask(ProgressLoadListener progressLoadListener, Bitmap bitmap) {
        this.listener = progressLoadListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.callback.onBitmapLoaded(listener.url, bitmap);
    }
}
