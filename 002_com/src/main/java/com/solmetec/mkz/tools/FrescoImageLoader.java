/*
 * Image loader for the banner widget backed by Fresco, plus a static helper that fetches a decoded
 * Bitmap through Fresco's image pipeline. displayImage acts only when it gets a SimpleDraweeView
 * and a String path. getBitmap subscribes to a decoded-image data source and forwards success or
 * failure to a BitmapCallback.
 */
package com.solmetec.mkz.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solmetec.lib.widget.banner.loader.ImageLoader;

/**
 * Fresco 图片加载框架（另外提供获取bitmap的功能）
 */

public class FrescoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other view type, or a non-String path such as a resource id or a File, is silently
        // ignored.
        if (imageView instanceof SimpleDraweeView && path instanceof String) {
            ((SimpleDraweeView) imageView).setImageURI((String) path);
        }
    }

    /**
     * 获取bitmap，先去内存中找
     */
    public static void getBitmap(Context context, String uri,final BitmapCallback callback){
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // they may arrive off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // The Bitmap is only valid inside this callback because Fresco releases it
                // afterwards, so a caller that keeps it must copy it.
                if (callback != null){
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // 图片加载失败回调
                if (callback != null){
                    callback.onFailure();
                }
            }

        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Result callback for getBitmap; passing null makes getBitmap fetch without reporting
     * anything.
     */
    public interface BitmapCallback{
        void onSuccess(Bitmap bitmap);
        void onFailure();
    }

}
