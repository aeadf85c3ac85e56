/*
 * Stores reader preferences and small reading records in SharedPreferences through PrefsUtils.
 * Most toggles and quality choices live in the default preferences, each read with its own
 * default. Read history, per-user purchase flags and the found list each use a separate named
 * file. Image quality is kept as an enum ordinal, history as a Gson JSON array of ComicBean, and
 * the found list as a comma-joined string that addFindId rebuilds from getFindIdList. Every write
 * here uses apply(), so it is queued rather than committed before the method returns.
 */
package com.solmetec.mkz.business.read;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Read config.
 * <p/>
 */
public final class ReadConfig {

    /**
     * Named file for read history. clearReadHistory wipes this whole file, so any other key stored
     * here is erased along with the history.
     */
    private static final String PREFERENCE_NAME = "sp_key_read_history";
    /**
     * Named file that holds the per-comic, per-user purchase flags written by setBuyStatus.
     */
    private static final String PREFERENCE_UTIL_HANDLE = "sp_key_chapter";
    /**
     * Named file that holds the comma-joined found list under KEY_FIND_ID.
     */
    private static final String PREFERENCE_FIND_HANDLE = "sp_key_find";

    private static final String KEY_READ_MODE = "key_read_mode";
    private static final String KEY_READ_BOTTOM_TIP = "key_read_bottom_tip";

    private static final String KEY_HISTORY_COMIC = "key_history_comic_id";

    private static final String KEY_FIRST_USER_GUIDE_TAG = "key_show_guide_tag";
    private static final String KEY_FIRST_VIDEO_GUIDE_TAG = "key_show_video_guide_tag";

    private static final String KEY_USE_VOLUME_SWITCH = "key_read_volume_switch";

    /**
     * Format pattern whose %s is filled with comicId-userId. For example, comic 123 and user 9
     * give key_buy_status_comic_123-9.
     */
    private static final String KEY_BUY_STATUS = "key_buy_status_comic_%s";
    private static final String KEY_READ_QUALITY = "key_read_quality";
    private static final String KEY_CACHE_QUALITY = "key_cache_quality";
    private static final String KEY_FIND_ID = "key_find_id_list";
    private static final String KEY_CHANGE_READ_LIGHT = "change_read_light";
    private static final String KEY_ORIENTATION_SETTING = "key_orientation_setting";
    private static final String KEY_BARRAGE_SETTING = "key_barrage_setting";
    private static final String KEY_BARRAGE_VIDEO_SETTING = "key_barrage_video_setting";


    private static final String KEY_READ_VIDEO_COMIC_MODE = "key_read_video_comic_mode";

    /**
     * Both getHistoryComics and clearReadHistory reach the history file through this method.
     */
    public static SharedPreferences readHistoryPreferences(Context context) {
        return PrefsUtils.getPrefs(context, PREFERENCE_NAME);
    }

    public static ImageQualityUtil.ImageQuality getCacheQuality(Context context) {
        // A missing value reads as 0 and is turned back into an enum by ImageQuality.valueAt.
        int quality = PrefsUtils.getDefaultPrefs(context).getInt(KEY_CACHE_QUALITY, 0);
        return ImageQualityUtil.ImageQuality.valueAt(quality);
    }

    public static void setCacheQuality(Context context, ImageQualityUtil.ImageQuality quality) {
        // The quality is stored as its ordinal. Reordering the ImageQuality constants would change
        // what already stored numbers mean, for both cache and read quality.
        int value = quality.ordinal();
        PrefsUtils.getDefaultPrefs(context).edit().putInt(KEY_CACHE_QUALITY, value).apply();
    }

    public static ImageQualityUtil.ImageQuality getReadQuality(Context context) {
        int quality = PrefsUtils.getDefaultPrefs(context).getInt(KEY_READ_QUALITY, 0);
        return ImageQualityUtil.ImageQuality.valueAt(quality);
    }

    public static void setReadQuality(Context context, ImageQualityUtil.ImageQuality quality) {
        int value = quality.ordinal();
        PrefsUtils.getDefaultPrefs(context).edit().putInt(KEY_READ_QUALITY, value).apply();
    }

