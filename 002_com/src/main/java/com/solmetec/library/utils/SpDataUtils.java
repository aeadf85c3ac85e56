/*
 * Keeps app-wide settings in one private preferences file, opened through
 * BaseApplication.getInstance(). get picks the typed getter from the runtime class of the default
 * value. put picks the typed setter from the value's class, and removes the key when the value is
 * null. putAsync applies the edit without waiting, putSync commits it and returns the result, and
 * the typed wrappers autobox into these.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetec.library.base.BaseApplication;

/**
 * App-wide key/value settings in one preferences file. The type of the default value picks the
 * stored type; put* store by the value's own type.
 */
public class SpDataUtils {
    public static final String PREFS_NAME = "mkz_sp_data";

    private static SharedPreferences prefs() {
        // Requires BaseApplication.getInstance() to be available; the file is looked up on each
        // call rather than cached.
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = prefs();
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Any other default, such as a Double 1.5, is read as a string with default "1.5", so
            // the caller gets a String back whatever T is. A null default returns null when the
            // key is absent.
            value = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        // The cast is unchecked: a mismatch between T and the value read only fails where the
        // caller uses the result.
        return (T) value;
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static Long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public static Integer getInteger(String key, int defValue) {
        return get(key, defValue);
    }

    /**
     * Each branch must match the getter that get will use. A Long stored with putLong is read back
     * only when the default passed to get is also a Long.
     */
    private static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Any other type is stored as its String.valueOf text; for example, a Double 2.0
            // becomes "2.0" and must be read back with a String default.
            editor.putString(key, String.valueOf(value));
        }
        return editor;
    }

    public static void putAsync(String key, Object value) {
        // apply returns at once and writes to disk later, reporting no failure.
        put(prefs().edit(), key, value).apply();
    }

    public static boolean putSync(String key, Object value) {
        // commit writes synchronously and returns whether the write succeeded, so it blocks the
        // calling thread.
        return put(prefs().edit(), key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        putAsync(key, value);
    }

    public static void putLong(String key, long value) {
        putAsync(key, value);
    }
}
