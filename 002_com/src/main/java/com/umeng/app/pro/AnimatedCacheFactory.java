package com.umeng.app.pro;

/**
 * Animated Factory implementation.
 */
public class AnimatedCacheFactory{

  /**
   * Creates an in-memory cache of closeable images and registers it with the trimmable registry.
   *
   * @return the cache.
   */
  public static CountingCache<com.facebook.cache.common.b, CloseableImage>
      createCache(
          final com.facebook.common.internal.h<CacheParams> eviction,
          com.facebook.common.memory.c trimmableRegistry,
          final CountingCache.CacheMarker marker) {
    // Entries are weighed by each image's own size, so a closed CloseableAnimatedImage counts as
    // zero bytes.
    ValueDescriptor<CloseableImage> valueDescriptor =
        new ValueDescriptor<CloseableImage>() {
          @Override
          public int getSizeInBytes(CloseableImage closeableImage) {
            return closeableImage.getSizeInBytes();
          }
        };
    // Built through the raw constructor, so its type arguments come only from the declared
    // variable.
    CountingCache<com.facebook.cache.common.b, CloseableImage> cache =
        new CountingCache(
            valueDescriptor,
            marker,
            eviction);
    trimmableRegistry.a(cache);
    return cache;
  }
}
