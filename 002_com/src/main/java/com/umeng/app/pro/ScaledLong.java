package com.umeng.app.pro;

/**
 * A danmaku's display time in milliseconds.
 */
public class ScaledLong {
    public long currentValue;

    public ScaledLong(long value) {
        this.currentValue = value;
    }
}
