/*
 * Keeps one process-wide list of uids that the current user follows, and marks entries in follower
 * lists fetched elsewhere whose uid is in that list. refreshFollowers always fetches the following
 * list again, zips it with the caller's observable and rebuilds the cache from it. mergeFollowers
 * makes that fetch only when the cache is empty at call time; otherwise it marks entries from the
 * cached uids with no extra request. Both return a new result holding the same fetched follower
 * objects, with isFollow set in place. The add, remove, clear and get methods work directly on the
 * same static list.
 */
package com.solmetec.mkz.business.user;

import android.content.Context;

import rx.functions.Func1;
import rx.functions.Func2;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class FollowerCache {

    /**
     * Static, so every caller of getInstance shares it. addUid and the non-empty branch of
     * addFollowers skip uids already present.
     */
    private static List<String> followerUids = new ArrayList<>();

    /**
     * The holder class is only initialised on the first call here, so the instance is created
     * lazily and only once.
     */
    public static FollowerCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * With an empty cache every uid in the list is appended with no check, so repeats inside the
     * list itself are kept. Otherwise each uid is added only if a linear scan of the cache doesn't
     * find it. For example, cache [a] and list [a, b] leaves [a, b].
     */
    public void addFollowers(List<UserFollower> list) {
        if (ListUtils.isEmpty(followerUids)) {
            for (UserFollower f : list) {
                followerUids.add(f.getUid());
            }
        } else {
            for (UserFollower f : list) {
                boolean add = true;
                for (String uid : followerUids) {
                    if (uid.equals(f.getUid())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    followerUids.add(f.getUid());
                }
            }
        }
    }

    /**
     * Clears the existing list object rather than replacing it, so a list already returned by
     * getUids sees the change.
     */
    public void clearUids() {
        if (!ListUtils.isEmpty(followerUids)) {
            followerUids.clear();
        }
    }

    /**
     * contains uses String.equals, so a uid already cached is never added twice through here.
     */
    public void addUid(String uid) {
        if (!followerUids.contains(uid)) {
            followerUids.add(uid);
        }
    }

    /**
     * Removes the first entry equal to uid via the remove(Object) overload.
     */
    public void removeUid(String uid) {
        if (followerUids.contains(uid)) {
            followerUids.remove(uid);
        }
    }

    /**
     * Returns the live static list, not a copy, so changes made by the caller change the cache.
     */
    public List<String> getUids() {
        return followerUids;
    }

    /**
     * zip emits only once both sources have emitted, pairing them in order. The second source asks
     * for the current user's following list by uid and sign, page 1 with 1000 per page, so only
     * that page reaches the cache.
     */
    public Observable<UserFollowerListResult> refreshFollowers(Observable<UserFollowerListResult> observable, Context context) {
        return Observable.zip(
                observable,
                ComicApiClient.getInstance(context).getFollowingListByUid(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), 1, 1000),
                new Func2<UserFollowerListResult, UserFollowerListResult, UserFollowerListResult>() {
                    @Override
                    public UserFollowerListResult call(UserFollowerListResult fetchedResult, UserFollowerListResult followingResult) {
                        List<UserFollower> fetchedList = fetchedResult.getDataList(10);
                        List<UserFollower> followingList = followingResult.getDataList(10);
                        // Nested scan, fetched size times following size. It sets isFollow on the
                        // fetched objects themselves and never sets it back to false.
                        for (UserFollower follower : fetchedList) {
                            for (UserFollower following : followingList) {
                                if (follower.getUid().equals(following.getUid())) {
                                    follower.setIsFollow(true);
                                }
                            }
                        }
                        // Clearing first makes the cache match this fetch exactly, and it sends
                        // addFollowers down its no-check branch.
                        followerUids.clear();
                        addFollowers(followingList);
                        // Only the list is copied into the new result from the fetched one.
                        UserFollowerListResult result = new UserFollowerListResult();
                        result.setList(fetchedList);
                        return result;
                    }
                }
        ).flatMap(new Func1<UserFollowerListResult, Observable<UserFollowerListResult>>() {
            @Override
            public Observable<UserFollowerListResult> call(final UserFollowerListResult merged) {
                return Observable.fromCallable(new Callable<UserFollowerListResult>() {
                    @Override
                    public UserFollowerListResult call() throws Exception {
                        return merged;
                    }
                });
            }
        });
    }

    /**
     * The empty-cache check runs when this method is called, not when the observable is
     * subscribed. A cache filled in between still takes the network path.
     */
    public Observable<UserFollowerListResult> mergeFollowers(Observable<UserFollowerListResult> observable, Context context) {
        if (ListUtils.isEmpty(followerUids)) {
            return Observable.zip(
                    observable,
                    ComicApiClient.getInstance(context).getFollowingListByUid(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), 1, 1000),
                    new Func2<UserFollowerListResult, UserFollowerListResult, UserFollowerListResult>() {
                        @Override
                        public UserFollowerListResult call(UserFollowerListResult fetchedResult, UserFollowerListResult followingResult) {
                            List<UserFollower> fetchedList = fetchedResult.getDataList(10);
                            List<UserFollower> followingList = followingResult.getDataList(10);
                            for (UserFollower follower : fetchedList) {
                                for (UserFollower following : followingList) {
                                    if (follower.getUid().equals(following.getUid())) {
                                        follower.setIsFollow(true);
                                    }
                                }
                            }
                            // The cache isn't cleared here. If another caller filled it before the
                            // zip fired, addFollowers takes its dedupe branch.
                            addFollowers(followingList);
                            UserFollowerListResult result = new UserFollowerListResult();
                            result.setList(fetchedList);
                            return result;
                        }
                    }
            ).flatMap(new Func1<UserFollowerListResult, Observable<UserFollowerListResult>>() {
                @Override
                public Observable<UserFollowerListResult> call(final UserFollowerListResult merged) {
                    return Observable.fromCallable(new Callable<UserFollowerListResult>() {
                        @Override
                        public UserFollowerListResult call() throws Exception {
                            return merged;
                        }
                    });
                }
            });
        } else {
            // The cache already holds uids, so no following-list request is made and entries are
            // marked from the cache alone.
            return observable.flatMap(new Func1<UserFollowerListResult, Observable<UserFollowerListResult>>() {
                @Override
                public Observable<UserFollowerListResult> call(final UserFollowerListResult fetched) {
                    return Observable.fromCallable(new Callable<UserFollowerListResult>() {
                        @Override
                        public UserFollowerListResult call() throws Exception {
                            List<UserFollower> fetchedList = fetched.getDataList(10);
                            for (UserFollower follower : fetchedList) {
                                // Each fetched follower is compared with every cached uid, and a
                                // match sets isFollow to true.
                                for (String uid : followerUids) {
                                    if (follower.getUid().equals(uid)) {
                                        follower.setIsFollow(true);
                                    }
                                }
                            }
                            UserFollowerListResult result = new UserFollowerListResult();
                            result.setList(fetchedList);
                            return result;
                        }
                    });
                }
            });
        }
    }

    /**
     * Holder idiom: JVM class initialisation creates instance once, on the first access from
     * getInstance.
     */
    private static class SingletonHolder {
        static final FollowerCache instance = new FollowerCache();
    }
}
