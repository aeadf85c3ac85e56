// Stand-in for the image viewer's Fresco bitmap subscriber with progress (not served; its one
// subclass, ProgressLoadListener, names it): progress in percent, the bitmap, and the failure's
// cause, from Fresco's bitmap subscriber.
package com.umeng.app.pro;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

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
