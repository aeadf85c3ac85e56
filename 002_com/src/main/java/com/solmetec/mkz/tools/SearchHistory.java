/*
 * Keeps one keyword list per key as a JSON array string in the private "search_history"
 * preferences. save and remove both load the current list, change it in memory and write the whole
 * array back. save moves a repeated keyword to the front instead of adding it again, so the list
 * stays newest first with each keyword once.
 */
package com.solmetec.mkz.tools;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords a screen searched, newest first and each once, kept in the app's preferences under
 * the screen's key.
 */
public class SearchHistory {
    private static final String PREFS = "search_history";

    /** The stored keywords, or null when none were saved under the key. */
    public static List<String> load(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        // A missing key gives null rather than an empty list, so callers must handle null.
        if (stored == null) {
            return null;
        }
        List<String> keywords = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                keywords.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A stored value that doesn't parse as a JSON array counts as no history, and the next
            // save overwrites it with a fresh list.
            return null;
        }
        return keywords;
    }

    public static void save(Context context, String keyword, String key) {
        List<String> keywords = load(context, key);
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        // Removing before inserting keeps each keyword once: saving "b" into ["a","b","c"] stores
        // ["b","a","c"].
        keywords.remove(keyword);
        keywords.add(0, keyword);
        store(context, key, keywords);
    }

    public static void remove(Context context, String keyword, String key) {
        List<String> keywords = load(context, key);
        // Writes only when the keyword was present, so removing an absent keyword leaves the
        // stored string untouched.
        if (keywords != null && keywords.remove(keyword)) {
            store(context, key, keywords);
        }
    }

    public static void clear(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static void store(Context context, String key, List<String> keywords) {
        prefs(context).edit().putString(key, new JSONArray(keywords).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
