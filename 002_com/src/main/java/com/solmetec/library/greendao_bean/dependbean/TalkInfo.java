/*
 * Builds a talk entry by filling the five fields inherited from BaseTalkInfo, either from a
 * TalkInfoCache record or from five separate values.
 */
package com.solmetec.library.greendao_bean.dependbean;

import android.support.annotation.Keep;

import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.greendao_bean.TalkInfoCache;

@Keep
public class TalkInfo extends BaseTalkInfo {

    /**
     * Copies each cached value once, so later changes to the cache object's fields do not reach
     * this instance.
     */
    public TalkInfo(TalkInfoCache cache) {
        this.uid = cache.getUid();
        this.content = cache.getContent();
        this.is_vip = cache.getIs_vip();
        this.avatar = cache.getAvatar();
        this.color_type = cache.getColor_type();
    }

    public TalkInfo(String uid, String content, String is_vip, String avatar, String color_type) {
        this.uid = uid;
        this.content = content;
        this.is_vip = is_vip;
        this.avatar = avatar;
        this.color_type = color_type;
    }
}
