/*
 * Holds one page of comments with a total count, built from a list and a count. The user's likes
 * can be attached separately, and getDataList ignores its limit and returns the list it was given.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CommentListResult implements PageData<CommentBean> {

    private int count;
    private List<CommentBean> list;
    private List<CommentLikeBean> likesList;

    public void setLikesList(List<CommentLikeBean> likesList) {
        this.likesList = likesList;
    }

    public CommentListResult(List<CommentBean> list,int count){
        this.count = count;
        this.list =list;
    }

    public List<CommentLikeBean> getLikesList() {
        return likesList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<CommentBean> getDataList(int limit) {
        return list;
    }
}
