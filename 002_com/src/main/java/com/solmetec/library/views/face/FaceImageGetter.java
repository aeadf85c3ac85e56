/*
 * Acts as an Html.ImageGetter for a TextView. It returns an empty FaceDrawable at once and fills
 * it when Glide finishes loading, as a GIF for URLs ending in "gif" and as a bitmap otherwise. The
 * getter tags itself on the TextView, so the static startGifs, stopGifs and recycleView calls can
 * find it from the view alone. Loaded GIFs are collected so they can be paused, resumed or
 * released together.
 */
package com.solmetec.library.views.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmetec.library.R;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 用Glide加载表情图片的ImageGetter,TextView回收时要回收资源
 */
public class FaceImageGetter implements Html.ImageGetter {
    /**
     * Storing itself under mkz_face_image_flag replaces any getter already tagged on the same
     * TextView, so fromView can reach only the newest one.
     */
    public FaceImageGetter(RequestManager glideManager, TextView textView) {
        this.manager = glideManager;
        this.textView = textView;
        this.targets = new HashSet<>();
        this.gifDrawables = new HashSet<>();
        textView.setTag(R.id.mkz_face_image_flag,this);
    }


    /**
     * Reattaches the TextView as each stored GIF's callback and restarts it, undoing stopGifs; it
     * does nothing for a null view or one without a getter.
     */
    public static void startGifs(TextView textView){
        if (textView == null){
            return;
        }
        FaceImageGetter faceImageGetter = fromView(textView);
        if (faceImageGetter != null && faceImageGetter.gifDrawables != null){
            GifDrawable imageDrawable;
            for (Iterator iterator = faceImageGetter.gifDrawables.iterator();iterator.hasNext();){
                imageDrawable = ((GifDrawable) iterator.next());
                if (imageDrawable != null){
                    imageDrawable.setCallback(textView);
                    imageDrawable.start();
                }
            }
        }
    }

    @Override
    public Drawable getDrawable(String url) {
        // Returned immediately and still empty; the targets below set its bounds and content once
        // the image arrives.
        FaceDrawable faceDrawable = new FaceDrawable();

        RequestBuilder requestBuilder;
        SimpleTarget target;
        // A plain suffix check, so both "a.gif" and "xgif" take the GIF path, while a null URL
        // takes the bitmap path.
        if (isGifUrl(url)){
            requestBuilder = manager.asGif()
                    .load(ImageQualityUtil.buildUrl(url,"!face-100",false))
                    .apply(ImageQualityUtil.defaultRequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE));
            target = new GifTarget(faceDrawable);
        }else{
            requestBuilder = manager.asBitmap()
                    .load(ImageQualityUtil.getImageUrl(url,"!face-100"));
            target = new BitmapTarget(faceDrawable);
        }
        // Kept in targets so recycleView can drop it together with the rest of this getter's
        // loads.
        targets.add(target);
        requestBuilder.into(target);

        return faceDrawable;
    }

    private final class GifTarget extends SimpleTarget<GifDrawable>{

        private final @NonNull FaceDrawable holder;

        private GifTarget(@NonNull FaceDrawable holder) {
            this.holder = holder;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Only a GIF passed as the placeholder is stopped before the default handling runs.
            if (placeholder instanceof GifDrawable){
                GifDrawable gifDrawable = (GifDrawable) placeholder;
                gifDrawable.stop();
            }
            super.onLoadCleared(placeholder);

        }

        @Override
        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
            // Sized to a 19dp square regardless of the image's own size or the text size.
            int fontHeight = DisplayUtils.dpToPx(textView.getContext(), 19.0F);
            Rect rect = new Rect(0,0,fontHeight,fontHeight);
            resource.setBounds(rect);
            holder.setBounds(rect);
            holder.setDrawable(resource);
            // Recorded so that stopGifs, startGifs and recycleView can reach this animation later.
            gifDrawables.add(resource);

            // With the TextView as callback, each GIF frame requests a redraw; FaceTextView
            // invalidates itself on every such call.
            resource.setCallback(textView); //必须设置回调
            resource.start();
            resource.setLoopCount(GifDrawable.LOOP_FOREVER);

            // Setting the same text again makes the TextView lay out again with the bounds just
            // set on the holder.
            textView.setText(textView.getText());
            textView.invalidate();

        }
    }

    private final class BitmapTarget extends SimpleTarget<Bitmap>{

        private final @NonNull FaceDrawable holder;

        private BitmapTarget(@NonNull FaceDrawable holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Uses the same 19dp square and text refresh as GifTarget, but records nothing,
            // because a bitmap has no animation to stop.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(textView.getResources(),resource);
            int fontHeight = DisplayUtils.dpToPx(textView.getContext(), 19.0F);
            Rect rect = new Rect(0,0,fontHeight,fontHeight);
            bitmapDrawable.setBounds(rect);
            holder.setBounds(rect);
            holder.setDrawable(bitmapDrawable);

            textView.setText(textView.getText());
            textView.invalidate();
        }
    }


    private final TextView textView;
    private RequestManager manager;
    private Set<SimpleTarget> targets;
    private Set<GifDrawable> gifDrawables;

    @Nullable
    public static FaceImageGetter fromView(View view){
        if (view == null){
            return null;
        }
        Object object = view.getTag(R.id.mkz_face_image_flag);
        if (object != null){
            return (FaceImageGetter) object;
        }
        return null;
    }

    /**
     * Stops each GIF and clears its callback but keeps the set, so startGifs can resume them.
     */
    public static void stopGifs(TextView textView){
        FaceImageGetter faceImageGetter = fromView(textView);
        if (faceImageGetter != null && faceImageGetter.gifDrawables != null){
            GifDrawable imageDrawable;
            for (Iterator iterator = faceImageGetter.gifDrawables.iterator();iterator.hasNext();){
                imageDrawable = ((GifDrawable) iterator.next());
                if (imageDrawable != null){
                    imageDrawable.stop();
                    imageDrawable.setCallback(null);
                }
            }
        }
    }


    /**
     * Unlike stopGifs, this also empties the set, so a later startGifs call finds nothing to
     * resume.
     */
    private static void releaseGifs(@Nullable Set<GifDrawable> drawables){
        if (drawables == null){
            return;
        }
        GifDrawable imageDrawable;
        for (Iterator iterator = drawables.iterator();iterator.hasNext();){
            imageDrawable = ((GifDrawable) iterator.next());
            if (imageDrawable != null){
                imageDrawable.stop();
                imageDrawable.setCallback(null);
            }
        }
        drawables.clear();
    }

    /**
     * Empties the targets set, so the getter no longer holds references to its loads.
     */
    private static void cancelTargets(@Nullable Set<SimpleTarget> targets,Context context){
        if (targets == null){
            return;
        }
        for (SimpleTarget target : targets){
        }
        targets.clear();
    }

    /**
     * TextView回收时调用,停止gif并把gif的回调置空
     */
    public static void recycleView(TextView textView){
        // The text is cleared before the null check, so even an untagged TextView loses its
        // content. After release, the tag is removed and fromView returns null.
        FaceImageGetter faceImageGetter = fromView(textView);

        textView.setText(null);

        if (faceImageGetter == null){
            return;
        }

        releaseGifs(faceImageGetter.gifDrawables);
        cancelTargets(faceImageGetter.targets,textView.getContext());
        textView.setTag(R.id.mkz_face_image_flag,null);
    }

    private static boolean isGifUrl(String url){
        if (url == null){
            return false;
        }
        return url.endsWith("gif");
    }
}
