package com.solmetec.mkz.view.social.corporation.forum;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The post detail screen as ForumDetailPresenter sees it. */
public interface ForumDetailView extends BaseView {
    <T extends Message> void onDetailLoaded(T data);

    <T extends Message> void onCommentListLoaded(T data);

    <T extends Message> void onCommentListFailed(T data);

    <T extends Message> void onCommentSuccess(T data);

    <T extends Message> void onSubCommentSuccess(T data);

    <T extends Message> void onLikeFailed(T data);

    <T extends Message> void onPostDeleted(T data);

    <T extends Message> void onCommentDeleted(T data);
}
