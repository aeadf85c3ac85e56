// Stand-in for Fresco's disk cache settings (see SimpleDraweeView): Glide (served) keeps its own
// disk cache, so these settings are only held.
package com.facebook.cache.disk;

import android.content.Context;

import com.facebook.common.internal.Supplier;

import java.io.File;

public class DiskCacheConfig {

    private final long maxCacheSize;
    private final Supplier<File> baseDirectory;

    private DiskCacheConfig(Builder builder) {
        maxCacheSize = builder.maxCacheSize;
        baseDirectory = builder.baseDirectory;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private long maxCacheSize;
        private Supplier<File> baseDirectory;

        public Builder setMaxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder setBaseDirectoryPathSupplier(Supplier<File> supplier) {
            baseDirectory = supplier;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
