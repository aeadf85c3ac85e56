// Stand-in for Fresco's cache key: names an image in Fresco's caches (Glide, served, does the
// caching here).
package com.facebook.cache.common;

public interface CacheKey {
}
