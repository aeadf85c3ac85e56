/*
 * Declares the comment calls, keyed by topic and comment ids. Each call returns an rx.Observable,
 * so its result or error reaches the caller through a subscription.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentListResult;

/**
 * Comment endpoints for list, like, report and add. Each returns an rx.Observable of its result type.
 */
public interface CommentApi {

    /**
     * Takes a count, the id of the last comment already held, and a sort type string.
     */
    rx.Observable<CommentListResult> getCommentList(String topic_id,
                                           int top_number,
                                           int last_comment_id,
                                           String sort_type);

    rx.Observable<BaseResult> likeComment(String topic_id,
                                 String comment_id);

    rx.Observable<BaseResult> reportComment(String comment_id,
                                   String reason);

    /**
     * This is the only call that takes a multipart body, sent alongside the plain topic, content
     * and params strings.
     */
    rx.Observable<CommentAddResult> addComment(okhttp3.MultipartBody requestBody,
                                      String topic_id,
                                      String content,
                                      String params);

}
