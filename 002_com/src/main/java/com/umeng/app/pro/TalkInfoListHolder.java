/*
 * Implements DanmakuCache for a list of TalkInfo; its release method does nothing.
 */
package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.TalkInfo;

import java.util.List;

//批注列表临时缓存容器
public class TalkInfoListHolder implements DanmakuCache<List<TalkInfo>> {

    TalkInfoListHolder() {}

    @Override
    public void release() {
    }
}
