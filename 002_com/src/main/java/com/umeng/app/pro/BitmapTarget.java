/*
 * Bridges a Glide bitmap load to an RxJava 1 Subscriber: a loaded bitmap is emitted and the stream
 * is completed, while a failed load ends the stream with an error.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmetec.library.utils.LogUtils;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final rx.Subscriber subscriber;

    BitmapTarget(NovelCoverDrawer novelCoverDrawer, rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        LogUtils.debug("jdoe , \u7f13\u5b58\u56fe\u7247 Bitmap");
        // onNext has to come before onCompleted, because a subscriber takes no items after
        // completion.
        this.subscriber.onNext(bitmap);
        this.subscriber.onCompleted();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        this.subscriber.onError(new Exception("cover image load failed"));
    }
}
