// Stand-in for Fresco's main disk cache. It answers from Glide's (served) disk cache under the
// app's cache dir, which ImagePipeline.prefetchToDiskCache and every image load fill, keyed by
// the request URI: the file that Glide's own key names for that URI, read on the caller's thread.
package com.facebook.cache.disk;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.signature.ObjectKey;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.File;

public class FileCache {
    private final Context context;
    private final SafeKeyGenerator keys = new SafeKeyGenerator();

    public FileCache(Context context) {
        this.context = context;
    }

    public boolean hasKey(CacheKey key) {
        return getResource(key) != null;
    }

    /** The cached file, or null when nothing is cached. */
    public BinaryResource getResource(CacheKey key) {
        File dir = Glide.getPhotoCacheDir(Glide.get(context).getContext());
        File file = new File(dir, keys.getSafeKey(new ObjectKey(key.toString())) + ".0");
        return file.exists() ? new FileBinaryResource(file) : null;
    }
}
