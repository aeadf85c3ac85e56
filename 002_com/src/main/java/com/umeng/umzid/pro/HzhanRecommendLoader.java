/*
 * Builds the home recommend feed by starting several requests in parallel and merging their
 * results into one shared HzhanRecommendResult. Page 1 starts four requests: banner adverts, hot
 * stacks, the hot post count chained into hot posts, and new posts. Later pages start only the
 * new-posts request. Each callback, whether it succeeds or fails, counts down a shared counter,
 * and the callback that reaches zero pushes the result through a PublishSubject. The returned
 * observable then adds per-post like flags for a logged-in user, and follow flags taken from the
 * user's follow list.
 */
package com.umeng.umzid.pro;

import com.midafen.hzhan.bean.HzhanHotPostCountBean;
import com.midafen.hzhan.bean.HzhanHotPostResultBean;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.midafen.hzhan.bean.HzhanRecommendResult;
import com.midafen.hzhan.bean.UserPostInfoBean;
import com.midafen.hzhan.ui.home.HzhanHomeFragment;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.network.MomentApiClient;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.UserManager;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class HzhanRecommendLoader {
    /**
     * The page decides how many requests start. homeFragment supplies the context for the network
     * check and the lifecycle every request is bound to. The returned observable emits at most one
     * result. A PublishSubject does not replay, so it must be subscribed before the last callback
     * runs. Callbacks are delivered on the main thread, so subscribing in the same main-thread
     * turn as this call meets that need.
     */
    public Observable<HzhanRecommendResult> load(final boolean bNoCachePriority, final AtomicInteger mRecommendCount, HzhanHomeFragment homeFragment, final int page) {
        // Number of pending requests; the result is emitted once all of them have finished
        final AtomicInteger counter;
        if (page == 1) {
            counter = new AtomicInteger(4);
            // mRecommendCount starts at the number of requests, and each onError decrements it.
            // Once all requests finish, it holds the number that succeeded. For example, page 1
            // with one failed request ends at 3.
            mRecommendCount.set(4);
        } else {
            counter = new AtomicInteger(1);
            mRecommendCount.set(1);
        }
        // Receives the merged result exactly once, through emitResult, from whichever callback
        // brings the counter to zero.
        final PublishSubject subject = PublishSubject.create();
        // Every callback writes into this single instance. They all observe on the main thread, so
        // the writes run one after another rather than concurrently.
        final HzhanRecommendResult result = new HzhanRecommendResult();
        // The same key is passed to every request below, including the hot posts request inside
        // concatMap.
        String key = NetworkUtils.isNetworkAvailable(homeFragment.getContext()) ? CacheControls.maxAgeZero : CacheControls.forceCache;
        if (page == 1) {
            // bindToLifecycle unsubscribes the request when the fragment's lifecycle ends. A
            // request dropped that way never reaches its callback, so the counter does not reach
            // zero and nothing is emitted.
            AdvertApiClient.getAdvertApi().getStackBannerAdverts(key, DeviceInfo.phoneType, "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode))
                    .compose(homeFragment.bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Advert>>(){

                @Override
                protected void onSuccess(List<Advert> data) {
                    List<Advert> result1 = new ArrayList<>();
                    AdvertFilter.getInstance().addAllVisible(data, result1);
                    result.setAdvert(result1);
                    // Only one callback can see decrementAndGet return 0, so the result is emitted
                    // once even though four callbacks share the counter.
                    if (counter.decrementAndGet() == 0) {
                        HzhanRecommendLoader.this.emitResult(subject, result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Failures also count down, so one failed request does not stall the others.
                    // The part of the result it would have filled stays unset.
                    mRecommendCount.decrementAndGet();
                    if (counter.decrementAndGet() == 0) {
                        HzhanRecommendLoader.this.emitResult(subject, result);
                    }
                }
            });
            com.umeng.app.pro.MomentApiClient.getService().getHotStacks(key, 1, 10)
                    .compose(homeFragment.bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<HZhanInfoBean>>() {
                        @Override
                        protected void onSuccess(List<HZhanInfoBean> hZhanInfoBeans) {

                            // Keeps at most the first four hot stacks; for example, 10 returned
                            // become 4. A null, empty or short list is stored unchanged.
                            if (ListUtils.isNotEmpty(hZhanInfoBeans) && hZhanInfoBeans.size() > 4) {
                                result.setHZhanInfoBeans(hZhanInfoBeans.subList(0, 4));
                            } else {
                                result.setHZhanInfoBeans(hZhanInfoBeans);
                            }
                            if (counter.decrementAndGet() == 0) {
                                HzhanRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mRecommendCount.decrementAndGet();
                            if (counter.decrementAndGet() == 0) {
                                HzhanRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });
            final String finalKey = key;
            // The count request runs first, and concatMap then starts the hot-posts request. Both
            // responses are packed into one HzhanHotPostResultBean, so a failure in either step
            // reaches onError and counts down only once.
            com.umeng.app.pro.MomentApiClient.getService().getHotPostCount(key)
                    .concatMap(new Func1<HzhanHotPostCountBean, Observable<HzhanHotPostResultBean>>() {
                        @Override
                        public Observable<HzhanHotPostResultBean> call(final HzhanHotPostCountBean hzhanHotPostCountBean) {
                            // This code only runs inside the page == 1 branch, so page is 1 here.
                            return com.umeng.app.pro.MomentApiClient.getService().getHotPosts(finalKey, page, 10)
                                    .map(new Func1<List<HzhanPostBean>, HzhanHotPostResultBean>() {
                                        @Override
                                        public HzhanHotPostResultBean call(List<HzhanPostBean> hzhanPostBeans) {
                                            HzhanHotPostResultBean hzhanHotPostResultBean = new HzhanHotPostResultBean();
                                            hzhanHotPostResultBean.setHzhanHotPostCountBean(hzhanHotPostCountBean);
                                            hzhanHotPostResultBean.setHzhanPostBeans(hzhanPostBeans);
                                            return hzhanHotPostResultBean;
                                        }
                                    });
                        }
                    }).compose(homeFragment.bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<HzhanHotPostResultBean>() {
                        @Override
                        protected void onSuccess(HzhanHotPostResultBean postResultBean) {
                            if (postResultBean != null) {
                                result.setHotPostResultBean(postResultBean);
                            }
                            if (counter.decrementAndGet() == 0) {
                                HzhanRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mRecommendCount.decrementAndGet();
                            if (counter.decrementAndGet() == 0) {
                                HzhanRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });
        }

        // The new-posts request runs for every page. On pages after the first it is the only
        // request, so its callback alone triggers emission.
        com.umeng.app.pro.MomentApiClient.getService().getNewPosts(key, page, 10).compose(homeFragment.bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<HzhanPostBean>>() {
                    @Override
                    protected void onSuccess(List<HzhanPostBean> hzhanPostBeans) {
                        result.setHzhanPostBeans(hzhanPostBeans);
                        if (counter.decrementAndGet() == 0) {
                            HzhanRecommendLoader.this.emitResult(subject, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRecommendCount.decrementAndGet();
                        if (counter.decrementAndGet() == 0) {
                            HzhanRecommendLoader.this.emitResult(subject, result);
                        }
                    }
                });
        // Marks liked posts and followed authors for the logged-in user
        Observable<HzhanRecommendResult> observable = subject.asObservable().concatMap(new Func1<HzhanRecommendResult, Observable<HzhanRecommendResult>>() {
            @Override
            public Observable<HzhanRecommendResult> call(final HzhanRecommendResult result) {
                // Skips the per-post lookups when no user is logged in, or when there are no new
                // posts to mark.
                if (UserManager.isLogin() && result != null && ListUtils.isNotEmpty(result.getHzhanPostBeans())) {
                    // concatMap over the index range sends one getUserPostInfo request per post,
                    // in order, one after another. For example, 10 posts make 10 sequential calls.
                    // An error from any of them ends this chain with that error.
                    return Observable.range(0, result.getHzhanPostBeans().size(), Schedulers.trampoline())
                            .concatMap(new Func1<Integer, Observable<UserPostInfoBean>>() {
                                @Override
                                public Observable<UserPostInfoBean> call(Integer integer) {
                                    final HzhanPostBean postBean = result.getHzhanPostBeans().get(integer);
                                    return com.umeng.app.pro.MomentApiClient.getService().getUserPostInfo(UserManager.getUserId(), UserManager.getLoginAccount(), postBean.getPost_id())
                                            .map(new Func1<UserPostInfoBean, UserPostInfoBean>() {
                                                @Override
                                                public UserPostInfoBean call(UserPostInfoBean userPostInfoBean) {
                                                    // Writes the like flag straight into the post bean
                                                    // held by the result, which is how the flag reaches
                                                    // the caller.
                                                    postBean.setLike(userPostInfoBean.isLike());
                                                    return userPostInfoBean;
                                                }
                                            });
                                }
                            }).toList().map(new Func1<List<UserPostInfoBean>, HzhanRecommendResult>() {
                                @Override
                                public HzhanRecommendResult call(List<UserPostInfoBean> userPostInfoBeans) {
                                    return result;
                                }
                            }).subscribeOn(Schedulers.trampoline());
                } else {
                    return Observable.just(result);
                }
            }
        }).flatMap(new Func1<HzhanRecommendResult, Observable<HzhanRecommendResult>>() {
            @Override
            public Observable<HzhanRecommendResult> call(final HzhanRecommendResult result) {
                // Fetches only page 1 with 100 entries of the follow list, so only authors within
                // that page can be marked as followed.
                return MomentApiClient.getMomentApi().getUserFollowList(UserManager.getUserId(), UserManager.getLoginAccount(), 1, 100).map(new Func1<UserFollowerListResult, HzhanRecommendResult>() {
                    @Override
                    public HzhanRecommendResult call(UserFollowerListResult userFollowerListResult) {
                        List<UserFollower> followers = userFollowerListResult.getDataList(0);
                        if (ListUtils.isNotEmpty(followers)) {
                            if (result != null && result.getHzhanPostBeans() != null) {
                                for (HzhanPostBean postBean : result.getHzhanPostBeans()) {
                                    // A probe follower carrying just the post's uid is matched
                                    // with contains, so the result depends on UserFollower.equals.
                                    UserFollower follower = new UserFollower();
                                    follower.setUid(postBean.getUid());
                                    postBean.setFollow(followers.contains(follower));
                                }
                            }
                        }
                        return result;
                    }
                });
            }
        });
        return observable;
    }

    /**
     * onCompleted after onNext lets the concatMap and flatMap stages downstream finish once their
     * inner work is done.
     */
    private void emitResult(PublishSubject<HzhanRecommendResult> subject, HzhanRecommendResult result) {
        subject.onNext(result);
        subject.onCompleted();
    }
}
