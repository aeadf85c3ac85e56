/*
 * Keeps novel search state in the default shared preferences as JSON: a list of history keywords
 * and a list of hot recommended novels, each under its own key. Each save method serializes with a
 * new Gson and writes in the background via apply. Each getter reads the same key back and parses
 * it into the list type given by a TypeToken.
 */
package com.midafen.novel.ui.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;

public final class NovelSearchStore {

    public static void saveSearchHistory(Context context, List<String> list) {
        SharedPreferences preferences = PrefsUtils.getDefaultPrefs(context);
        preferences.edit().putString("search_novel_history", new Gson().toJson(list)).apply();
    }

    public static void saveHotRecommendNovels(Context context, List<NovelListBean> list) {
        SharedPreferences preferences = PrefsUtils.getDefaultPrefs(context);
        preferences.edit().putString("search_hot_recommend_novel", new Gson().toJson(list)).apply();
    }

    /**
     * 获取缓存的热门推荐小说
     */
    public static List<NovelListBean> getHotRecommendNovels(Context context) {
        SharedPreferences preferences = PrefsUtils.getDefaultPrefs(context);
        // The stored hot-recommend JSON is passed through StringUtils2.normalizeChinese before
        // parsing; the history getter parses its text as stored.
        String json = StringUtils2.normalizeChinese(preferences.getString("search_hot_recommend_novel", ""));
        return new Gson().fromJson(json, new TypeToken<List<NovelListBean>>() {
        }.getType());
    }


    public static List<String> getSearchHistory(Context context) {
        SharedPreferences preferences = PrefsUtils.getDefaultPrefs(context);
        // With no saved history the default is an empty string, which Gson parses to null, so
        // callers must handle a null list.
        String json = preferences.getString("search_novel_history", "");
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
