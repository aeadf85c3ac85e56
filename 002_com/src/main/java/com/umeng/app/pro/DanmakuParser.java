/*
 * prepare stores the source and returns this for chaining; getDanmakus runs parse once and caches
 * a non-null result, so a later prepare does not re-parse.
 */
package com.umeng.app.pro;

/**
 * Turns a data source into danmakus, once.
 */
public abstract class DanmakuParser {
    protected DanmakuCache<?> dataSource;
    private DanmakuList danmakus;

    public DanmakuParser prepare(DanmakuCache<?> source) {
        this.dataSource = source;
        return this;
    }

    public DanmakuList getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract DanmakuList parse();
}
