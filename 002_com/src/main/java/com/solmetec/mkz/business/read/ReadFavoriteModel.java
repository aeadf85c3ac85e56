/*
 * Data source for the reader's favorite controls. Each call returns an Observable for the score,
 * the user's relation to the comic, adding or removing a favorite, or liking or unliking a
 * chapter.
 */
package com.solmetec.mkz.business.read;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.mkz.bean.ComicUserInfo;

import rx.Observable;

public interface ReadFavoriteModel {

    Observable<ScoreInfo> getScoreInfo();

    Observable<ComicUserInfo> getUserInfo();

    Observable<BaseResult> addFavorite();

    Observable<BaseResult> removeFavorite();

    Observable<BaseResult> likeComment(String chapterId);

    Observable<BaseResult> dislikeComment(String chapterId);

}
