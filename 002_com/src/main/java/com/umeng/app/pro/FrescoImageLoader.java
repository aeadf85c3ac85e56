/*
 * loadImage passes the view, url and placeholder to the library ImageLoader together with a Glide
 * RequestListener that forwards the outcome to the ResultCallback.
 */
package com.umeng.app.pro;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a picture into a view and reports how it went (written from its caller, CommentViewHolder);
 * the app's ImageLoader does the loading.
 */
public class FrescoImageLoader {

    public static void loadImage(ImageView view, String url, int placeholderResId, final ResultCallback callback) {
        com.solmetec.library.utils.ImageLoader.loadImageWithListener(view, url, placeholderResId, -1, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Glide may report a failure without an exception; the callback then gets an empty
                // message rather than a null dereference.
                callback.onError(e == null ? "" : e.getMessage());
                // Returning false tells Glide the listener did not consume the event, so Glide
                // still sets the error or image drawable on the target itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess(resource);
                return false;
            }
        }, -1);
    }
}
