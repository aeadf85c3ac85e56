package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.data.CnzzTracker;

import java.lang.ref.WeakReference;

/**
 * <p>Description  : 图片加载回调。</p>
 */
class ImageLoadCallback implements ImageLoader.LoadProgressListener {
    /**
     * Keeps the holder both strongly and through a weak reference, and the posted runnables read
     * from both.
     */
    final ReadChapterAdapter adapter;
    final ReelViewHolder holder;
    final String imageUrl;
    final WeakReference holderRef;
    final ChapterPage page;
    final long startTime;

    ImageLoadCallback(ReadChapterAdapter adapter, ReelViewHolder holder, WeakReference holderRef, String imageUrl, ChapterPage page, long startTime) {
        this.adapter = adapter;
        this.holder = holder;
        this.holderRef = holderRef;
        this.imageUrl = imageUrl;
        this.page = page;
        this.startTime = startTime;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFail(Exception e) {
        // The error is always logged. The page is marked failed only if the activity is still set.
        ReadingUtils.logImageReadError(e, adapter.isPortrait(), imageUrl, adapter.comicId, page);

        if (adapter.activity != null) {
            adapter.activity.runOnUiThread(new LoadFailRunnable(this));
        }
    }

    @Override
    public void onSuccess(String url, Object image, int position) {
        // The UI update is posted only when an activity is present, but the view is tracked either
        // way.
        if (adapter.activity != null) {
            adapter.activity.runOnUiThread(new ShowImageRunnable(this, image));
        }
        CnzzTracker.onComicViewed(imageUrl);
    }


}
