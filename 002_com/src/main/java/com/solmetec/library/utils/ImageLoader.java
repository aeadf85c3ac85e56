/*
 * Loads images into ImageViews through Glide from URIs, strings, resource ids or GIF sources, with
 * optional placeholders, error images, listeners, and circle or rounded-corner shaping. All
 * non-GIF entry points funnel into loadInternal and pass -1 or false for the settings they do not
 * expose. loadInternal drops the load when the view or source is null or the view's Activity is
 * destroyed, fills RequestOptions, picks a transformation matched to the view's ScaleType and
 * hands the request to Glide. The GIF helpers build their own GIF requests, and
 * loadGifWithCallback reads Glide's GIF internals by reflection to sum the frame delays and notify
 * a GifEndCallback after one pass. The class has no fields, so nothing is shared between calls.
 */
package com.solmetec.library.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Glide加载图片封装
 */
public class ImageLoader {

    /**
     *
     * @param mImageView 目标ImageView
     * @param source 图片来源
     * @param requestOptions 配置
     * @param placeholderResId 占位符id。resId <= 0表示不设置
     * @param requestListener Glide加载图片监听
     * @param rcRadius 四个角的圆角半径，大于0时使用圆角
     * @param errorResId 错误占位符id。resId <= 0表示不设置
     * @param centerCrop 是否裁剪为圆形
     */
    private static void loadInternal(
            ImageView mImageView,
            Object source,
            RequestOptions requestOptions,
            int placeholderResId,
            int errorResId,
            RequestListener requestListener,
            boolean centerCrop,
            int rcRadius) {
        // A null view or source ends the call before any Glide request, so not even the
        // placeholder is shown.
        if (mImageView == null || source == null)
            return;

        // getActivity gives null for contexts not backed by an Activity, and isActivityDestroyed
        // then reports false, so such views still load; only a destroyed Activity stops the
        // request here, before Glide.with would be handed that destroyed Activity's context.
        if (isActivityDestroyed(getActivity(mImageView.getContext())))
            //Activity已销毁时不加载
            return;

        // Wrappers that expose no options pass null, so a fresh RequestOptions is built for the
        // settings below.
        if (requestOptions == null)
            requestOptions = new RequestOptions();

        // Ids of zero or below mean no placeholder; the wrappers pass -1 to switch it off.
        if (placeholderResId > 0)
            requestOptions.placeholder(placeholderResId);

        if (errorResId > 0)
            requestOptions.error(errorResId);

        // When centerCrop is true the circle transformation from cropTransform is used and
        // rcRadius is ignored; only otherwise does a positive rcRadius add rounded corners, e.g.
        // centerCrop false with rcRadius 8 rounds all four corners by 8.
        if (centerCrop)
            requestOptions.transform(cropTransform(mImageView));
        else if (rcRadius > 0)
            requestOptions.transform(roundedTransform(mImageView, rcRadius));

        // Glide.with takes the view's context, so the request follows that context's lifecycle.
        RequestBuilder<Drawable> builder = Glide.with(mImageView.getContext())
                .load(source)
                .apply(requestOptions);

        // The listener is attached only when one is given; it receives both the success and the
        // failure callbacks of this request.
        if (requestListener != null)
            builder.listener(requestListener);

        // into binds the request to this view; a later load on the same view replaces this one.
        builder.into(mImageView);
    }

    /**
     * 根据uri加载图片
     * @param mImageView
     * @param source
     * @param placeholderResId 占位符ID
     */
    @MainThread
    public static void loadUri(ImageView mImageView, Uri source, int placeholderResId){
        // Error image, listener and shaping are all off: -1 fails every > 0 check in loadInternal,
        // and false skips the circle crop.
        loadInternal(mImageView, source, null, placeholderResId,
               -1, null, false, -1);
    }

    /**
     * 根据uri加载图片
     * @param mImageView
     * @param source
     * @param requestOptions
     */
    @MainThread
    public static void loadUriWithOptions(ImageView mImageView, Uri source, RequestOptions requestOptions){
        // All settings come from the caller's RequestOptions; the placeholder, error and shaping
        // arguments are switched off.
        loadInternal(mImageView, source, requestOptions, -1,
                -1, null, false, -1);
    }

    /**
     * 加载图片
     * @param mImageView
     * @param source
     * @param placeholderResId 占位符id。resId <= 0表示不设置
     */
    @MainThread
    public static void loadImage(ImageView mImageView, String source, int placeholderResId){
        // Same path as loadUri, but the String source is handed to Glide as it is.
        loadInternal(mImageView, source, null, placeholderResId,
                -1, null, false, -1);
    }

