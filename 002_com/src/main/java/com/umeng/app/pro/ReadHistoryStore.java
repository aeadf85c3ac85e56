/*
 * Stores one history timestamp in a dedicated preferences file obtained through PrefsUtils, with
 * static save, read and clear helpers.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetec.library.utils.PrefsUtils;

public class ReadHistoryStore {

	/**
	 * The def value is returned until saveHistoryTime has stored a time.
	 */
	public static long getHistoryTime(Context context,long def) {
		return getPrefs(context).getLong("key_history_novel_time",def);
	}

	public static SharedPreferences getPrefs(Context context) {
		return PrefsUtils.getPrefs(context, "sp_key_novel_read_history");
	}
	/**
	 * Clears the whole preferences file, not just the time key, and apply() writes it
	 * asynchronously.
	 */
	public static void clearHistory(Context context){
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.apply();
	}

	public static void saveHistoryTime(Context context,long time) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("key_history_novel_time",time);
		edit.apply();
	}

}
