/*
 * Holds a process-wide day or night theme in static fields and maps resource ids to night
 * variants. setThemeMode notifies registered listeners only when the mode actually changes. In
 * NIGHT mode, getNightResource resolves a resource whose name carries a "_night" suffix, caching
 * lookups by resource type and name.
 */
package com.midafen.novel.ui.read;

import android.content.res.Resources;

import com.solmetec.library.base.BaseApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ThemeManager {
    /**
     * 状态
     */
    private static ThemeMode currentMode = ThemeMode.DAY;
    /**
     * addListener skips duplicates, so each listener is called once per change.
     */
    private static List<ThemeChangeListener> listeners = new LinkedList<>();
    /**
     * Keyed first by resource type, then by the suffixed entry name; a stored id is 0 when no
     * night variant exists.
     */
    private static HashMap<String, HashMap<String, Integer>> resourceCache = new HashMap<>();

    public static void setThemeMode(ThemeMode mode) {
        if (currentMode != mode) {
            currentMode = mode;
            if (listeners.size() > 0) {
                for (ThemeChangeListener listener : listeners) {
                    listener.onThemeChanged();
                }
            }
        }
    }

    public static void removeListener(ThemeChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Example in NIGHT mode: a drawable named bg_page resolves to the drawable bg_page_night in
     * the app's package. getIdentifier returns 0 when no such resource exists. That 0 is cached,
     * but it is treated as a miss and looked up again next time, and the original resID is
     * returned. In DAY mode the id passes through unchanged.
     */
    public static int getNightResource(int resID) {
        if (getThemeMode() == ThemeMode.DAY) {
            return resID;
        } else {
            String resName = BaseApplication.getInstance().getResources().getResourceEntryName(resID);
            String resType = BaseApplication.getInstance().getResources().getResourceTypeName(resID);
            HashMap<String, Integer> cache = resourceCache.get(resType);
            // A new per-type map is stored into resourceCache only after a lookup inside the try.
            if (cache == null) {
                cache = new HashMap<>();
            }
            Integer id = cache.get(resName + "_night");
            if (id == null || id == 0) {
                try {
                    id = BaseApplication.getInstance().getResources().
                            getIdentifier(resName + "_night", resType, BaseApplication.getInstance().getPackageName());
                    cache.put(resName + "_night", id);
                    resourceCache.put(resType, cache);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    id = resID;
                }

            }
            return id == 0 ? resID : id;
        }
    }

    public static void addListener(ThemeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static ThemeMode getThemeMode() {
        return currentMode;
    }

    public interface ThemeChangeListener {
        void onThemeChanged();
    }

    public enum ThemeMode {
        DAY,
        NIGHT
    }
}