    /**
     * 加载图片
     * @param mImageView
     * @param source
     * @param requestOptions 加载的配置
     * @param requestListener Glide加载图片监听
     * @param rcRadius 四个角的圆角半径，大于0时使用圆角
     */
    @MainThread
    public static void loadImageWithOptions(ImageView mImageView, String source, RequestOptions requestOptions, RequestListener requestListener, int rcRadius){
        // Only the options, the listener and the corner radius come from the caller; placeholder
        // and error ids are switched off with -1.
        loadInternal(mImageView, source, requestOptions, -1,
                -1, requestListener, false, rcRadius);
    }

    /**
     * 加载图片
     * @param mImageView
     * @param source
     * @param placeholderResId 占位符id。resId <= 0表示不设置
     * @param errorResId 错误占位符id。resId <= 0表示不设置
     * @param requestListener Glide加载图片监听
     * @param rcRadius 四个角的圆角半径，大于0时使用圆角
     */
    @MainThread
    public static void loadImageWithListener(ImageView mImageView, String source, int placeholderResId, int errorResId, RequestListener requestListener, int rcRadius){
        // Placeholder, error image, listener and corner radius come from the caller, while the
        // options start fresh inside loadInternal.
        loadInternal(mImageView, source, null, placeholderResId,
                errorResId, requestListener, false, rcRadius);
    }

