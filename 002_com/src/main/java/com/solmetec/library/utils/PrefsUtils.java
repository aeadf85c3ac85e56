/*
 * Gives access to the default or a named private preferences file. putList stores a list as a JSON
 * string under a key, and getList reads it back with Gson and the given type.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Access to the default and to named preferences; lists are kept as JSON strings.
 */
public class PrefsUtils {

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static <T> void putList(Context context, String name, String key, List<T> list) {
        // apply writes in the background, so a read straight after may already see the new value
        // in memory even though the disk write is not finished.
        getPrefs(context, name).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The type must be the full list type, for example from a TypeToken of List<Foo>. With a raw
     * List, Gson returns its own generic objects instead of Foo.
     */
    public static <T> List<T> getList(Context context, String name, String key, Type type) {
        String json = getPrefs(context, name).getString(key, null);
        // A missing key gives null, not an empty list.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }
}
