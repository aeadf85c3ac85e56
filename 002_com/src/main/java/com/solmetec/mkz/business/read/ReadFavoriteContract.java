/*
 * Presenter actions for the reader's favorite, score and chapter-like controls, plus access to the
 * shared ReadOtherData.
 */
package com.solmetec.mkz.business.read;

public interface ReadFavoriteContract {

    void loadScore();

    void toggleFavorite(boolean isFullScreen);

    void loadFavoriteStatus();

    void setCommentLiked(boolean isChecked, String chapterId);

    void toggleFavoriteWithCheck(boolean isFullScreen);

    ReadOtherData getOtherData();

}
