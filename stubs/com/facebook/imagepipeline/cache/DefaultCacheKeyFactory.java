// Stand-in for Fresco's cache key factory: the key of a request is its source URI.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public class DefaultCacheKeyFactory {
    private static final DefaultCacheKeyFactory INSTANCE = new DefaultCacheKeyFactory();

    public static DefaultCacheKeyFactory getInstance() {
        return INSTANCE;
    }

    public CacheKey getEncodedCacheKey(final ImageRequest request, Object callerContext) {
        return new CacheKey() {
            @Override
            public String toString() {
                return String.valueOf(request.getSourceUri());
            }
        };
    }
}
