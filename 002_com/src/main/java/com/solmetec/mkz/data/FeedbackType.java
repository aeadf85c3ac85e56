/*
 * Maps feedback type codes to display string resources. getByType does a linear search and falls
 * back to the suggestion type for unknown or null codes. Declaration order does not follow the
 * codes: "7" and "8" come before "6", so ordinal order differs from code order.
 */
package com.solmetec.mkz.data;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;

/**
 * <p>描述：意见反馈类型映射</p>
 * 1.漫画图片问题<br>
 * 2.购买/VIP问题<br>
 * 3.影响阅读的内容<br>
 * 4.功能异常反馈<br>
 * 5.崩溃与卡顿反馈<br>
 * 6.建议与意见<br>
 * 7.缓存下载/章节下载<br>
 * 8.账号功能
 */
public enum FeedbackType {
    TYPE_PIC("1", R.string.mkz_feedback_pic),
    TYPE_VIP("2", R.string.mkz_feedback_vip),
    TYPE_CONTENT("3", R.string.mkz_feedback_content),
    TYPE_FUNCTION("4", R.string.mkz_feedback_function),
    TYPE_CRASH("5", R.string.mkz_feedback_crash),
    TYPE_CHAPTER("7", R.string.mkz_feedback_chapter),
    TYPE_ACCOUNT("8", R.string.mkz_feedback_account),
    /**
     * Code "6" is declared last, so its ordinal is 7; it is also the fallback of getByType.
     */
    TYPE_SUGGESTION("6", R.string.mkz_feedback_suggestion);

    public final String type;
    @StringRes
    public final int text;

    FeedbackType(String type, @StringRes int text) {
        this.type = type;
        this.text = text;
    }

    /**
     * TextUtils.equals is null-safe, so a null or unknown code such as "9" returns
     * TYPE_SUGGESTION.
     */
    public static FeedbackType getByType(String type) {
        for (FeedbackType t : values()) {
            if (TextUtils.equals(type, t.type)) {
                return t;
            }
        }
        return TYPE_SUGGESTION;
    }
}
