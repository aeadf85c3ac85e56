/*
 * Carries the numeric topic id of a comment thread; parsing comes from its MkzConvertNoData
 * superclass.
 */
package com.solmetec.mkz.bean.cy;

import android.support.annotation.Keep;

import com.solmetec.mkz.common.MkzConvertNoData;

/**
 * 评论话题信息
 */
@Keep
public class CommentTopicInfo extends MkzConvertNoData<CommentTopicInfo> {
    private long topic_id; //话题ID

    public long getTopicId() {
        return topic_id;
    }
}
