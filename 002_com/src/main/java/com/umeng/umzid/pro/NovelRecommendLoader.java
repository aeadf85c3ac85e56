/*
 * Starts every section request of one page concurrently and merges the replies into a single
 * shared NovelRecommendResult. For novelType 1 that is seven section requests plus the update
 * list; for any other type it is the update list alone. Each success callback stores its section
 * in the shared result, then success and error callbacks alike decrement one countdown, and the
 * callback that reaches zero pushes the result through a PublishSubject and completes it. Callers
 * should subscribe to the returned observable right away, because nothing is emitted until that
 * countdown ends.
 */
package com.umeng.umzid.pro;

import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelRecomBean;
import com.midafen.novel.bean.NovelRecommendResult;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.umeng.app.pro.NovelApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Builds the novel recommendation page from several parallel requests and publishes one combined
 * NovelRecommendResult.
 */
public class NovelRecommendLoader {

    /**
     * novelActionCount is reset here and lowered once per failed request, so when the result is
     * emitted it equals the number of requests that succeeded; 0 means every section failed. Only
     * novelType 1 loads the extra sections.
     */
    public Observable<NovelRecommendResult> load(boolean showHeader, final AtomicInteger novelActionCount,
            final BaseRxFragment fragment, final int novelType) {

        // one pending request per section; the result is emitted once all of them have finished
        int actionCount = 1;
        // Type 1 adds seven sections (adverts, limited-free, hot search, featured, popular, new
        // works, best sellers) to the update list that is always fetched: 7 + 1 = 8. Other types
        // fetch only the update list.
        if (novelType == 1) {
            // This total must equal the number of requests actually started; adding or removing a
            // section without changing it makes the result emit too early or never.
            actionCount = 8;
        }

        // Counts down on success and failure alike, and whichever callback reaches zero emits the
        // result. decrementAndGet lets exactly one callback see zero even when callbacks overlap.
        final AtomicInteger actionRequestCount = new AtomicInteger(actionCount);

        // Set before any request is subscribed, so no failure callback decrements a value left
        // over from an earlier call; for example, type 1 with two failed sections ends at 8 - 2 =
        // 6.
        novelActionCount.set(actionCount);

        // A fresh subject per call keeps the results of overlapping load calls apart; it receives
        // at most one onNext followed by onCompleted.
        final PublishSubject<NovelRecommendResult> subject = PublishSubject.create();
        // Shared by every callback of this call. All callbacks observe on the Android main thread,
        // so their writes to this object run one after another.
        final NovelRecommendResult result = new NovelRecommendResult();

        // Requests carry "no-control" when the network is connected; offline they ask for
        // CacheControls.forceCache instead.
        String cacheControl = NetworkUtils.isConnected(fragment.getContext()) ? "no-control" : CacheControls.forceCache;
        // The section requests below differ only in endpoint, in how many entries they keep and in
        // which result setter they use; each repeats the same countdown code.
        if (novelType == 1) {

            // Like every request here, it is tied to the fragment through bindToLifecycle,
            // subscribes on the computation scheduler and delivers its callbacks on the main
            // thread.
            AdvertApiClient.getAdvertApi().getStoryBannerAdverts(cacheControl, DeviceInfo.phoneType,
                    "104", DeviceInfo.osVersion, String.valueOf(DeviceInfo.versionCode)).compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<Advert>>() {
                        @Override
                        protected void onSuccess(List<Advert> adverts) {
                            List<Advert> advertList = new ArrayList<>();
                            // The filtered list is stored even when addAllVisible adds nothing to
                            // it.
                            AdvertFilter.getInstance().addAllVisible(adverts, advertList);
                            result.setAdvert(advertList);
                            // The same decrement-and-check follows every success and error path
                            // below. Each path must decrement exactly once: a missing decrement
                            // holds the count above zero, and an extra one emits before the other
                            // sections have written their fields.
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // ApiSubscriber's base error handling runs first; the advert field of
                            // the result is then left untouched.
                            super.onError(e);
                            // Only failures lower the caller's counter, so it tracks successes
                            // while actionRequestCount tracks completions of either kind.
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });

            //限免小说
            NovelApiClient.getInstance().getFreeNovels(cacheControl, "104").flatMap(new Func1<List<NovelFreeBean>, Observable<List<NovelFreeBean>>>() {
                // Runs once the free-novel list arrives and replaces it with an observable of the
                // enriched list, so this section's callbacks fire only after every follow-up
                // request has finished.
                @Override
                public Observable<List<NovelFreeBean>> call(List<NovelFreeBean> novelFreeBeen) {
                    // Keeps at most 10 currently limited-free novels in server order, stopping at
                    // the tenth match. A null or empty response yields an empty list.
                    List<NovelFreeBean> newFreeLists = new ArrayList<>();
                    // For example, a null reply skips the loop, Observable.from of the empty list
                    // completes at once, toList emits an empty list, and onSuccess below then
                    // leaves the free section unset.
                    if (ListUtils.isNotEmpty(novelFreeBeen)) {
                        for (int i = 0; i < novelFreeBeen.size(); i++) {
                            NovelFreeBean novelFreeBean = novelFreeBeen.get(i);
                            if (novelFreeBean.isNowLimitedFree()) {
                                newFreeLists.add(novelFreeBean);
                                if (newFreeLists.size() == 10) {
                                    break;
                                }
                            }
                        }
                    }
                    // Each kept novel gets a follow-up intro request by story id. Its title,
                    // cover, theme, chapter count, prices and view count are then overwritten in
                    // place from the reply.
                    return Observable.from(newFreeLists).concatMap(new Func1<NovelFreeBean, Observable<NovelFreeBean>>() {
                        // concatMap subscribes to one intro request at a time in list order, so
                        // the enriched list keeps the filtered order; ten kept novels mean ten
                        // round trips in sequence before this section counts down.
                        @Override
                        public Observable<NovelFreeBean> call(final NovelFreeBean novelFreeBean) {
                            // These intro requests pass no cache-control value. If any one of them
                            // fails, the whole chain errors, so the free section goes to onError
                            // and none of its novels are stored, not even those already enriched.
                            return NovelApiClient.getInstance().getNovelIntro(novelFreeBean.getStory_id()).map(new Func1<NovelIntroBean, NovelFreeBean>() {
                                @Override
                                public NovelFreeBean call(NovelIntroBean novelIntroBean) {
                                    // The bean from the free list is changed in place; fields not
                                    // copied here, such as the story id and the start and end
                                    // times, keep the values from the free list.
                                    novelFreeBean.setTitle(novelIntroBean.getTitle());
                                    novelFreeBean.setCover(novelIntroBean.getCover());
                                    novelFreeBean.setTheme_id(novelIntroBean.getTheme_id());
                                    novelFreeBean.setChapter_count(novelIntroBean.getChapter_count());
                                    novelFreeBean.setTotal_price(novelIntroBean.getTotal_price());
                                    novelFreeBean.setPrice_count(novelIntroBean.getPrice_count());
                                    novelFreeBean.setView_count(novelIntroBean.getView_count());
                                    return novelFreeBean;
                                }
                            });
                        }
                    }).toList();
                }
            }).compose(fragment.<List<NovelFreeBean>>bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<NovelFreeBean>>() {
                        // Unlike the other error paths, this one does not call super.onError, so
                        // ApiSubscriber's own error handling does not run for this section.
                        @Override
                        public void onError(Throwable e) {
                            // The failure may come from the free-list request or from any of its
                            // intro requests; either way the section counts as failed once.
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        protected void onSuccess(List<NovelFreeBean> novelFreeBeen) {

                            // An empty list leaves the free section unset, but the countdown still
                            // advances.
                            if (ListUtils.isNotEmpty(novelFreeBeen)) {
                                result.setFreeNovelList(novelFreeBeen);
                            }
                            // The empty case still counts down here without touching
                            // novelActionCount, so the free section counts as succeeded even
                            // though nothing was stored.
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });

            //热搜小说
            NovelApiClient.getInstance().getHotSearchNovels(cacheControl)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<NovelRecomBean>() {
                        @Override
                        protected void onSuccess(NovelRecomBean novelRecomBean) {
                            // Keeps the first 3 hot-search entries. subList is a view backed by
                            // the response list, not a copy.
                            if (novelRecomBean.getList().size() > 3) {
                                // For example, a 7-entry reply stores entries 0 to 2. Three or
                                // fewer entries are stored as received, and an empty list is
                                // stored too, unlike the best-seller and update sections.
                                result.setHotSearchNovelList(novelRecomBean.getList().subList(0, 3));
                            } else {
                                result.setHotSearchNovelList(novelRecomBean.getList());
                            }
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });

            //精选推荐
            NovelApiClient.getInstance().getFeaturedNovels(cacheControl, 1, 15)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<NovelRecomBean>() {
                        @Override
                        protected void onSuccess(NovelRecomBean novelRecomBean) {
                            // Featured keeps at most 5 entries; for example, a 15-item reply is
                            // cut to items 0 to 4.
                            if (novelRecomBean.getList().size() > 5) {
                                result.setCompileNovelList(novelRecomBean.getList().subList(0, 5));
                            } else {
                                // A reply of 5 or fewer entries, including an empty one, is stored
                                // as received.
                                result.setCompileNovelList(novelRecomBean.getList());
                            }
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });

            //热门小说
            NovelApiClient.getInstance().getRecommendNovels(cacheControl, 1, 1, 15)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<NovelRecomBean>() {
                        @Override
                        protected void onSuccess(NovelRecomBean novelRecomBean) {
                            // Popular keeps at most 6 entries.
                            if (novelRecomBean.getList().size() > 6) {
                                // For example, a 15-item reply keeps items 0 to 5, while a reply
                                // of exactly 6 takes the else branch and is stored whole.
                                result.setHotNovelList(novelRecomBean.getList().subList(0, 6));
                            } else {
                                result.setHotNovelList(novelRecomBean.getList());
                            }
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });

            //新作求读
            NovelApiClient.getInstance().getNewNovels(cacheControl, 1, 15)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<NovelRecomBean>() {
                        @Override
                        protected void onSuccess(NovelRecomBean novelRecomBean) {
                            // New works keep at most 8 entries.
                            if (novelRecomBean.getList().size() > 8) {
                                // A 15-item reply is cut to items 0 to 7, and a reply of exactly 8
                                // is stored as received.
                                result.setNewNovelList(novelRecomBean.getList().subList(0, 8));
                            } else {
                                result.setNewNovelList(novelRecomBean.getList());
                            }
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });

            //畅销小说
            NovelApiClient.getInstance().getSellNovels(cacheControl, 1, 15)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<NovelRecomBean>() {
                        @Override
                        protected void onSuccess(NovelRecomBean data) {
                            // The reply list is read once and reused, so the emptiness check, the
                            // size check and the stored sublist all refer to the same list.
                            List<NovelListBean> dataList = data.getList();
                            // Best sellers keep at most 6. Unlike the sections above, an empty
                            // reply leaves this section unset.
                            if (ListUtils.isNotEmpty(dataList)) {
                                // A reply of 7 or more entries keeps items 0 to 5; one to six
                                // entries are stored whole.
                                if (dataList.size() > 6) {
                                    result.setSaleNovelList(dataList.subList(0, 6));
                                } else {
                                    result.setSaleNovelList(dataList);
                                }
                            }
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            novelActionCount.decrementAndGet();
                            if (actionRequestCount.decrementAndGet() == 0) {
                                NovelRecommendLoader.this.emitResult(subject, result);
                            }
                        }
                    });
        }

        //小说更新列表
        NovelApiClient.getInstance().getUpdateNovels(cacheControl, novelType, 10)
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NovelRecomBean>() {
                    @Override
                    protected void onSuccess(NovelRecomBean data) {
                        // This callback runs for every novelType. For types other than 1 it is the
                        // only request, and since actionRequestCount starts at 1 there, its
                        // decrement always emits the result.
                        List<NovelListBean> dataList = data.getList();
                        // Fetched for every novelType; an empty reply leaves the field unset.
                        if (ListUtils.isNotEmpty(dataList)) {
                            result.setUpdateNovelList(dataList);
                        }
                        if (actionRequestCount.decrementAndGet() == 0) {
                            NovelRecommendLoader.this.emitResult(subject, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For a type other than 1, a failure here takes novelActionCount from 1 to
                        // 0, telling the caller nothing loaded, and a result with no sections set
                        // is still emitted.
                        novelActionCount.decrementAndGet();
                        if (actionRequestCount.decrementAndGet() == 0) {
                            NovelRecommendLoader.this.emitResult(subject, result);
                        }
                    }
                });

        // Nothing is emitted until every request has finished. A request that neither succeeds nor
        // fails keeps the count above zero, and the subscriber waits indefinitely.
        return subject.asObservable();
    }


    /**
     * Emits the combined result once and then completes; the countdown ensures this runs a single
     * time per call.
     */
    private void emitResult(PublishSubject<NovelRecommendResult> subject, NovelRecommendResult result) {
        // Subscribers receive the result on the main thread, since every callback that reaches
        // this method runs there.
        subject.onNext(result);
        // After completion the subject ignores further onNext calls, and a subscriber that arrives
        // later gets only the completion, never the result.
        subject.onCompleted();
    }
}
