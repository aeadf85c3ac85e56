/*
 * Holds one page of comments plus a total count for PageData. getDataList ignores type and returns
 * the parsed list.
 */
package com.solmetec.mkz.bean.cy;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.mkz.common.MkzConvertNoData;

import java.util.List;

@Keep
public class CyCommentListResult extends MkzConvertNoData<CyCommentListResult> implements PageData<CyCommentBean> {
    private List<CyCommentBean> comments;
    private int cmt_cnt;

    @Override
    public int getCount() {
        return cmt_cnt;
    }

    @Override
    public List<CyCommentBean> getDataList(int type) {
        return comments;
    }

    /**
     * Overrides cmt_cnt, which getCount returns, so the total can be changed after parsing.
     */
    public void setCount(int count) {
        this.cmt_cnt = count;
    }
}