    /**
     * Defaults to false and becomes true only after markGuideTagShown, so true means the guide has
     * already been marked as shown.
     */
    public static boolean isShowGuideTag(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_FIRST_USER_GUIDE_TAG, false);
    }


    public static void markGuideTagShown(Context context) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_FIRST_USER_GUIDE_TAG, true).apply();
    }


    /**
     * Follows the same pattern as the user guide flag, but is set by markVideoGuideTagShown.
     */
    public static boolean isShowVideoGuideTag(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_FIRST_VIDEO_GUIDE_TAG, false);
    }


    public static void markVideoGuideTagShown(Context context) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_FIRST_VIDEO_GUIDE_TAG, true).apply();
    }


    public static boolean isReadMode(Context context) {
        // Defaults to true when setReadMode has never been called. The video comic mode, volume
        // switch, bottom tip, barrage and light flags below also default to true.
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_READ_MODE, true);
    }

    public static boolean isReadVideoComicMode(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_READ_VIDEO_COMIC_MODE, true);
    }

    public static void setReadVideoComicMode(Context context, boolean model) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_READ_VIDEO_COMIC_MODE, model).apply();

    }

    public static void setReadMode(Context context, boolean model) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_READ_MODE, model).apply();
    }

    public static boolean isReadVolumeSwitch(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_USE_VOLUME_SWITCH, true);
    }

    public static void setReadBottomTip(Context context, boolean show) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_READ_BOTTOM_TIP, show).apply();
    }

    public static boolean isReadBottomTip(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_READ_BOTTOM_TIP, true);
    }

    public static void setReadVolumeSwitch(Context context, boolean use) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_USE_VOLUME_SWITCH, use).apply();
    }

    /**
     * Joined with a hyphen and used only to build the purchase key.
     */
    private static String concatIds(String comicId, String userId) {
        return comicId + "-" + userId;
    }

    public static void setBuyStatus(Context context, String comicId, boolean status) {
        UserManager userManager = UserManager.getInstance();
        // Nothing is stored when no user is logged in, because the key needs the current uid.
        if (UserManager.isLogin()) {
            String key = String.format(KEY_BUY_STATUS, concatIds(comicId, userManager.getUid()));
            PrefsUtils.getPrefs(context, PREFERENCE_UTIL_HANDLE).edit().putBoolean(key, status).apply();
        }
    }

    public static void setOrientationSetting(Context context, int mode) {
        PrefsUtils.getDefaultPrefs(context).edit().putInt(KEY_ORIENTATION_SETTING, mode).apply();
    }

    public static void setBarrageEnabled(Context context, boolean enable) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_BARRAGE_SETTING, enable).apply();
    }

    public static boolean isBarrageEnabled(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_BARRAGE_SETTING, true);
    }

    public static void setBarrageVideoEnabled(Context context, boolean enable) {
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_BARRAGE_VIDEO_SETTING, enable).apply();
    }

    public static boolean isBarrageVideoEnabled(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_BARRAGE_VIDEO_SETTING, true);
    }

    public static int getOrientationSetting(Context context) {
        // Orientation defaults to 1 when nothing has been stored.
        return PrefsUtils.getDefaultPrefs(context).getInt(KEY_ORIENTATION_SETTING, 1);
    }

    public static boolean isChangeReadLight(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getBoolean(KEY_CHANGE_READ_LIGHT, true);
    }

    public static void toggleChangeReadLight(Context context) {
        // Reads the flag and then writes its inverse. Because the default is true, the first call
        // on a fresh install stores false.
        boolean state = !isChangeReadLight(context);
        PrefsUtils.getDefaultPrefs(context).edit().putBoolean(KEY_CHANGE_READ_LIGHT, state).apply();
    }


    public static List<ComicBean> getHistoryComics(Context context) {
        String json = readHistoryPreferences(context).getString(KEY_HISTORY_COMIC, null);
        List<ComicBean> results = new ArrayList<>();
        // The stored string is passed through StringUtils2.normalizeChinese before the emptiness
        // check. An absent or empty value yields the empty ArrayList, not null.
        json = StringUtils2.normalizeChinese(json);
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken carries the generic List<ComicBean> type, so Gson builds ComicBean
            // elements rather than untyped maps.
            results = new Gson().fromJson(json, new TypeToken<List<ComicBean>>() {
            }.getType());
        }
        return results;
    }

    public static void clearReadHistory(Context context) {
        SharedPreferences sp = readHistoryPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // clear() removes every key in the history file, not only KEY_HISTORY_COMIC.
        editor.clear();
        editor.apply();
    }

    /**
     * Returns null, not an empty list, when nothing is stored, so callers must check for null.
     * When data exists, the result is a mutable ArrayList copy, so addFindId can remove from it
     * and append to it.
     */
    public static List<String> getFindIdList(Context context) {
        SharedPreferences preferences = getFindPreferences(context);
        String joinString = preferences.getString(KEY_FIND_ID, "");
        List<String> list = null;
        if (!TextUtils.isEmpty(joinString)) {
            // Entries are split on commas, so an id containing a comma would come back as two
            // entries.
            String[] stringArray = joinString.split(",");
            List<String> strings = Arrays.asList(stringArray);
            list = new ArrayList<>(strings);
        }
        return list;
    }

    /**
     * Records the comic as comicId_type and moves it to the end, so the newest entry is last. For
     * example, stored a_1,b_2 plus a_1 becomes b_2,a_1. An empty comicId is ignored.
     */
    public static void addFindId(Context context, String comicId, int type) {

        if (TextUtils.isEmpty(comicId)) {
            return;
        }

        SharedPreferences preferences = getFindPreferences(context);
        List<String> findIdList = getFindIdList(context);
        String identity = comicId + "_" + type;

        // When nothing is stored yet, the identity is written alone with no separator.
        if (ListUtils.isEmpty(findIdList)) {
            preferences.edit().putString(KEY_FIND_ID, identity).apply();
        } else {
            // Removing before appending keeps each identity once and moves a repeat to the end.
            if (findIdList.contains(identity)) {
                findIdList.remove(identity);
            }
            findIdList.add(identity);
            String joinString = StringUtils2.join(findIdList.toArray(), ",");
            preferences.edit().putString(KEY_FIND_ID, joinString).apply();
        }
    }

    public static SharedPreferences getFindPreferences(Context context) {
        return PrefsUtils.getPrefs(context, PREFERENCE_FIND_HANDLE);
    }

}
