/*
 * Reads and writes string settings in one private SharedPreferences file. The file name comes from
 * the public, mutable prefsName field, so changing that field redirects later calls. getPref
 * returns the given default when the key is absent.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPrefs {
    public static String prefsName = "cn_feng_skin_pref";

    public static String getPref(Context context, String key, String defal) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defal);
    }

    public static boolean putPref(Context context, String key,
                                  String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}
