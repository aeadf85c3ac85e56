/*
 * Subscribes to one Fresco decode for a given index and URL. It logs progress and, on a bitmap or
 * a failure, queues DeliverBitmapTask or DeliverErrorTask on the owner's lightweight background
 * executor, so the BitmapLoadCallback runs there and not on the pipeline's subscription thread.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;

import com.solmetec.library.utils.LogUtils;

class ProgressLoadListener extends BitmapProgressSubscriber {

    final int index;
    final String url;
    final ImageLoader.BitmapLoadCallback callback;
    /**
     * Gives access to the loader's shared executor supplier.
     */
    final FrescoImageLoader2 owner;

    ProgressLoadListener(FrescoImageLoader2 loader, int index, ImageLoader.BitmapLoadCallback callback, String url) {
        this.owner = loader;
        this.index = index;
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onProgress(int progress) {
        LogUtils.debug("imgtrace", "Fresco 正在加载 index= " + index + ",进度 progress = " + progress);
    }

    @Override
    protected void onBitmapLoaded(Bitmap bitmap) {
        LogUtils.debug("imgtrace", "Fresco 加载阅读页成功 index= " + index);
        // Only the bitmap and this listener are captured, and the task reads the url and callback
        // from here.
        owner.executor.forLightweightBackgroundTasks().execute(new DeliverBitmapTask(ProgressLoadListener.this, bitmap));
    }

    @Override
    protected void onFailure(Throwable throwable) {
        owner.executor.forLightweightBackgroundTasks().execute(new DeliverErrorTask(ProgressLoadListener.this, throwable));
    }
}
