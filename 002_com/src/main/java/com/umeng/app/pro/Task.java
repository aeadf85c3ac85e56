package com.umeng.app.pro;

/**
 * A task of the danmaku player (written from its callers, Player and BaseTaskWrapper, which call
 * no member of it).
 */
public interface Task {

    interface Callback {
    }
}
