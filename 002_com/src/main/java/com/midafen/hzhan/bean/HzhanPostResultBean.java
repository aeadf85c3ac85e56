/*
 * Holds a single post together with the comments under it. Only the comments take part in paging:
 * getDataList passes the request on to the comment result, and the count is whatever the caller
 * set.
 */
package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class HzhanPostResultBean implements PageData<CommentBean> {

    /**
     * The comment list and the post are set on their own, so either one may be null when this
     * object is read.
     */
    private CommentListResult commentListResult;
    private HzhanPostBean hzhanPostBean;

    public CommentListResult getCommentListResult() {
        return commentListResult;
    }

    public HzhanPostBean getHzhanPostBean() {
        return hzhanPostBean;
    }

    public void setCommentListResult(CommentListResult commentListResult) {
        this.commentListResult = commentListResult;
    }

    public void setHzhanPostBean(HzhanPostBean hzhanPostBean) {
        this.hzhanPostBean = hzhanPostBean;
    }

    /**
     * The count starts at 0 and changes only through setCount. It is not taken from the comment
     * list.
     */
    private int count = 0;
    public HzhanPostResultBean(){
        super();
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<CommentBean> getDataList(int index) {
        if (commentListResult != null){
            // The comment result is always asked for index 0, whatever index was passed here.
            return commentListResult.getDataList(0);
        }
        // Without a comment result this returns null, not an empty list, so callers must handle
        // null.
        return null;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
