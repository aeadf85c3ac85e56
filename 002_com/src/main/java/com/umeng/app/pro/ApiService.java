/*
 * Declares the app's remote calls as RxJava 1 Observables, each emitting one typed result:
 * following and unfollowing, the follower list, follow results, shake info and the user's own
 * shakes, reordering follows, and fetching comics along with shelf, vote, report and share
 * actions. Eight of the fourteen calls emit a plain BaseResult.
 */
package com.umeng.app.pro;

import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;

import java.util.List;

import rx.Observable;

public interface ApiService {

    Observable<UserFollowerListResult> getUserFollowers();

    Observable<FollowResult> getFollowResult(String scheme);

    Observable<BaseResult> follow(String object_id, String object_type);

    Observable<ShakeInfo> getShakeInfo(String furby_id, boolean prem_ship);

    Observable<List<MyShakeBean>> getMyShakes();

    Observable<BaseResult> unfollow(String furby_id);

    /**
     * Both arguments are plain strings; what each must hold is decided by whatever implements this
     * interface.
     */
    Observable<BaseResult> updateFollow(String old, String newPosition);

    Observable<ComicBeanListResult> getComicList();

    Observable<ComicBean> getComic(String deposit);

    Observable<BaseResult> addToShelf(String comicId);

    Observable<BaseResult> removeFromShelf(String comicId);

    Observable<BaseResult> submitVote(String comicId);

    Observable<BaseResult> reportContent(String comicId);

    Observable<BaseResult> shareContent(String comicId);
}
