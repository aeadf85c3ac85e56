// Stand-in for Fresco's pipeline factory: Fresco.initialize sets it up, and it hands out the disk
// cache stand-in (Glide's disk cache).
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.FileCache;

public class ImagePipelineFactory {
    private static ImagePipelineFactory instance;
    final Context context;
    private final FileCache mainFileCache;

    private ImagePipelineFactory(Context context) {
        this.context = context;
        mainFileCache = new FileCache(context);
    }

    public static void initialize(Context context) {
        instance = new ImagePipelineFactory(context.getApplicationContext());
    }

    public static ImagePipelineFactory getInstance() {
        return instance;
    }

    public FileCache getMainFileCache() {
        return mainFileCache;
    }
}
