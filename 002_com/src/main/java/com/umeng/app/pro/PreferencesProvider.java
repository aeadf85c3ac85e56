/*
 * Provides a key-value store kept in a private SharedPreferences file named by dataKey. The file
 * is fetched again on every call, so setDataKey redirects later reads and writes.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesProvider extends KeyValueStore {
  private Context context;

  private String dataKey = "devyok.DATA_PROVIDER";

  private int commitMode = 1;

  public PreferencesProvider(Context context) {
    this.context = context;
  }

  /**
   * commitMode 2 writes asynchronously with apply; any other value, including the initial 1,
   * commits synchronously.
   */
  private void persist(SharedPreferences.Editor editor) {
    switch (commitMode) {
      case 2:
        editor.apply();
        break;
      default:
        editor.commit();
    }
  }

  SharedPreferences getPreferences() {
    return context.getSharedPreferences(dataKey, 0);
  }

  @Override
  public String getString(String key, String defaultValue) {
    return getPreferences().getString(key, defaultValue);
  }


  /**
   * Always commits synchronously and returns whether the write succeeded.
   */
  @Override
  public boolean remove(String key) {
    return getPreferences().edit().remove(key).commit();
  }

  @Override
  public void putString(String key, String value) {
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString(key, value);
    persist(editor);
  }

  @Override
  public boolean contains(String key) {
    return getPreferences().contains(key);
  }

  public void setDataKey(String dataKey) {
    this.dataKey = dataKey;
  }
}
