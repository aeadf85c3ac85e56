package com.umeng.app.pro;

import com.midafen.novel.ui.read.ThemeManager;

/**
 * 阅读设置（主题、字体大小、夜间模式）变更的监听
 */

public interface ThemeListener {
    /**
     * 更改阅读模式
     * @param theme
     */
    void setTheme(ThemeManager.ThemeMode theme);

    /**
     * 更改字体大小
     * @param newSize
     */
    void setTextSize(int newSize);

    /**
     * 设置夜间模式
     * @param isNight
     */
    void setNightMode(boolean isNight);
}
