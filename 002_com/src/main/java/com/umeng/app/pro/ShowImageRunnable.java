package com.umeng.app.pro;

import android.view.View;

import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.common.utils.ReadingUtils;

/**
 * 图片加载成功后要执行的任务
 * Runs on the UI thread after a successful load. For a banner holder it hides the loading view,
 * shows the header, hands over the image and asks ReadActivity to refresh that row. For a reel
 * holder it shows the image, hides the loading view, refreshes the item and logs slow loads.
 */
class ShowImageRunnable implements Runnable {
    final ImageLoadCallback callback;
    final Object image;

    ShowImageRunnable(ImageLoadCallback callback, Object image) {
        this.callback = callback;
        this.image = image;
    }

    @Override
    public void run() {
        if (callback.readAdapter != null) {
            callback.reelHolder.imageView.showSubamplingImg(image);
            ((ReelViewHolder) callback.holderRef.get()).loadingView.setVisibility(View.GONE);
            ((ReelViewHolder) callback.holderRef.get()).imageView.setVisibility(View.VISIBLE);
            // The item refresh happens only when the host is a ReadActivity.
            if (callback.readAdapter.activity instanceof ReadActivity) {
                ((ReadActivity) callback.readAdapter.activity).refreshItem(callback.reelHolder.getAdapterPosition());
            }
            boolean portrait = callback.readAdapter.isPortrait();
            ReadingUtils.logSlowImageLoad(portrait, callback.imageUrl, callback.readAdapter.comicId, callback.page, callback.startTime);
            return;
        }
        ((BannerViewHolder) callback.reference.get()).actionView.setVisibility(View.GONE);
        ((BannerViewHolder) callback.reference.get()).headerView.setVisibility(View.VISIBLE);
        callback.holder.imageView.showSubamplingImg(image);
        if (callback.adapter.activity instanceof ReadActivity) {
            ((ReadActivity)callback.adapter.activity).refreshItem(callback.holder.getAdapterPosition());
        }
    }
}
