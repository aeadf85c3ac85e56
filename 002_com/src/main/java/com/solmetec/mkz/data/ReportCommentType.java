/*
 * Maps comment report reason codes "101" to "109" to display string resources. getByType searches
 * them in order and falls back to the advert type.
 */
package com.solmetec.mkz.data;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;

/**
 * <p>描述：举报评论类型映射</p>
 */
public enum ReportCommentType {
    TYPE_AD("101", R.string.mkz_advert),
    TYPE_SCREEN("102", R.string.mkz_flood_the_screen),
    TYPE_WAR("103", R.string.mkz_war),
    TYPE_ATTACH("104", R.string.mkz_body_attach),
    TYPE_SEX("105", R.string.mkz_sex),
    TYPE_LAW("106", R.string.mkz_break_the_law),
    TYPE_PRIVACY("107", R.string.mkz_nvasion_of_privacy),
    TYPE_SPOILER("108", R.string.mkz_spoiler),
    TYPE_REGULATIONS("109", R.string.mkz_against_regulations);

    public final String type;
    @StringRes
    public final int text;

    ReportCommentType(String type, @StringRes int text) {
        this.type = type;
        this.text = text;
    }

    /**
     * TextUtils.equals is null-safe, so a null or unmatched code such as "110" returns TYPE_AD.
     */
    public static ReportCommentType getByType(String type) {
        for (ReportCommentType t : values()) {
            if (TextUtils.equals(type, t.type)) {
                return t;
            }
        }
        return TYPE_AD;
    }
}
