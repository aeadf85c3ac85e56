/*
 * Holds one bullet-comment entry; both constructors fill the same five inherited BaseTalkInfo
 * fields, either from a cached TalkInfoCache row or from separate values.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.greendao_bean.TalkInfoCache;

/**
 * 弹幕数据信息
 */
@Keep
public class TalkInfo extends BaseTalkInfo {


    public TalkInfo(TalkInfoCache nativeData) {
        uid = nativeData.getUid();
        content = nativeData.getContent();
        is_vip = nativeData.getIs_vip();
        avatar = nativeData.getAvatar();
        color_type = nativeData.getColor_type();
    }

    /**
     * vipStatus is stored unchanged in is_vip, with no conversion to or from a boolean.
     */
    public TalkInfo(String uid, String content, String vipStatus, String avatar, String colorType) {
        this.uid = uid;
        this.content = content;
        this.is_vip = vipStatus;
        this.avatar = avatar;
        this.color_type = colorType;
    }
}
