package com.solmetec.mkz.contract;

import com.google.protobuf.Message;

/**
 * The old reader as ComicPresenter's view: each server answer, in the message the server sent.
 */
public interface ComicDataView {

    <T extends Message> void onChapterList(T response);

    <T extends Message> void onChapterDetail(T response);

    <T extends Message> void onCollectAdded(T response);

    <T extends Message> void onCollectRemoved(T response);

    <T extends Message> void onCommentPosted(T response);

    <T extends Message> void onCommentStateUpdated(T response);

    /** The request to be answered with answerType failed: the server refused it or did not answer. */
    default void onRequestFailed(Class<? extends Message> answerType) {
    }
}
