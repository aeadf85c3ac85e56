/*
 * Base for building a danmaku list for a displayer. prepare copies the displayer's size and
 * density and passes them to config.q. getCachedDanmakus builds the list once through the
 * subclass's buildDanmakus and keeps it. setConfig must be called before either method, since both
 * dereference config.
 */
package com.umeng.app.pro;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class DrawTask {
    protected DanmakuContext config;

    protected int width;

    protected int height;

    protected DanmakuDisplayer displayer;

    protected float scale;

    protected DanmakuCacheParams cacheParams;

    private DanmakuCache<?> cache;

    private DanmakuList cachedDanmakus;

    public DrawTask prepare(DanmakuDisplayer displayer) {
        this.displayer = displayer;
        this.width = displayer.getWidth();
        this.height = displayer.getHeight();
        this.scale = displayer.getDensityScale();
        this.displayer.update();
        config.q.a(width, height, getScaleFactor());
        config.q.b();
        return this;
    }

    public DanmakuDisplayer getDisplayer() {
        return displayer;
    }

    public DanmakuCacheParams getCacheParams() {
        return cacheParams;
    }

    protected float getScaleFactor() {
        // A density of 2.0 gives 1/1.4, about 0.714, and 3.0 gives 1/2.4, about 0.417. Because
        // this is float division, a scale of exactly 0.6 yields Infinity rather than an exception.
        return 1 / (scale - 0.6f);
    }

    protected abstract DanmakuList buildDanmakus();

    public void release() {
        releaseCache();
    }

    protected void releaseCache() {
        if (cache != null)
            cache.release();
        cache = null;
    }

    public DrawTask setCache(DanmakuCache<?> cache) {
        this.cache = cache;
        return this;
    }

    public DrawTask setCacheParams(DanmakuCacheParams params) {
        cacheParams = params;
        return this;
    }

    public DanmakuList getCachedDanmakus() {
        // The first built list is returned on every later call, and release does not clear it, so
        // getting a fresh list needs a new task.
        if (cachedDanmakus != null) {
            return cachedDanmakus;
        }
        config.q.a();
        cachedDanmakus = buildDanmakus();
        // The cache is released as soon as the list is built, inside the same config.q.a and b
        // bracket.
        releaseCache();
        config.q.b();
        return cachedDanmakus;
    }

    public DrawTask setCallback(DrawCallback callback) {
        return this;
    }

    public DrawTask setConfig(DanmakuContext config) {
        this.config = config;
        return this;
    }

    public interface DrawCallback {
    }
}
