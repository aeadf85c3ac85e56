/*
 * Callbacks a comment screen implements so its caller can toggle loading and submit state, report
 * errors, and deliver loaded lists, replies and added comments; getLifecycleTransformer supplies
 * an Rx transformer to compose onto requests.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;

import rx.Observable;

public interface CommentView2 {
    void setLoadingVisible(boolean visible);

    <T> Observable.Transformer<T, T> getLifecycleTransformer();

    void showError(String error);

    void onCommentsLoaded(CommentListResult result);

    void onCommentReplied(CommentBean item);

    void setSubmitEnabled(boolean enabled);

    void onCommentAdded(CommentAddResult result);

    void onLoadFinished();
}
