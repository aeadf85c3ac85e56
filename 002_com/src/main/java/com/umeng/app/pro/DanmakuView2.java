/*
 * Contract for a danmaku view. It exposes its x and y offsets, the danmakus now visible and a
 * click listener whose callbacks tell danmaku clicks from view clicks.
 */
package com.umeng.app.pro;

public interface DanmakuView2 {

    interface DanmakuClickListener {
        boolean onDanmakuClick(DanmakuList danmakus);

        boolean onDanmakuLongClick(DanmakuList danmakus);

        boolean onViewClick(DanmakuView2 view);

        boolean onViewLongClick(DanmakuView2 view);
    }

    float getXOff();

    float getYOff();

    DanmakuList getCurrentVisibleDanmakus();

    DanmakuClickListener getOnDanmakuClickListener();
}