    /**
     * 加载Gif，只播放一遍，播放完毕后回调
     * @param context
     * @param path
     * @param img
     * @param gifEndCallback
     */
    @MainThread
    public static void loadGifWithCallback(Context context, Object path, final ImageView img, final GifEndCallback gifEndCallback) {
        // This path bypasses loadInternal, so there is no null or destroyed-Activity check and no
        // placeholder; the GifDrawable listener alone drives the end callback.
        Glide.with(context).asGif().load(path).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide; gifEndCallback is not called
                // when the load fails.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The per-frame delays are reached by reflection through GifDrawable's state
                // field, its frameLoader and that loader's gifDecoder; these field and class names
                // must exist in the Glide version in use, or the catch branch runs.
                try {
                    Field field = GifDrawable.class.getDeclaredField("state");
                    field.setAccessible(true);
                    Field frame = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frame.setAccessible(true);
                    Field decoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    decoder.setAccessible(true);
                    Class cls = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object object = field.get(resource);
                    object = frame.get(object);
                    object = decoder.get(object);
                    Method method = cls.getDeclaredMethod("getDelay", new Class[]{Integer.TYPE});
                    method.setAccessible(true);
                    // A loop count of 1 stops the animation after a single pass, which is the span
                    // the summed delay measures.
                    resource.setLoopCount(1);
                    int count = resource.getFrameCount();
                    int all = 0;
                    //累加每一帧的延时，得到一遍播放的总时长
                    for (int i = 0; i < count; i++) {
                        // getDelay(i) gives frame i's delay in milliseconds; for three frames of
                        // 100, 100 and 200 the total is 400, so onFinish runs 400 ms after
                        // onResourceReady.
                        all += (Integer) method.invoke(object, i);
                    }
                    // The callback is posted through the ImageView, so it runs on that view's UI
                    // thread after the delay.
                    img.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gifEndCallback != null) {
                                gifEndCallback.onFinish();
                            }
                        }
                    }, all);
                } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    e.printStackTrace();
                    // The play time is unknown, so the end is told at once.
                    if (gifEndCallback != null) {
                        gifEndCallback.onFinish();
                    }
                }
                // false lets Glide go on to set the GifDrawable into img.
                return false;
            }

        }).into(img);
    }

    /**
     * 加载圆形图片
     * @param mImageView
     * @param source
     * @param placeholderResId 占位符id。resId <= 0表示不设置
     * @param errorResId 错误占位符id。resId <= 0表示不设置
     */
    @MainThread
    public static void loadUriWithSize(ImageView mImageView, Uri source, int placeholderResId, int errorResId){
        // Passing true for centerCrop makes loadInternal apply cropTransform, so the image is cut
        // to a circle after fitting it to the view's ScaleType.
        loadInternal(mImageView, source, null, placeholderResId,
                errorResId, null, true, -1);
    }
    /**
     * 加载Gif
     * @param mImageView
     * @param id
     * @param placeholderId
     */
    @MainThread
    public static void loadGifResource(ImageView mImageView, int id, int placeholderId){
        // Delegates with -1 as the error id, which the > 0 check skips.
        loadGifResourceWithError(mImageView, id, placeholderId, -1);
    }

    /**
     * 加载Gif，带错误占位图
     * @param mImageView
     * @param resId
     * @param placeHolderId
     * @param errId
     */
    @MainThread
    public static void loadGifResourceWithError(ImageView mImageView, int resId, int placeHolderId, int errId){
        // Only the view is checked; resId goes to Glide as it is.
        if (mImageView == null)
            return ;

        // DiskCacheStrategy.RESOURCE stores the decoded resource on disk rather than the source
        // data.
        RequestOptions mOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        if (placeHolderId > 0)
            mOptions.placeholder(placeHolderId);

        if (errId > 0)
            mOptions.error(errId);

        // asGif makes Glide decode the source into an animated GifDrawable.
        Glide.with(mImageView.getContext())
                .asGif()
                .load(resId)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * 加载Gif
     * @param mImageView
     * @param url
     * @param placeHolderId
     */
    @MainThread
    public static void loadGifUrl(ImageView mImageView, String url, int placeHolderId){
        // Delegates with -1 as the error id, so no error image is set.
        loadGifUrlWithError(mImageView, url, placeHolderId, -1);
    }

    /**
     * 加载Gif，带错误占位图
     * @param mImageView
     * @param url
     * @param placeHolderId
     * @param errId
     */
    @MainThread
    public static void loadGifUrlWithError(ImageView mImageView, String url, int placeHolderId, int errId){
        // Only the view is checked; url goes to Glide unfiltered.
        if (mImageView == null)
            return ;

        RequestOptions mOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        if (placeHolderId > 0)
            mOptions.placeholder(placeHolderId);

        if (errId > 0)
            mOptions.error(errId);

        Glide.with(mImageView.getContext())
                .asGif()
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }


    /**
     * 获取圆角图转换器
     * @param mImageView
     * @param rcRadius
     * @return
     */
    private static MultiTransformation roundedTransform(ImageView mImageView, int rcRadius){
        //判断ImageView ScaleType
        switch(mImageView.getScaleType()){
            // FIT_START, FIT_END and FIT_XY get no transformation of their own here; they share
            // FitCenter with FIT_CENTER.
            case FIT_START:
            case FIT_END:
            case FIT_XY:
            case FIT_CENTER:
                // MultiTransformation runs in order: fitting first, then RoundedCorners, so the
                // corners are cut on the final bitmap rather than on one that is cropped later.
                return new MultiTransformation(
                        new FitCenter(),
                        new RoundedCorners(rcRadius));
            case CENTER_INSIDE:
                return new MultiTransformation(
                        new CenterInside(),
                        new RoundedCorners(rcRadius));

            // CENTER, CENTER_CROP and MATRIX all land here and get CenterCrop.
            default:
                return new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCorners(rcRadius));
        }
    }

    /**
     *  获取圆形裁剪转换器
     * @param mImageView
     * @return
     */
    private static MultiTransformation cropTransform(ImageView mImageView){
        //判断ImageView ScaleType
        switch(mImageView.getScaleType()){
            // Same fit mapping as roundedTransform, but CENTER_INSIDE has no case here and falls
            // through to CenterCrop.
            case FIT_START:
            case FIT_END:
            case FIT_XY:
            case FIT_CENTER:
                // The fitted bitmap is then cut to a circle by CircleCrop.
                return new MultiTransformation(
                        new FitCenter(),
                        new CircleCrop());
            default:
                return new MultiTransformation(
                        new CenterCrop(),
                        new CircleCrop());
        }
    }

    /**
     * Returns the {@linkplain Activity} the passed context is associated with.
     */
    private static Activity getActivity(Context context) {
        // A null context yields null, which isActivityDestroyed treats as not destroyed.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Wrappers are unwrapped through getBaseContext until an Activity or a non-wrapper
            // context is reached, so a view built with a wrapper around an Activity still resolves
            // to that Activity.
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            // A chain that never reaches an Activity, such as the application context, gives null.
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isActivityDestroyed(Activity activity) {
        // Activity.isDestroyed exists only from JELLY_BEAN_MR1 onward; on older versions, or for a
        // null activity, the result is false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null){
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * gif执行完毕回调
     */
    public interface GifEndCallback {
        /**
         * Called after the computed length of one pass, or at once when the reflective delay
         * lookup fails; a failed load never calls it.
         */
        void onFinish();
    }
}
