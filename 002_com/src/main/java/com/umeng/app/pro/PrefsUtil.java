/*
 * Reads and writes string values in a named, private SharedPreferences file.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PrefsUtil {

    public static String getPref(Context context, String name, String key, String defValue) {
        // A missing key returns defValue.
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static void putPrefs(Context context, String name, Map<String, String> prefs) {
        // All entries go through one editor, and commit writes them together on the calling thread
        // before returning.
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            Set<String> set = prefs.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys present in the map are overwritten; keys not in the map keep their stored
                // values.
                editor.putString(key, prefs.get(key));
            }
            editor.commit();
        }
    }
}
