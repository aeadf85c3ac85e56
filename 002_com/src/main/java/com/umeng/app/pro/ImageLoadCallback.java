/*
 * Receives the load result for one page image and forwards it to the UI thread. Each constructor
 * fills either the banner set (adapter, reference, holder) or the reel set (readAdapter,
 * reelHolder, holderRef) and nulls the other. A non-null readAdapter selects the reel path in
 * every callback.
 */
package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.data.CnzzTracker;

import java.lang.ref.WeakReference;

/**
 * <p>Description  : 图片加载回调。</p>
 * Serves both reader adapters: the danmaku page adapter (banner holders) and the reel chapter
 * adapter (reel holders). View and page updates are posted through runOnUiThread; logging and
 * tracking run on the calling thread.
 */
class ImageLoadCallback implements ImageLoader.LoadProgressListener {
    /**
     * Null when built for the reel adapter; every banner-path access depends on it being set.
     */
    final DanmakuPageAdapter adapter;
    final WeakReference reference;
    final BannerViewHolder holder;
    /**
     * For the reel adapter the holder is kept both strongly and through a weak reference
     * (holderRef), and the posted runnables read from both.
     */
    final ReadChapterAdapter readAdapter;
    final ReelViewHolder reelHolder;
    final WeakReference holderRef;
    final String imageUrl;
    final ChapterPage page;
    /**
     * Milliseconds when the load was requested, used for slow-load logging.
     */
    final long startTime;

    ImageLoadCallback(DanmakuPageAdapter adapter, WeakReference reference, BannerViewHolder holder, String imageUrl, ChapterPage page, long startTime) {
        this.adapter = adapter;
        this.reference = reference;
        this.holder = holder;
        this.readAdapter = null;
        this.reelHolder = null;
        this.holderRef = null;
        this.imageUrl = imageUrl;
        this.page = page;
        this.startTime = startTime;
    }

    ImageLoadCallback(ReadChapterAdapter adapter, ReelViewHolder holder, WeakReference holderRef, String imageUrl, ChapterPage page, long startTime) {
        this.adapter = null;
        this.reference = null;
        this.holder = null;
        this.readAdapter = adapter;
        this.reelHolder = holder;
        this.holderRef = holderRef;
        this.imageUrl = imageUrl;
        this.page = page;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String url, Object resource, int source) {
        // The reel path is checked first because adapter is null on that path.
        if (readAdapter != null) {
            if (readAdapter.activity != null) {
                readAdapter.activity.runOnUiThread(new ShowImageRunnable(this, resource));
            }
            // Tracking runs even when the activity is gone.
            CnzzTracker.onComicViewed(imageUrl);
            return;
        }
        if (adapter.activity != null) {
            adapter.activity.runOnUiThread(new ShowImageRunnable(this, resource));
        }
        // The banner path logs slow loads here on the calling thread; the reel path logs them
        // inside ShowImageRunnable.
        ReadingUtils.logSlowImageLoad(adapter.isPortrait(), imageUrl, adapter.comicId, page, startTime);
        CnzzTracker.onComicViewed(imageUrl);
    }

    @Override
    public void onFail(Exception e) {
        if (readAdapter != null) {
            ReadingUtils.logImageReadError(e, readAdapter.isPortrait(), imageUrl, readAdapter.comicId, page);
            if (readAdapter.activity != null) {
                readAdapter.activity.runOnUiThread(new LoadFailRunnable(this));
            }
            return;
        }
        // Both paths log the error with their own adapter's orientation and comic id. The banner
        // path then marks the page failed through SetLoadFailureRunnable; the reel path uses
        // LoadFailRunnable.
        ReadingUtils.logImageReadError(e, adapter.isPortrait(), imageUrl, adapter.comicId, page);
        if (adapter.activity != null) {
            adapter.activity.runOnUiThread(new SetLoadFailureRunnable(this));
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
