/*
 * Persists search data as JSON strings in the default SharedPreferences through Gson. The search
 * history and the hot recommended comics each go under their own key, and the history can be read
 * back as a List<String>.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.PrefsUtils;

import java.util.List;

public final class SearchStorage {


    public static void saveSearchHistory(Context context, List<String> history) {
        SharedPreferences defaultPrefs = PrefsUtils.getDefaultPrefs(context);
        // Each save overwrites the whole stored list, and apply() writes it to disk
        // asynchronously.
        defaultPrefs.edit().putString("search_history", new Gson().toJson(history)).apply();
    }

    public static void saveHotRecommendComics(Context context, List<ComicBean> recommendComics) {
        SharedPreferences defaultPrefs = PrefsUtils.getDefaultPrefs(context);
        defaultPrefs.edit().putString("search_hot_recommend_comic", new Gson().toJson(recommendComics)).apply();
    }

    public static List<String> loadSearchHistory(Context context) {
        SharedPreferences defaultPrefs = PrefsUtils.getDefaultPrefs(context);

        String s = defaultPrefs.getString("search_history", "");
        // The anonymous TypeToken subclass keeps the List<String> generic type, so Gson can build
        // a typed list from the stored JSON.
        List<String> strings = new Gson().fromJson(s, new TypeToken<List<String>>() {
        }.getType());
        return strings;
    }

}
