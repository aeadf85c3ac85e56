/*
 * Reads and writes one private SharedPreferences file, opened again from the passed Context on
 * every call. The member is stored as a Gson JSON string under one key. Three int settings each
 * have their own key and read as 0 until set. Every write uses apply, so it returns before the
 * value reaches disk.
 */
package com.solmetec.mkz.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solmetec.mkz.bean.MemberBean;

/**
 * The older screens' settings and the stored member (as JSON), in the preferences "app_prefs".
 */
public class AppPrefs {
    private static final String NAME = "app_prefs";
    private static final String KEY_MEMBER = "member";
    private static final String KEY_OPEN_FLOW = "open_flow";
    private static final String KEY_AUTO_DELETE_CACHE = "auto_delete_cache";
    private static final String KEY_GUIDE_FLAG = "guide_flag";
    private static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveUser(Context context, MemberBean member) {
        // saveUser only forwards here, so both names write the same key.
        saveMember(context, member);
    }

    public void saveMember(Context context, MemberBean member) {
        // A new Gson is built on each call, and the JSON string replaces any member stored
        // earlier.
        prefs(context).edit().putString(KEY_MEMBER, new Gson().toJson(member)).apply();
    }

    /** The stored member, or null. */
    public MemberBean getMember(Context context) {
        // With no stored string the default null goes to Gson, whose fromJson returns null for
        // null input, so a signed-out state reads back as null.
        return new Gson().fromJson(prefs(context).getString(KEY_MEMBER, null), MemberBean.class);
    }

    public void clearMember(Context context) {
        // Removing the key, rather than storing an empty value, makes getMember return null again.
        prefs(context).edit().remove(KEY_MEMBER).apply();
    }

    public int getOpenFlow(Context context) {
        // Without a stored value this returns 0, which is also what the other two int getters
        // return for an unset key.
        return prefs(context).getInt(KEY_OPEN_FLOW, 0);
    }

    public void setOpenFlow(Context context, int value) {
        prefs(context).edit().putInt(KEY_OPEN_FLOW, value).apply();
    }

    public int getAutoDeleteCache(Context context) {
        return prefs(context).getInt(KEY_AUTO_DELETE_CACHE, 0);
    }

    public void setAutoDeleteCache(Context context, int value) {
        prefs(context).edit().putInt(KEY_AUTO_DELETE_CACHE, value).apply();
    }

    public int getGuideFlag(Context context) {
        return prefs(context).getInt(KEY_GUIDE_FLAG, 0);
    }

    public void setGuideFlag(Context context, int value) {
        prefs(context).edit().putInt(KEY_GUIDE_FLAG, value).apply();
    }
}
