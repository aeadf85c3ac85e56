/*
 * Implements ApiService by forwarding each operation to the main or moment API client, adding the
 * signed-in user's id and login account from AccountUtils to the calls that act for that user.
 * getComic keeps an in-memory list of fetched comics and returns a cached entry when one matches.
 * getShakeInfo builds one ShakeInfo from four requests: the base info with the owner's profile
 * attached, statistics, the user's status and the page list. They are zipped together, so the
 * result appears only when all four have emitted.
 */
package com.umeng.app.pro;

import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeInfo;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.network.MomentApiClient;
import com.solmetec.library.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;

public class ShakeRepository implements ApiService {

    /**
     * Grows with each cache miss in getComic; nothing in this class removes entries.
     */
    private List<ComicBean> cachedComics = new ArrayList<>();

    @Override
    public Observable<BaseResult> unfollow(String uid) {
        // Passes user id and account first and the target uid last; argument order differs between
        // endpoints in this class, so check each one when changing it.
        return MainApiClient.getApi().cancelCollection(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), uid);
    }

    @Override
    public Observable<ComicBean> getComic(String comicId) {
        // A probe bean holding only the id; a cache hit depends on ComicBean.equals treating it as
        // equal to a full bean with the same id.
        final ComicBean comic =new ComicBean();
        comic.setComicId(comicId);
        if (cachedComics.contains(comic)) {
            return Observable.just(cachedComics.get(cachedComics.indexOf(comic)));
        } else {
            // On a miss the info and read-count requests run together; zip waits for one value
            // from each, copies the count into the info bean, caches it and emits it.
            return Observable.zip(MainApiClient.getApi().getComicInfo(comicId), MainApiClient.getApi().getComicInfoCount(comicId), new Func2<ComicBean, ComicBean, ComicBean>() {
                @Override
                public ComicBean call(ComicBean comicInfo, ComicBean comicClick) {
                    comicInfo.setReadCount(String.valueOf(comicClick.getReadCount()));
                    cachedComics.add(comicInfo);
                    return comicInfo;
                }
            });
        }
    }

    @Override
    public Observable<BaseResult> addToShelf(String comicId) {
        // Here the comic id comes first, before the user id and account.
        return MainApiClient.getApi().likeGallery(comicId, AccountUtils.getUserId(), AccountUtils.getLoginAccount());
    }

    @Override
    public Observable<BaseResult> removeFromShelf(String comicId) {
        return MainApiClient.getApi().applyRecommend(comicId, AccountUtils.getUserId(), AccountUtils.getLoginAccount());
    }

    @Override
    public Observable<BaseResult> submitVote(String uid) {
        return MainApiClient.getApi().addCollection(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), uid);
    }

    @Override
    public Observable<BaseResult> reportContent(String uid) {
        return MainApiClient.getApi().addComicCollection(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), uid);
    }

    @Override
    public Observable<BaseResult> shareContent(String uid) {
        return MainApiClient.getApi().cancelLike(uid, AccountUtils.getUserId(), AccountUtils.getLoginAccount());
    }

    public Observable<OtherUserInfo> fetchOtherUserInfo(String uid) {
        return MainApiClient.getApi().getOtherUserInfo(uid);
    }

    public Observable<ShakeStatisticsInfo> fetchShakeStatistics(String uid) {
        return MainApiClient.getApi().getGalleryInfoCount(uid);
    }

    public Observable<ShakeStatusBean> fetchShakeStatus(String uid) {
        return MainApiClient.getApi().getUserGalleryStatus(uid, AccountUtils.getUserId(), AccountUtils.getLoginAccount());
    }

    @Override
    public Observable<ShakeInfo> getShakeInfo(String uid, boolean isOneStop) {

        Observable<ShakeInfo> shakeInfoObservable;
        if (isOneStop) {
            // With isOneStop the user-scoped gallery endpoint is used; concatMap then fetches the
            // owner's profile by the uid inside the returned info and attaches it to that same
            // bean.
            shakeInfoObservable = MainApiClient.getApi().getUserGalleryInfo(uid, AccountUtils.getUserId(), AccountUtils.getLoginAccount())
                    .concatMap(new Func1<ShakeInfo, Observable<ShakeInfo>>() {
                        @Override
                        public Observable<ShakeInfo> call(final ShakeInfo shakeInfo) {
                            return fetchOtherUserInfo(shakeInfo.getUid()).map(new Func1<OtherUserInfo, ShakeInfo>() {
                                @Override
                                public ShakeInfo call(OtherUserInfo otherUserInfo) {
                                    shakeInfo.setOtherUserInfo(otherUserInfo);
                                    return shakeInfo;
                                }
                            });
                        }
                    });
        } else {
            // Without isOneStop the public gallery endpoint is used, followed by the same profile
            // lookup.
            shakeInfoObservable = MainApiClient.getApi().getGalleryInfo(uid).concatMap(new Func1<ShakeInfo, Observable<ShakeInfo>>() {
                @Override
                public Observable<ShakeInfo> call(final ShakeInfo shakeInfo) {
                    return fetchOtherUserInfo(shakeInfo.getUid()).map(new Func1<OtherUserInfo, ShakeInfo>() {
                        @Override
                        public ShakeInfo call(OtherUserInfo otherUserInfo) {
                            shakeInfo.setOtherUserInfo(otherUserInfo);
                            return shakeInfo;
                        }
                    });
                }
            });
        }

        // zip emits once all four sources have produced a value, and if any of them errors the
        // combined stream errors. Statistics and status are requested by the given uid whatever
        // isOneStop is.
        return Observable.zip(shakeInfoObservable, fetchShakeStatistics(uid), fetchShakeStatus(uid), fetchShakeHomePages(uid, isOneStop), new Func4<ShakeInfo, ShakeStatisticsInfo, ShakeStatusBean, List<ShakeHomePageBean>, ShakeInfo>() {
            @Override
            public ShakeInfo call(ShakeInfo shakeInfo, ShakeStatisticsInfo shakeStatisticsInfo, ShakeStatusBean shakeStatusBean, List<ShakeHomePageBean> shakeHomePageBeen) {
                shakeInfo.setShakeStatisticsInfo(shakeStatisticsInfo);
                shakeInfo.setShakeStatusBean(shakeStatusBean);
                shakeInfo.setPageLists(shakeHomePageBeen);
                // The collection count is copied from the statistics onto the info bean, so
                // callers can read it without the statistics object.
                shakeInfo.setShakeCollectcount(shakeStatisticsInfo.getCollection_count());
                return shakeInfo;
            }
        });
    }

    public Observable<List<ShakeHomePageBean>> fetchShakeHomePages(String uid, boolean isOneStop) {
        // Makes the same choice as getShakeInfo, so the pages come from the same user-scoped or
        // public endpoint as the info.
        if (isOneStop) {
            return MainApiClient.getApi().getUserGalleryPages(uid, AccountUtils.getUserId(), AccountUtils.getLoginAccount());
        } else {
            return MainApiClient.getApi().getGalleryPages(uid);
        }
    }

    @Override
    public Observable<BaseResult> updateFollow(String sourceType, String uid) {
        return MainApiClient.getApi().deleteGallery(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), sourceType, uid);
    }

    @Override
    public Observable<List<MyShakeBean>> getMyShakes() {
        return MainApiClient.getApi().getUserCreatedGalleries(AccountUtils.getUserId(), AccountUtils.getLoginAccount());
    }

    @Override
    public Observable<ComicBeanListResult> getComicList() {
        return MainApiClient.getApi().getComicCollections(AccountUtils.getUserId(), AccountUtils.getLoginAccount(),1, 1, 100);
    }

    @Override
    public Observable<UserFollowerListResult> getUserFollowers() {
        // Uses the moment API client rather than the main one, as getFollowResult does.
        return MomentApiClient.getMomentApi().getUserFollowList(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), 1, 100);
    }

    @Override
    public Observable<BaseResult> follow(String sourceType, String objId) {
        return MainApiClient.getApi().deletePage(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), sourceType, objId);
    }

    @Override
    public Observable<FollowResult> getFollowResult(String ids) {
        return MomentApiClient.getMomentApi().addFollow(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), ids);
    }
}
