/*
 * Abstract danmaku displayer that always reports no hardware acceleration. Subclasses supply the
 * view binding, text scale and colour, release, and the per-item callbacks that receive an item,
 * draw it at a position and return the current one.
 */
package com.umeng.app.pro;

public abstract class DanmakuItemRenderer<T, F> implements DanmakuDisplayer {
    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

    public abstract void setDanmakuView(master.flame.danmaku.danmaku.model.android.b danmakuView);

    public abstract void setTextScale(float scale);

    public abstract void setTextColor(int textColor);

    public abstract void release();

    public abstract master.flame.danmaku.danmaku.model.android.b getDanmakuView();

    public abstract void onItemReady(T thisOne);

    public abstract void drawItem(TimelineNode item, T drawItem, float x, float y, boolean byWebTime);

    public abstract T getCurrentItem();
}
