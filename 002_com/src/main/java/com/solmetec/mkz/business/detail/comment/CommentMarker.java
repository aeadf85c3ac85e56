package com.solmetec.mkz.business.detail.comment;

import java.util.List;

/**
 * A comment as the comment lists show it, with its replies of the same type.
 */
public interface CommentMarker<T> {
    String getAvatar();

    int getCommentCount();

    String getCommentId();

    String getContent();

    long getCreateTime();

    int getLikeCount();

    List<T> getSubCommentList();

    String getUserId();

    String getUserName();

    boolean isMyLike();

    boolean isVip();

    void setCommentCount(int commentCount);

    void setSubCommentList(List<T> subCommentList);
}
