package com.umeng.app.pro;

/**
 * The play clock that danmakus are timed against.
 */
public class DanmakuCacheParams {
    public long time;
    public long currentMillis;

    public void update(long millis) {
        time = millis;
        currentMillis = millis;
    }
}
