package com.umeng.app.pro;

import android.view.View;

import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.common.utils.ReadingUtils;

/**
 * 图片加载成功后要执行的任务
 */
class ShowImageRunnable implements Runnable {
    /**
     * Posted to the UI thread after a successful load. It shows the image, hides the loading view,
     * refreshes the item and logs slow loads.
     */
    final ImageLoadCallback callback;
    final Object image;

    ShowImageRunnable(ImageLoadCallback callback, Object image) {
        this.callback = callback;
        this.image = image;
    }

    @Override
    public void run() {
        callback.holder.imageView.showSubamplingImg(image);
        ((ReelViewHolder) callback.holderRef.get()).loadingView.setVisibility(View.GONE);
        ((ReelViewHolder) callback.holderRef.get()).imageView.setVisibility(View.VISIBLE);
        // The item refresh happens only when the host is a ReadActivity.
        if (callback.adapter.activity instanceof ReadActivity) {
            ((ReadActivity) callback.adapter.activity).refreshItem(callback.holder.getAdapterPosition());
        }
        boolean portrait = callback.adapter.isPortrait();
        ReadingUtils.logSlowImageLoad(portrait, callback.imageUrl, callback.adapter.comicId, callback.page, callback.startTime);
    }
}
