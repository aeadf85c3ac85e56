package com.solmetec.mkz.business.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the cached chapter images live: CacheService downloads them through Glide, whose disk
 * cache is this folder inside the app's cache directory.
 */
public final class CacheStorage {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache");
    }
}
