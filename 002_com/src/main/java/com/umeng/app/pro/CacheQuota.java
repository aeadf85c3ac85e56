package com.umeng.app.pro;

import android.util.SparseArray;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.solmetec.library.base.BaseApplication;

import java.io.File;

/**
 * A bounded on-disk pool of cached images; pool 2 holds the pages of comics cached for offline
 * reading. The cache screens read its used and limit sizes, clear it, and drop single pages.
 */
public class CacheQuota {
    private static final long LIMIT_SIZE = 1024L * 1024 * 1024;
    private static final SparseArray<CacheQuota> pools = new SparseArray<>();

    private final File directory;
    private final DiskCache cache;

    private CacheQuota(File directory) {
        this.directory = directory;
        this.cache = DiskLruCacheWrapper.create(directory, LIMIT_SIZE);
    }

    public static synchronized CacheQuota get(int index) {
        CacheQuota quota = pools.get(index);
        if (quota == null) {
            quota = new CacheQuota(new File(BaseApplication.getInstance().getCacheDir(), "cache_pool_" + index));
            pools.put(index, quota);
        }
        return quota;
    }

    /** Bytes the pool's files take now. */
    public long getUsedSize() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public long getLimitSize() {
        return LIMIT_SIZE;
    }

    public void delete(Key key) {
        cache.delete(key);
    }

    public void clear() {
        cache.clear();
    }
}
