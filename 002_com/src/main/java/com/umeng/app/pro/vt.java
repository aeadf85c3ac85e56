package com.umeng.app.pro;

/**
 * A screen that redraws its skinned views when the skin changes (ThemeManager2.attach).
 */
public interface vt {
    void Q();
}
