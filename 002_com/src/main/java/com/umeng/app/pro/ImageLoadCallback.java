package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.data.CnzzTracker;

import java.lang.ref.WeakReference;

/**
 * View and page updates are posted through runOnUiThread; logging and tracking run on the calling
 * thread.
 */
class ImageLoadCallback implements ImageLoader.LoadProgressListener {
    final DanmakuPageAdapter adapter;
    final WeakReference reference;
    final BannerViewHolder holder;
    final String imageUrl;
    final ChapterPage page;
    final long startTime;

    ImageLoadCallback(DanmakuPageAdapter adapter, WeakReference reference, BannerViewHolder holder, String imageUrl, ChapterPage page, long startTime) {
        this.adapter = adapter;
        this.reference = reference;
        this.holder = holder;
        this.imageUrl = imageUrl;
        this.page = page;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String url, Object resource, int source) {
        // With no activity the image is not shown, but load time and the view are still recorded.
        if (adapter.activity != null) {
            adapter.activity.runOnUiThread(new ShowImageRunnable(this, resource));
        }
        // startTime is taken just before the load starts, so this covers the whole load.
        ReadingUtils.logSlowImageLoad(adapter.isPortrait(), imageUrl, adapter.comicId, page, startTime);
        CnzzTracker.onComicViewed(imageUrl);
    }

    @Override
    public void onFail(Exception e) {
        ReadingUtils.logImageReadError(e, adapter.isPortrait(), imageUrl, adapter.comicId, page);
        if (adapter.activity != null) {
            adapter.activity.runOnUiThread(new SetLoadFailureRunnable(this));
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
