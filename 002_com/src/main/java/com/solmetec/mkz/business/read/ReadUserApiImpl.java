/*
 * Implements ReadFavoriteModel over ComicApiClient for one comic. Every call sends the comic id
 * given at construction along with the user's uid and sign, which are read from UserManager at
 * call time. Each call returns the Observable unsubscribed, and there is no guest fallback, so
 * requests carry whatever uid and sign are currently set.
 */
package com.solmetec.mkz.business.read;

import android.content.Context;

import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.business.user.UserManager;

import rx.Observable;

public class ReadUserApiImpl
        implements ReadFavoriteModel {

    private Context context;

    private String comicId;

    private UserManager userManager;

    public ReadUserApiImpl(Context context, String comicId) {
        this.context = context;
        this.comicId = comicId;
        this.userManager = UserManager.getInstance();
    }

    @Override
    public Observable<ScoreInfo> getScoreInfo() {
        return ComicApiClient.getInstance(context).getScoreInfo(comicId, userManager.getUid(), userManager.getSign());
    }

    @Override
    public Observable<ComicUserInfo> getUserInfo() {
        return ComicApiClient.getInstance(context)
                .getComicUserInfo(comicId, userManager.getUid(), userManager.getSign());
    }

    @Override
    public Observable<BaseResult> addFavorite() {
        return ComicApiClient.getInstance(context)
                .addCollection(userManager.getUid(), userManager.getSign(), comicId);
    }

    @Override
    public Observable<BaseResult> removeFavorite() {
        return ComicApiClient.getInstance(context)
                .deleteCollections(userManager.getUid(), userManager.getSign(), comicId);
    }

    /**
     * ReadFavoritePresenter uses this id to build the "comic_collection_" push tag and to update
     * the local favorite and behavior records.
     */
    public String getComicId() {
        return comicId;
    }

    /**
     * Liking a chapter goes through ComicApiClient.updateBook with this comic, the given chapter
     * and the user's credentials.
     */
    @Override
    public Observable<BaseResult> likeComment(String chapterId) {
        return ComicApiClient.getInstance(context)
                .updateBook(comicId, chapterId, userManager.getUid(), userManager.getSign());
    }

    /**
     * Unliking goes through ComicApiClient.unlockAdvanceChapter with the same arguments that
     * likeComment passes.
     */
    @Override
    public Observable<BaseResult> dislikeComment(String chapterId) {
        return ComicApiClient.getInstance(context)
                .unlockAdvanceChapter(comicId, chapterId, userManager.getUid(), userManager.getSign());
    }
}
