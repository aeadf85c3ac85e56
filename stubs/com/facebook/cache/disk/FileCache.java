// Stand-in for Fresco's main disk cache. It answers from Glide's (served) disk cache under the
// app's cache dir, which ImagePipeline.prefetchToDiskCache and every image load fill, keyed by
// the request URI.
package com.facebook.cache.disk;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class FileCache {
    private final Context context;

    public FileCache(Context context) {
        this.context = context;
    }

    public boolean hasKey(CacheKey key) {
        return getResource(key) != null;
    }

    /** The cached file, or null when nothing is cached; blocks, so it must run off the main thread. */
    public BinaryResource getResource(CacheKey key) {
        try {
            File file = Glide.with(context).downloadOnly().load(Uri.parse(key.toString()))
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
            return new FileBinaryResource(file);
        } catch (ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
