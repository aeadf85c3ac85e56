package com.umeng.app.pro;

/**
 * The source a danmaku parser reads from.
 */
public interface DanmakuCache<T> {
    void release();
}
