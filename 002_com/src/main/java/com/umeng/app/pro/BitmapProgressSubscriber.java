package com.umeng.app.pro;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * A bitmap subscriber that reports progress in percent and hands on the failure's cause (written
 * from its one subclass, ProgressLoadListener).
 */
abstract class BitmapProgressSubscriber extends BaseBitmapDataSubscriber {

    @Override
    public void onProgressUpdate(DataSource dataSource) {
        onProgress((int) (dataSource.getProgress() * 100));
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        onFailure(dataSource.getFailureCause());
    }

    protected abstract void onProgress(int progress);

    protected abstract void onBitmapLoaded(Bitmap bitmap);

    protected abstract void onFailure(Throwable throwable);
}
