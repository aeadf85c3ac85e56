package com.umeng.app.pro;

/**
 * Play events of a danmaku view.
 */
public class DanmakuHandler {

    public interface Callback {
        void onPrepared();

        void onUpdate(DanmakuCacheParams timer);

        void onDanmakuShown(TimelineNode danmaku);

        void onFinished();
    }
}
