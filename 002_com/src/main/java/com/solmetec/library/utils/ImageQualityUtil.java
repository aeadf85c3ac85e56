/*
 * Builds image URLs with quality suffixes and loads images into ImageViews through Glide. Every
 * static loader first clears the view's previous request, tag and touch listener. It then either
 * sets the placeholder directly for an empty url or starts a request. ImageRequest2 holds the view
 * weakly and listens to Glide: after a failure it can install itself as the view's touch listener
 * so that a tap retries the load, and a success removes it and fires the optional callback. The
 * ImageQuality enum pairs display names with the "!page-N-x" suffixes that parseQualityWidth turns
 * back into widths.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImageQualityUtil {
    /**
     * Matches a "-WxH" segment such as "-640x480".
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("-\\d+x\\d+");

    public static String getImageUrl(String url, String imageQuality) {
        if (url != null && url.endsWith(".gif")) {
            // A GIF always gets this suffix, whatever the caller asked for: "a.gif" with
            // "!page-1200-x" becomes "a.gif!page-800".
            imageQuality = "!page-800";
        }
        return buildUrl(url, imageQuality, false);
    }

    /**
     * The last "!" tag counts, alone or after a url: "a.jpg!page-1000-x" gives 1000. Any input
     * that matches none of the listed tags yields 800.
     */
    public static int parseQualityWidth(String imageQuality) {
        // "!page-1000-x" splits into "" and "page-1000-x", so the "!" is put back onto the last
        // piece; a string without "!" (including "") is compared whole and gives 800. imageQuality
        // must be non-null.
        String[] mods = imageQuality.split("!");
        String mod = mods.length > 1 ? "!" + mods[mods.length - 1] : mods[0];
        int w = 800;
        if ("!page-800-x".equals(mod)){
            w = 800;
        } else if ("!page-1000-x".equals(mod)) {
            w = 1000;
        } else if ("!page-1200-x".equals(mod)) {
            w = 1200;
        }
        return w;
    }

    /**
     * The suffix is appended with no separator. With forCache, "a.jpg" and "!page-800-x" give
     * "a.jpg!page-800-x?for_cache=1". An empty or null url gives "".
     */
    public static String buildUrl(String url, String imageQuality, boolean forCache) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url + imageQuality;
        if (forCache) {
            return Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("for_cache", "1")
                    .build()
                    .toString();
        } else {
            return url;
        }
    }

    public static void loadImageSized(Context context, String imageUrl, ImageView targetView, int sizeRes) {
        imageUrl = StringUtils2.toSimplifiedChinese(imageUrl);
        RequestManager requestManager = Glide.with(context);
        // Clearing the old request and removing any touch listener keeps a leftover ImageRequest2
        // from an earlier load from retrying into this view.
        requestManager.clear(targetView);
        targetView.setTag(R.id.mkz_load_image_flag, null);
        targetView.setOnTouchListener(null);
        // sizeRes is used directly as a pixel size, and 0 means the image's original size;
        // override with one value sets both width and height.
        if (sizeRes == 0) {
            sizeRes = Target.SIZE_ORIGINAL;
        }

        RequestOptions requestOptions = defaultRequestOptions()
                .placeholder(R.drawable.mkz_default_avatar)
                .circleCrop()
                .override(sizeRes);

        requestManager.load(imageUrl).apply(requestOptions).into(targetView);
    }

    public static void loadImage(Context context, String imageUrl, ImageView targetView) {
        // Loads at original size with the default avatar placeholder and a circle crop.
        loadImageSized(context, imageUrl, targetView, 0);
    }

    public static void loadImagePlaceholder(Context context, String imageUrl, ImageView targetView, @DrawableRes int placeholderRes) {
        imageUrl = StringUtils2.toSimplifiedChinese(imageUrl);
        RequestManager requestManager = Glide.with(context);
        requestManager.clear(targetView);
        targetView.setTag(R.id.mkz_load_image_flag, null);
        targetView.setOnTouchListener(null);
        // The placeholder also serves as the error image, and the image is circle-cropped at its
        // original size.
        RequestOptions requestOptions = defaultRequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .circleCrop()
                .override(Target.SIZE_ORIGINAL);

        requestManager.load(imageUrl).apply(requestOptions).into(targetView);
    }

    public static void loadImageWithSize(Context context, String imageUrl, ImageView targetView, int sizeRes, @DrawableRes int placeholderRes) {
        imageUrl = StringUtils2.toSimplifiedChinese(imageUrl);
        RequestManager requestManager = Glide.with(context);
        requestManager.clear(targetView);
        targetView.setTag(R.id.mkz_load_image_flag, null);
        targetView.setOnTouchListener(null);
        // Works like loadImageSized but takes the caller's placeholder; no error image is set.
        if (sizeRes == 0) {
            sizeRes = Target.SIZE_ORIGINAL;
        }

        RequestOptions requestOptions = defaultRequestOptions()
                .placeholder(placeholderRes)
                .circleCrop()
                .override(sizeRes);

        requestManager.load(imageUrl).apply(requestOptions).into(targetView);
    }


    /**
     * Wraps the bitmap in a circular RoundedBitmapDrawable and sets it at once, without Glide.
     */
    public static void setCircleBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

    /**
     * Receives resource.getCurrent() once a load succeeds.
     */
    public static interface ImageReadyCallback {
        public void onImageReady(Drawable drawable);
    }

    /**
     * Holds the view through a WeakReference so a pending request does not keep it alive, and acts
     * as both Glide listener and tap-to-retry handler.
     */
    private static class ImageRequest2 implements View.OnTouchListener, RequestListener<Drawable> {
        final WeakReference<ImageView> imageViewRef;
        final RequestManager requestManager;
        final int placeholderRes;
        final boolean centerCrop;
        final Drawable placeholderDrawable;
        final int maxSize;
        final boolean preferCache;
        final boolean enableClickLoad;
        /**
         * Set only by onTouch and cleared by both listener callbacks, so a second tap is ignored
         * while a retry is in flight.
         */
        boolean loading;
        String imageUrl;
        private ImageReadyCallback callback;
        /**
         * Set only by the width/height constructor; when either is positive, load overrides the
         * decode size with them.
         */
        int targetWidth;
        int targetHeight;

        public ImageRequest2 setCallback(ImageReadyCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null && enableClickLoad) {
                imageView.setOnTouchListener(this);
            }
            loading = false;
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setOnTouchListener(null);
            }
            loading = false;
            if (callback != null) {
                callback.onImageReady(resource.getCurrent());
            }
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Reacts only to ACTION_DOWN while no retry is running, and returns true so the view
            // does not also handle that gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !loading) {
                loading = true;
                load(true);
                return true;
            }
            return false;
        }

        private ImageRequest2(ImageView imageView,
                             RequestManager requestManager,
                             String imageUrl,
                             int placeholderRes,
                             boolean enableClickLoad,
                             boolean preferCache) {
            // Delegates with maxSize -1 (no size cap) and centerCrop true.
            this(imageView, requestManager, imageUrl, placeholderRes, enableClickLoad, preferCache, -1, true);
        }

        void start2() {
            // Starts the first load; the retry path calls load directly from onTouch.
            load(false);
        }

        public ImageRequest2(ImageView imageView,
                            RequestManager requestManager,
                            String imageUrl,
                            int placeholderRes,
                            boolean enableClickLoad,
                            boolean preferCache,
                            int maxSize,
                            boolean centerCrop) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.requestManager = requestManager;
            this.imageUrl = imageUrl;
            this.placeholderRes = placeholderRes;
            this.preferCache = preferCache;
            this.centerCrop = centerCrop;
            this.maxSize = maxSize;
            this.enableClickLoad = enableClickLoad;
            this.placeholderDrawable = null;
        }

        void load(boolean skipCache) {
            // Returns without loading when the view has already been collected.
            ImageView imageView = imageViewRef.get();
            if (imageView == null) {
                return;
            }
            RequestOptions requestOptions = defaultRequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            if (centerCrop) {
                requestOptions.centerCrop();
            }
            if (maxSize > 0) {
                requestOptions.override(maxSize);
            }

            // The width/height override is applied after maxSize, so it replaces maxSize when both
            // are set.
            if (targetWidth > 0 || targetHeight > 0) {
                requestOptions.override(targetWidth, targetHeight);
            }

            // The placeholder also serves as the error image. Both constructors set
            // placeholderDrawable to null, so a zero placeholderRes falls back to the default
            // placeholder.
            if (placeholderRes != 0) {
                requestOptions.placeholder(placeholderRes);
                requestOptions.error(placeholderRes);
            } else if (placeholderDrawable != null) {
                requestOptions.placeholder(placeholderDrawable);
                requestOptions.error(placeholderDrawable);
            } else {
                requestOptions.placeholder(R.drawable.mkz_bg_place_holder);
                requestOptions.error(R.drawable.mkz_bg_place_holder);
            }
            // The converted url is stored back, so a retry passes the already converted value
            // through the conversion again.
            imageUrl = StringUtils2.toSimplifiedChinese(imageUrl);
            requestManager.load(imageUrl)
                    .apply(requestOptions)
                    .listener(this)
                    .into(imageView);
        }

        public ImageRequest2(ImageView imageView,
                            RequestManager requestManager,
                            String imageUrl,
                            int placeholderRes,
                            boolean enableClickLoad,
                            boolean preferCache,
                            int width,
                            int height,
                            boolean centerCrop) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.requestManager = requestManager;
            this.imageUrl = imageUrl;
            this.placeholderRes = placeholderRes;
            this.preferCache = preferCache;
            this.centerCrop = centerCrop;
            this.targetHeight = height;
            this.targetWidth = width;
            // maxSize -1 leaves only width and height to limit the decode size.
            this.maxSize = -1;
            this.enableClickLoad = enableClickLoad;
            this.placeholderDrawable = null;
        }
    }


    public static void loadImageWithFallback(Context context,
                                             String imageUrl,
                                             int imagePlaceHolderRes,
                                             ImageView imageView) {
        // Enables tap-to-retry and passes no callback.
        loadImageWithCallback(context, imageUrl, imagePlaceHolderRes, imageView, true, null);
    }

    public static void loadImageWithCallback(Context context,
                                             String imageUrl,
                                             int imagePlaceHolderRes,
                                             ImageView imageView,
                                             boolean enableClickLoad,
                                             ImageReadyCallback callback) {
        // Passes touchRequired false.
        loadImageWithOptions(context, imageUrl, imagePlaceHolderRes,
                imageView, enableClickLoad, false, callback);
    }

    public static void loadImageWithOptions(Context context,
                                           String imageUrl,
                                           int imagePlaceHolderRes,
                                           ImageView imageView,
                                           boolean enableClickLoad,
                                           boolean touchRequired,
                                           ImageReadyCallback callback) {
        RequestManager requestManager = Glide.with(context);
        requestManager.clear(imageView);
        imageView.setTag(R.id.mkz_load_image_flag, null);
        imageView.setOnTouchListener(null);
        // An empty url starts no request; without a placeholder the view stays cleared.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imagePlaceHolderRes != 0) {
                imageView.setImageResource(imagePlaceHolderRes);
            }
        } else {
            boolean isLoadAllowed = isLoadAllowed(context);
            // Because isLoadAllowed returns true, preferCache is false here.
            boolean preferCache = !touchRequired && !isLoadAllowed;
            ImageRequest2 imageRequest = new ImageRequest2(imageView, requestManager,
                    imageUrl, imagePlaceHolderRes, enableClickLoad, preferCache);
            imageRequest.setCallback(callback);
            imageRequest.start2();
        }
    }

    public static void loadImageWithRatio(Context context,
                                          String imageUrl,
                                          int imagePlaceHolderRes,
                                          ImageView imageView,
                                          int width,
                                          int height,
                                          boolean enableClickLoad,
                                          String imageQualitySuffix) {
        // Forwards with no callback.
        loadImageWithRatioCallback(context, imageUrl, imagePlaceHolderRes,
                imageView, width, height, enableClickLoad, imageQualitySuffix, null);
    }

    public static void loadImageWithRatioCallback(Context context,
                                           String imageUrl,
                                           int imagePlaceHolderRes,
                                           ImageView imageView,
                                           int width,
                                           int height,
                                           boolean enableClickLoad,
                                           String imageQualitySuffix,
                                                  ImageReadyCallback callback) {
        RequestManager requestManager = Glide.with(context);
        requestManager.clear(imageView);
        imageView.setTag(R.id.mkz_load_image_flag, null);
        imageView.setOnTouchListener(null);
        if (TextUtils.isEmpty(imageUrl)) {
            if (imagePlaceHolderRes != 0) {
                imageView.setImageResource(imagePlaceHolderRes);
            }
        } else {
            boolean isLoadAllowed = isLoadAllowed(context);
            // The url gets the quality suffix (or the GIF override) before loading; the image is
            // centre-cropped to width and height.
            String picUrl = getImageUrl(imageUrl, imageQualitySuffix);
            ImageRequest2 imageRequest = new ImageRequest2(imageView, requestManager, picUrl,
                    imagePlaceHolderRes, enableClickLoad, !isLoadAllowed, width, height, true);
            imageRequest.setCallback(callback);
            imageRequest.start2();
        }
    }

    /**
     * Returns true for every context.
     */
    public static boolean isLoadAllowed(Context context) {
        return true;
    }

    /**
     * Returns a new instance on each call, so callers can change it freely. Still images decode as
     * RGB_565, which has no alpha channel and uses half the memory of ARGB_8888; GIF frames keep
     * the default format.
     */
    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT);
    }

    public static void clearDiskCache2(final Context context) {
        try {
            // Glide's clearDiskCache must run off the main thread, so on the main looper it is
            // moved to a new thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The last "-WxH" match wins: "pic-640x480-1x2.jpg" gives {1, 2}. No match gives {0, 0}, and a
     * number too large for int is skipped, which keeps the earlier values.
     */
    public static int[] parseImageSize(String filename) {
        int[] sizes = {0, 0};
        Matcher m = SIZE_PATTERN.matcher(filename);
        while (m.find()) {
            String group = m.group();
            int divide = group.indexOf("x");
            if (divide != -1) {
                String wStr = group.substring(1, divide);
                String hStr = group.substring(divide + 1);
                try {
                    int w = Integer.parseInt(wStr);
                    int h = Integer.parseInt(hStr);
                    sizes[0] = w;
                    sizes[1] = h;
                } catch (NumberFormatException ignored) {

                }
            }
        }
        return sizes;
    }

    /**
     * Constants are ordered FLUENT, SD, HD, and valueAt maps indexes 0 to 2 to them. Names are
     * read from app resources when the enum is initialised, so BaseApplication must exist by then.
     */
    public enum ImageQuality {

        FLUENT(BaseApplication.getInstance().getString(R.string.mkz_read_size), "!page-800-x"),

        SD(BaseApplication.getInstance().getString(R.string.mkz_read_size_sd), "!page-1000-x"),

        HD(BaseApplication.getInstance().getString(R.string.mkz_read_size_hd), "!page-1200-x");

        private String name;

        private String qualitySize;

        ImageQuality(String name, String qualitySize) {
            this.name = name;
            this.qualitySize = qualitySize;
        }

        public static ImageQuality valueAt(int index) {
            ImageQuality[] qualitys = ImageQuality.values();
            // An out-of-range index gives FLUENT.
            if (index < 0 || index >= qualitys.length) {
                return qualitys[0];
            }
            return qualitys[index];
        }

        public String getName() {
            // Reads the string again on each call, so it follows the current resources rather than
            // the value captured at initialisation.
            if (qualitySize.equals("!page-800-x")) {
                return BaseApplication.getInstance().getString(R.string.mkz_read_size);
            }else if (qualitySize.equals("!page-1000-x")) {
                return BaseApplication.getInstance().getString(R.string.mkz_read_size_sd);
            }else if (qualitySize.equals("!page-1200-x")) {
                return BaseApplication.getInstance().getString(R.string.mkz_read_size_hd);
            }
            return name;
        }

        public String getQualitySize() {
            return qualitySize;
        }

        public String getQualitySizeNumber() {
            // Maps the three suffixes to "1", "2" and "3"; anything else gives "1".
            if (qualitySize.equals("!page-800-x")) {
                return "1";
            }else if (qualitySize.equals("!page-1000-x")) {
                return "2";
            }else if (qualitySize.equals("!page-1200-x")) {
                return "3";
            }
            return "1";
        }
    }
}
