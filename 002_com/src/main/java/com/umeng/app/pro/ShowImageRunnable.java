package com.umeng.app.pro;

import android.view.View;

import com.solmetec.mkz.business.read.ReadActivity;

/**
 * Runs on the UI thread after a successful load. It hides the loading view, shows the header,
 * hands over the image and asks ReadActivity to refresh that row.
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
        ((BannerViewHolder) callback.reference.get()).actionView.setVisibility(View.GONE);
        ((BannerViewHolder) callback.reference.get()).headerView.setVisibility(View.VISIBLE);
        callback.holder.imageView.showSubamplingImg(image);
        if (callback.adapter.activity instanceof ReadActivity) {
            ((ReadActivity)callback.adapter.activity).refreshItem(callback.holder.getAdapterPosition());
        }
    }
}
