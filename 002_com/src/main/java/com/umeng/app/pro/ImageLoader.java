/*
 * Declares an image loading abstraction: a shared placeholder setting, a load that hands back a
 * Bitmap or an exception, a load with progress reporting, and a plain URI load.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.UiThread;

/**
 * description:封装图片加载
 */
public interface ImageLoader {

    /**
     * 设置占位图
     */
    void setPlaceholderResource(int placeholderRes);

    /**
     * 加载图片(带回调)
     */
    void loadWithCallback(int width, String url, BitmapLoadCallback callback);

    /**
     * 加载图片
     */
    void loadWithProgress(int width, String url, LoadProgressListener callback, int placeholderRes);

    void loadUri(Uri uri);

    interface BitmapLoadCallback {
        void onError(Exception e);

        void onBitmapLoaded(String url, Bitmap bitmap);
    }


    @UiThread
    interface LoadProgressListener {
        void onSuccess(String modelId, Object resource, int loadSource);

        void onProgress(int progress);

        void onFail(Exception exception);
    }


}
