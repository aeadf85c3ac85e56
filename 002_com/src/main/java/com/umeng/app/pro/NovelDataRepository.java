/*
 * Implements NovelService by returning Observables from the NovelApiClient singleton, except that
 * the my-info and intro lookups first check NovelDataManager and emit a found value directly
 * without a network call. Shelf and my-info requests pass the static UserManager.userId and openId
 * as read at call time.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelRelatedResult;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.UserManager;

import rx.Observable;

public class NovelDataRepository implements NovelService {
    @Override
    public Observable<NovelStatisticsBean> getNovelStatistics(String comicId) {
        return NovelApiClient.getInstance().getNovelStatistics(comicId);
    }

    @Override
    public Observable<MyNovelInfo> getMyNovelInfo(String comicId) {
        // A non-null local entry short-circuits the request; only a null result falls through to
        // the API.
        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getMyNovelInfo(comicId);
        if(myNovelInfo!=null){
            return Observable.just(myNovelInfo);
        }
        return NovelApiClient.getInstance().getMyNovelInfo(UserManager.userId,comicId,UserManager.openId);
    }

    @Override
    public Observable<BaseResult> addNovelToShelf(String comicId) {
        // Add and remove share the same argument order: id, then userId, then openId.
        return NovelApiClient.getInstance().addToBookshelf(comicId, UserManager.userId, UserManager.openId);
    }

    @Override
    public Observable<BaseResult> removeNovelFromShelf(String comicId) {
        return NovelApiClient.getInstance().removeFromBookshelf(comicId, UserManager.userId, UserManager.openId);
    }

    @Override
    public Observable<NovelIntroBean> getNovelIntro(String novelId) {
        NovelIntroBean novelIntroBean= NovelDataManager.getInstance().getIntroBean(novelId);
        if(novelIntroBean!=null){
            return Observable.just(novelIntroBean);
        }
        return NovelApiClient.getInstance().getNovelIntro(novelId);
    }

    @Override
    public Observable<NovelRelatedResult> getNovelRelated(String novelId) {
        // Passes the fixed string arguments "1" and "30" ahead of the novel id.
        return NovelApiClient.getInstance().getNovelRelated("1","30",novelId);
    }
}
