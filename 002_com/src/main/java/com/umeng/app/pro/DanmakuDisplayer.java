/*
 * Exposes the surface's size, density and cache-size limits, and lets one TimelineNode be
 * prepared, measured (flagging worker-thread calls) or drawn, draw returning an int.
 */
package com.umeng.app.pro;

/**
 * The surface danmakus are measured and drawn on.
 */
public interface DanmakuDisplayer {
    int getWidth();

    int getHeight();

    float getDensityScale();

    int getDensity();

    void update();

    int draw(TimelineNode danmaku);

    void prepare(TimelineNode danmaku, boolean fromWorkerThread);

    void measure(TimelineNode danmaku, boolean fromWorkerThread);

    boolean isHardwareAccelerated();

    int getMaximumCacheWidth();

    int getMaximumCacheHeight();
}
