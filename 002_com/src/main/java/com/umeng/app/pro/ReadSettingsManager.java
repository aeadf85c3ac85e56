package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;

import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.PageStyle;
import com.solmetec.library.base.BaseApplication;

/**
 * The novel reader's settings, kept in preferences: page turn mode, page style, night mode,
 * text size, full screen and turning pages with the volume keys.
 */
public class ReadSettingsManager {
    private static final String PREFS = "novel_read_settings";
    private static ReadSettingsManager instance;
    private final SharedPreferences prefs;

    private ReadSettingsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ReadSettingsManager getInstance() {
        if (instance == null) {
            instance = new ReadSettingsManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public PageMode getPageMode() {
        return PageMode.valueOf(prefs.getString("page_mode", PageMode.SIMULATION.name()));
    }

    public void setPageMode(PageMode pageMode) {
        prefs.edit().putString("page_mode", pageMode.name()).apply();
    }

    /** The day style chosen; night mode shows PageStyle.NIGHT without changing it. */
    public PageStyle getPageStyle() {
        return PageStyle.valueOf(prefs.getString("page_style", PageStyle.BG_0.name()));
    }

    public void setPageStyle(PageStyle pageStyle) {
        prefs.edit().putString("page_style", pageStyle.name()).apply();
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        prefs.edit().putBoolean("night_mode", nightMode).apply();
    }

    /** Text size in sp. */
    public int getTextSize() {
        return prefs.getInt("text_size", 18);
    }

    public void setTextSize(int textSize) {
        prefs.edit().putInt("text_size", textSize).apply();
    }

    public boolean isFullScreen() {
        return prefs.getBoolean("full_screen", false);
    }

    public boolean isVolumeFlip() {
        return prefs.getBoolean("volume_flip", false);
    }

    /** Volume keys turn pages (the settings sheet's voice switch). */
    public void setVolumeFlip(boolean volumeFlip) {
        prefs.edit().putBoolean("volume_flip", volumeFlip).apply();
    }
}
