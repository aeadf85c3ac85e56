/*
 * Loads images through Fresco, using Glide to download files that are not yet cached. init sets up
 * Fresco for the whole process and returns a loader whose executor supplier is shared with
 * ProgressLoadListener. loadWithProgress passes an already cached file to its callback on a
 * background executor; otherwise it runs DownloadTask2, which downloads through Glide and reports
 * through deliverFile on the main thread. loadWithCallback fetches a decoded bitmap and keeps its
 * DataSource in pendingRequests under the index until setPlaceholderResource closes it. Results
 * are relayed through ProgressLoadListener.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solmetec.library.utils.LogUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * A implement by Fresco Image Loader
 */
public final class FrescoImageLoader2 implements ImageLoader {

    /**
     * Sized to the processor count. ProgressLoadListener reads this field directly to schedule
     * delivery.
     */
    final DefaultExecutorSupplier executor;

    /**
     * Keyed by item index. A later load for the same index overwrites the entry, and only
     * cancelPending removes entries.
     */
    private final ConcurrentHashMap<Integer, DataSource> pendingRequests = new ConcurrentHashMap<Integer, DataSource>();

    private final Context context;

    private FrescoImageLoader2(Context context) {
        this.context = context;
        this.executor = new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());
    }

    public static FrescoImageLoader2 init(Context context, ImagePipelineConfig config) {
        return init(context, config, null);
    }

    /**
     * Initializes Fresco with the given configuration and creates a {@link FrescoImageLoader2}.
     *
     * @param context        context
     * @param config         Image pipeline configuration
     * @param frescoConfig   Fresco Config
     */
    public static FrescoImageLoader2 init(Context context, ImagePipelineConfig config,
            DraweeConfig frescoConfig) {
        // Fresco has to be initialized before getLocalCacheFile or getImagePipeline are called, so
        // the constructor is reachable only through init.
        Fresco.initialize(context, config, frescoConfig);
        return new FrescoImageLoader2(context);
    }

    /**
     * Delivers the disk-cached file if there is one, otherwise downloads the image with Glide.
     */
    @Override
    public void loadWithProgress(final int index, final String url, final LoadProgressListener callback, final int loadId) {
        // Returns the disk cache file when the encoded cache holds this URL, otherwise the
        // request's source file, so exists() chooses between immediate delivery and a download.
        File file = getLocalCacheFile(ImageRequest.fromUri(url));
        if (file.exists()) {
            LogUtils.debug("imgtrace", "Fresco 开始加载  有本地文件 " + loadId);
            // Even on a cache hit the callback runs on a background thread, not on the caller's
            // thread.
            executor.forLightweightBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(url, file, loadId);
                    }
                }
            });
        } else {
            LogUtils.debug("imgtrace", "Fresco 开始加载  无本地文件 " + loadId);
            // loadId doubles as the task's index, which is what the callback later receives.
            new DownloadTask2(callback, loadId).execute(url);
        }
    }

    /**
     * Failures are reported through onSuccess with a null file rather than through an error
     * callback.
     */
    private void notifySuccessWithoutFile(LoadProgressListener callback, int index, String url) {
        callback.onSuccess(url, null, index);
    }

    /**
     * Downloads one URL with Glide off the main thread and returns the file Glide produced;
     * AsyncTask then calls onPostExecute on the main thread.
     */
    class DownloadTask2 extends AsyncTask<String, Integer, File> {

        ImageLoader.LoadProgressListener callback;
        int index;
        String url;

        public DownloadTask2(ImageLoader.LoadProgressListener callback, int index) {
            this.callback = callback;
            this.index = index;
        }

        @Override
        protected void onPostExecute(File integer) {
            super.onPostExecute(integer);
            LogUtils.debug("imgtrace", "onPostExecute" + index + "，url = " + url);
            // Runs on the main thread, so the callback's onSuccess is called there.
            deliverFile(callback, integer, index, url);
        }

        @Override
        protected File doInBackground(String... params) {
            // The original url is kept for the callback, while Glide gets a copy with a
            // for_cache=1 query parameter; for example img.jpg?w=2 becomes
            // img.jpg?w=2&for_cache=1.
            this.url = params[0];
            // add flag in url
            final String cacheUrl = Uri.parse(url).buildUpon()
                    .appendQueryParameter("for_cache", "1").build().toString();
            LogUtils.debug("imgtrace", "doInBackground开始glide加载 " + index + "，cacheurl = " + cacheUrl);
            // downloadOnly at original size yields a future for the downloaded file; nothing
            // blocks until get.
            Future<File> future = Glide.with(context).load(cacheUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL
                            , Target.SIZE_ORIGINAL);
            LogUtils.debug("imgtrace", "结束glide加载" + index + "，url = " + url);
            File targetFile = null;
            try {
                // Blocks this background thread until Glide finishes or fails.
                targetFile = future.get();
            } catch (InterruptedException e) {
                // On interruption the download is cancelled and targetFile stays null, which the
                // check below replaces.
                future.cancel(true);
                LogUtils.debug("imgtrace", "InterruptedException" + index);
            } catch (ExecutionException e) {
                future.cancel(true);
                targetFile = new File("");
                LogUtils.debug("imgtrace", "ExecutionException" + index);
            }

            // Ensures a non-null result, because deliverFile calls exists() on it.
            if (targetFile == null) {
                targetFile = new File("");
            }
            return targetFile;
        }
    }

    public void deliverFile(final ImageLoader.LoadProgressListener callback, final File target, final int index,
                            final String url) {
        // A null callback silently drops the result.
        if (callback == null) {
            return;
        }
        // A file that exists is reported with its path; anything else goes through
        // notifySuccessWithoutFile with a null file.
        if (target.exists()) {
            callback.onSuccess(url, target, index);
        } else {
            notifySuccessWithoutFile(callback, index, url);
        }
    }

    @Override
    public void loadUri(Uri uri) {
        // Only fills the disk cache, so a later loadWithProgress for the same URI can find it
        // through getLocalCacheFile.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), false);
    }

    @Override
    public void setPlaceholderResource(int itemID) {
        // Setting a placeholder for an item cancels any decode still pending for that index.
        cancelPending(itemID);
    }

    private void cancelPending(int id) {
        // remove returns null when nothing is pending, so repeated calls are harmless.
        DataSource dataSource = pendingRequests.remove(id);
        if (dataSource != null) {
            dataSource.close();
        }
    }

    @Override
    public void loadWithCallback(final int index, final String url, final ImageLoader.BitmapLoadCallback callback) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Progressive rendering is off, so the subscriber receives the decoded bitmap and not
        // partial scans.
        builder.setProgressiveRenderingEnabled(false);
        final ImageRequest request = builder.build();

        DataSource imageDataResSource
                = Fresco.getImagePipeline().fetchDecodedImage(request, true);
        // Registered before subscribing so that a cancel arriving during the fetch can find and
        // close it.
        pendingRequests.put(index, imageDataResSource);
        BitmapProgressSubscriber progressListener = new ProgressLoadListener(this, index, callback, url);
        // Pipeline events reach the listener on the background executor, and the listener then
        // hands delivery to the lightweight executor.
        imageDataResSource.subscribe(progressListener, executor.forBackgroundTasks());
    }

    /**
     * Returns the disk-cached file when the encoded cache holds the key, otherwise request.getSourceFile(). A
     * cached resource that is not a FileBinaryResource throws ClassCastException.
     */
    public static File getLocalCacheFile(ImageRequest request) {
        FileCache fileCache = ImagePipelineFactory.getInstance().getMainFileCache();
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, false);
        File link = request.getSourceFile();
        if (fileCache.hasKey(cacheKey)) {//first check if in the disk cache
            BinaryResource resource = fileCache.getResource(cacheKey);
            if (resource != null) {
                link = ((FileBinaryResource) resource).getFile();
            }
        }

        return link;
    }
}
