/*
 * Keeps two category tab lists as JSON strings in the default shared preferences, one under
 * "all_key_category_tab_list" for the full list and one under "key_category_tab_list" for the
 * user's own list. Each save and clear uses apply(), so the write to disk happens in the
 * background. Clearing stores an empty string rather than removing the key. A load after a clear
 * therefore returns "", the same as a load when nothing was ever saved.
 */
package com.solmetec.mkz.business.category;

import android.content.Context;

import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;

public class CategoryTabCache {

    /**
     * 存放完整tab列表数据
     */
    public static void saveAllTabList(Context context, String json) {
        PrefsUtils.getDefaultPrefs(context).edit().putString("all_key_category_tab_list", json).apply();
    }

    /**
     * 存放tab列表数据
     */
    public static void saveTabList(Context context, String json) {
        PrefsUtils.getDefaultPrefs(context).edit().putString("key_category_tab_list", json).apply();
    }

    /**
     * 读取保存到本地的完整tab列表数据
     */
    public static String loadAllTabList(Context context) {
        String tabsJson = PrefsUtils.getDefaultPrefs(context).getString("all_key_category_tab_list", "");
        if (StringUtils2.isNotEmpty(tabsJson)) {
            // normalizeChinese runs only on a non-empty value, so a missing or cleared entry comes
            // back as the "" default.
            tabsJson = StringUtils2.normalizeChinese(tabsJson);
        }
        return tabsJson;
    }

    /**
     * 读取保存到本地的tab列表数据
     */
    public static String loadTabList(Context context) {
        String tabsJson = PrefsUtils.getDefaultPrefs(context).getString("key_category_tab_list", "");
        if (StringUtils2.isNotEmpty(tabsJson)) {
            // Follows the same rule as loadAllTabList: an empty value is returned unchanged, and
            // any other value is normalized first.
            tabsJson = StringUtils2.normalizeChinese(tabsJson);
        }
        return tabsJson;
    }

    /**
     * 清空本地完整tab列表数据
     */
    public static void clearAllTabList(Context context) {
        PrefsUtils.getDefaultPrefs(context).edit().putString("all_key_category_tab_list", "").apply();
    }

    /**
     * 清空本地缓存
     */
    public static void clearTabList(Context context) {
        // Only the user's list is emptied here; the full list under "all_key_category_tab_list" is
        // left as it was.
        PrefsUtils.getDefaultPrefs(context).edit().putString("key_category_tab_list", "").apply();
    }

}
