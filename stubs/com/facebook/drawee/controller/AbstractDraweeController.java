// Stand-in for Fresco's drawee controller (see SimpleDraweeView): the image to show and the
// listener told when it is set; Glide (served) loads it.
package com.facebook.drawee.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.imagepipeline.image.ImageInfo;

public class AbstractDraweeController {

    private final Uri uri;
    private final BaseControllerListener listener;

    public AbstractDraweeController(Uri uri, BaseControllerListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public Uri getUri() {
        return uri;
    }

    @SuppressWarnings("unchecked")
    public void attach(ImageView view, Drawable placeholder) {
        final String id = String.valueOf(uri);
        // Fresco leaves the view's tag to the app; Glide keeps its request there, so the app's tag steps aside meanwhile.
        Object tag = view.getTag() instanceof com.bumptech.glide.request.Request ? null : view.getTag();
        if (tag != null) {
            view.setTag(null);
        }
        Glide.with(view.getContext()).load(uri).apply(new RequestOptions().placeholder(placeholder))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onFailure(id, e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onFinalImageSet(id, new ImageInfo() {
                                @Override
                                public int getWidth() {
                                    return resource.getIntrinsicWidth();
                                }

                                @Override
                                public int getHeight() {
                                    return resource.getIntrinsicHeight();
                                }
                            }, null);
                        }
                        return false;
                    }
                }).into(view);
        if (tag != null) {
            view.setTag(tag);
        }
    }
}
