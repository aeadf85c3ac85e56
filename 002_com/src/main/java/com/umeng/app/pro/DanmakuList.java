/*
 * Keeps danmakus in insertion order: add appends without sorting, first gives null when empty, and
 * items returns the live backing list.
 */
package com.umeng.app.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * Danmakus in time order.
 */
public class DanmakuList {
    private final List<TimelineNode> items = new ArrayList<>();

    public void add(TimelineNode danmaku) {
        items.add(danmaku);
    }

    public TimelineNode first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public List<TimelineNode> items() {
        return items;
    }
}
