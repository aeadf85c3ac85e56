/*
 * Prepares Cache-Control header strings once, in a static block, using OkHttp's CacheControl
 * builder. It also encodes and parses cache keys of the form "net-<maxStale>-<maxAge>". A
 * per-thread slot lets a caller push a max-age that a later pop on the same thread reads once and
 * then clears.
 */
package com.solmetec.library.network;

import java.util.concurrent.TimeUnit;

public class CacheControls {

    public static final String maxAgeZero;
    public static final String defaultCacheKey;
    public static final String oneHour;
    public static final String oneMinute;
    public static final String oneDay;
    public static final String forceCache;

    static {
        okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(0, TimeUnit.SECONDS);
        maxAgeZero = builder.build().toString();

        // Yields "net-0-300".
        defaultCacheKey = cacheKey(0, 300);

        builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
        builder.build().toString();

        builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(30 * 60, TimeUnit.SECONDS);
        builder.build().toString();

        builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(60 * 60, TimeUnit.SECONDS);
        oneHour = builder.build().toString();

        builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(60, TimeUnit.SECONDS);
        oneMinute = builder.build().toString();

        builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(24 * 60 * 60, TimeUnit.SECONDS);
        oneDay = builder.build().toString();

        builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(1000000, TimeUnit.SECONDS);
        builder.build().toString();

        // OkHttp's FORCE_CACHE combines only-if-cached with an unlimited max-stale.
        forceCache = okhttp3.CacheControl.FORCE_CACHE.toString();
    }

    private static final ThreadLocal<Integer> maxAgeHolder = new ThreadLocal<>();

    /**
     * The value is removed when read, so each push is seen by one pop; with nothing pushed, 0 is
     * returned.
     */
    public static int popMaxAge() {
        Integer maxAge = maxAgeHolder.get();
        maxAgeHolder.remove();
        if (maxAge == null) return 0;
        return maxAge;
    }

    public static void pushMaxAge(int maxAge) {
        maxAgeHolder.set(maxAge);
    }

    public static String cacheControlForSeconds(long maxStale) {
        okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();
        // The long is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        builder.maxAge((int) maxStale, TimeUnit.SECONDS);
        return builder.build().toString();
    }

    public static String maxAgeHeader(int maxAge) {
        okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();
        builder.maxAge(maxAge, TimeUnit.SECONDS);
        return builder.build().toString();
    }

    public static String cacheKey(int maxStale, int maxAge) {
        return "net-" + maxStale + "-" + maxAge;
    }

    public static int[] parseCacheKey(String cacheKey) {
        // The search starts at index 1, so a leading "-" isn't taken as the first separator; for
        // "net-0-300", f1 is 3 and f2 is 5, giving {0, 300}.
        int f1 = cacheKey.indexOf("-", 1);
        int f2 = cacheKey.indexOf("-", f1 + 1);
        int maxStale = -1;
        int maxAge = -1;
        // If a separator is missing (as in "net-5") or a part isn't numeric, that slot stays -1.
        if (f1 != -1 && f2 != -1) {
            try {
                maxStale = Integer.parseInt(cacheKey.substring(f1 + 1, f2));
            } catch (NumberFormatException e) {
            }
            try {
                maxAge = Integer.parseInt(cacheKey.substring(f2 + 1));
            } catch (NumberFormatException e) {
            }
        }
        return new int[]{maxStale, maxAge};
    }
}
