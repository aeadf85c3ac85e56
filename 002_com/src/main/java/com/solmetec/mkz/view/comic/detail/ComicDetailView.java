package com.solmetec.mkz.view.comic.detail;

import com.google.protobuf.Message;

/**
 * The comic detail screen and its pages as ComicDetailPresenter sees them; each answer that a
 * page doesn't show is ignored.
 */
public interface ComicDetailView {
    default <T extends Message> void onInfoResult(T response) {
    }

    default <T extends Message> void onAuthorResult(T response) {
    }

    default <T extends Message> void onCommentAdded(T response) {
    }

    default <T extends Message> void onCommentLoaded(T response) {
    }

    default <T extends Message> void onCollectionAdded(T response) {
    }

    default <T extends Message> void onCollectionRemoved(T response) {
    }
}
