/*
 * Drives a comic reader. It keeps a window of loaded chapters, firstIndex to lastIndex, over
 * readData.chapterInfoList, fetches chapter content and page lists through ReadRepository and the
 * API clients on background schedulers, and hands the results to ReadOverlayView on the main
 * thread. Loading starts in loadChapterList, which feeds setChapterList; that picks the start
 * chapter and calls loadChapterContent. loadChapterContent chooses a path from the unlock state,
 * the video flag and the refreshing flag, and each successful path ends in dispatchChapterPages,
 * which indexes the pages and then replaces or appends them. The flags isLoadingNextChapter and
 * isLoadingPreChapter in readData stop overlapping loads in each direction and are cleared on the
 * finish paths. Chapter purchase, read tickets, comments, preloading, tap zones and two tip
 * animations make up the rest.
 */
package com.solmetec.mkz.business.read;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.functions.Func1;
import com.umeng.app.pro.OnPageListener;
import com.umeng.app.pro.ReadAdManager;
import com.umeng.app.pro.ResultCallback;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.StyleFactory;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.ReadTicketListResult;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.AdvertApiClient;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ChapterBuyResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicChapterLikeBean;
import com.solmetec.mkz.bean.ComicContent;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.bean.UserRankInfo;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.main.bookshelf.BuyComicListFragment;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.views.ReadNoticeToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Most reading state lives in the ReadPresenterData passed to the constructor, which the presenter
 * stores and mutates in place, so the caller sees every change to indexes, ids, flags and chapter
 * lists. The fields below hold only what this presenter tracks for itself.
 */
public class ReadPresenter implements ReadPresenterView {
    /**
     * Chapters whose reader ranking was already requested. loadChapterRank adds a chapter before
     * its request, so each chapter (by equals) is queried at most once per presenter, even if that
     * request fails.
     */
    List<ChapterInfo> loadedChapters = new ArrayList<>();
    ReadOverlayView view;
    ReadRepository dataSource;
    OnPageListener readRecord;
    ReadPresenterData readData;
    /**
     * One slot shared by buyChapter, refreshChapterList and useReadTicket. Each of them overwrites
     * it, and their callbacks dismiss whatever dialog it holds at that moment.
     */
    Dialog loadingDialog;
    /**
     * Taken from readData.isAutoBuy at construction. buyChapter compares the requested autoBuy
     * with this value to decide whether to call fetchUserTaskResult.
     */
    boolean autoBuy;
    /**
     * Changed only through setRefreshing. loadChapterContent, loadChapterPage and onChapterBought
     * take their video-content path only while it is true.
     */
    private boolean refreshing;
    UserManager userManager;
    /**
     * lastLoadTime and lastContent let fetchChapterContent reuse the previous result for the same
     * chapter when less than 1000 ms have passed.
     */
    long lastLoadTime;
    ComicContent lastContent;
    /**
     * Stays null until loadAdverts receives a list that is non-empty after filtering. An empty
     * result keeps the previous list.
     */
    private List<ReadAdvert> readAdverts;

    /**
     * Both chapter ids are set to initialChapterId so that setChapterList can find the start
     * chapter by id. If initialChapterId is null, setChapterList starts at index 0 instead.
     */
    public ReadPresenter(ReadRepository dataSource, ReadOverlayView view, ReadPresenterData activityExtras, String initialChapterId) {
        this.dataSource = dataSource;
        this.view = view;
        this.readData = activityExtras;
        this.autoBuy = activityExtras.isAutoBuy;
        activityExtras.lastChapterId = initialChapterId;
        activityExtras.firstChapterId = initialChapterId;

        userManager = UserManager.getInstance();
        getGold();
    }

    /**
     * With no page yet, or past the total page count, the next chapter is requested when
     * hasNextChapter() reports a chapter after lastIndex. The page is turned in every case.
     */
    public void scrollForward() {
        ChapterPage chapterPage = readData.chapterPage;
        if (chapterPage == null || chapterPage.getPageIndex() > readData.chapterPage.getTotalPageCount()) {
            if (hasNextChapter()) {
                requestNextChapter(false);
            }
        }
        // The page turn is requested right away. It does not wait for the chapter load started
        // above, which finishes later on the main thread.
        view.turnToNextPage();
    }

    /**
     * At page index 0 or below, or with no page, the previous chapter is loaded only when
     * hasPreviousChapter() holds. Otherwise the page is turned back.
     */
    public void scrollBackward() {
        ChapterPage chapterPage = readData.chapterPage;
        if (chapterPage == null || chapterPage.getPageIndex() <= 0) {
            if (hasPreviousChapter()) {
                loadPreChapter(false);
            }
        } else {
            // Only taken when the current page index is 1 or more. The branch that loads a
            // previous chapter does not turn the page itself.
            view.turnToPrevPage();
        }
    }

    @Override
    public void resetPage() {
        view.resetPage();
    }

    @Override
    public ReadPresenterData getData() {
        return readData;
    }

    @Override
    public void loadNextChapter() {
        view.loadNextChapter();
    }

    @Override
    public boolean isPortrait() {
        // toggleOrientation and appendPages write 1 or 0 here. isPortrait, getScreenWidth and
        // getScreenHeight all read it, so one write changes every tap zone in onTap.
        return readData.orientation == 1;
    }

    @Override
    public boolean hasNextChapter() {
        if (readData == null || readData.chapterInfoList == null) {
            return false;
        }
        // lastIndex is the last chapter in the loaded window. For example, with 5 chapters,
        // lastIndex 3 gives 4 < 5, which is true, and lastIndex 4 gives false.
        return (readData.lastIndex + 1) < readData.chapterInfoList.size();
    }

    @Override
    public boolean isAutoBuy() {
        return autoBuy;
    }

    @Override
    public void loadReadTickets() {
        // The ticket list is stamped with this comic's id before it is stored in UserManager,
        // together with its count. Errors are ignored, which leaves the stored tickets unchanged.
        dataSource.fetchReadTickets(readData.comicBean)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReadTicketListResult>() {
                    @Override
                    public void call(ReadTicketListResult readTicketListResult) {
                        readTicketListResult.setComicId(readData.comicId);
                        UserManager.getInstance().setReadTicketList(readTicketListResult);
                        UserManager.getInstance().setReadTicketCount(view.getContext(), readTicketListResult.getCount());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public String getFirstChapterId() {
        // chapterIdMap is a list filled in load order by indexChapterPages. Entry 0 is the first
        // chapter indexed in this session, which after a previous-chapter load is not the lowest
        // chapter index in the window.
        if (readData != null && ListUtils.isNotEmpty(readData.chapterIdMap)) {
            return readData.chapterIdMap.get(0);
        }
        return "";
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return readData.chapterInfoList;
    }

    @Override
    public ChapterPage getCurrentPage() {
        return readData.chapterPage;
    }

    @Override
    public int getLoadedChapterCount() {
        // Counts entries, not distinct chapters, because indexChapterPages appends an id on every
        // call.
        if (readData != null) {
            List<String> chapterIdMap = readData.chapterIdMap;
            if (chapterIdMap != null)
                return chapterIdMap.size();
        }
        return 0;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void loadRecommend() {
        // The 30-second timeout and bindLifecycle cut the request short on slow networks or when
        // the view goes away. A failure is silent and leaves recommendList as it was.
        dataSource.fetchComicRecommend()
                .timeout(30, TimeUnit.SECONDS)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult comicBeanResult) {
                        // Keeps the list that getDataList(10) returns and passes the same list to
                        // the view.
                        readData.recommendList = comicBeanResult.getDataList(10);
                        view.showRecommend(readData.recommendList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public ChapterInfo getCurrentChapter() {
        return readData.chapterInfo;
    }

    @Override
    public boolean hasPreviousChapter() {
        // Depends only on the start of the loaded window. With firstIndex 0 there is nothing
        // before it, even when later chapters are loaded.
        return readData.firstIndex > 0;
    }

    @Override
    public List<ReadAdvert> getAdverts() {
        return readAdverts;
    }

    /**
     * Retries the chapter at lastIndex itself, not lastIndex + 1. requestNextChapter advanced
     * lastIndex before its load failed and does not move it back on failure.
     */
    @Override
    public void reloadNextChapter() {
        if (readData.isLoadingNextChapter) {
            // drop this request
            return;
        }

        view.resetNextLoadState();
        readData.isLoadingNextChapter = true;
        ChapterInfo chapter = readData.chapterInfoList.get(readData.lastIndex);
        readData.lastChapterId = chapter.getChapterId();
        LogUtils.log("DataOpt1", "reloadNextChapter");
        // isNext is true and isSwipe is false, so on success the pages are appended after the
        // current ones and the load state is set to 1.
        loadChapterContent(chapter, null, false, readData.isAutoBuy, true, false, false);
    }

    @Override
    public void reloadChapter() {

        // Load state 0 is set at the start of every foreground load in this class. Success sets 1
        // and failure sets 3.
        view.setLoadState(0);
        if (ListUtils.isEmpty(readData.chapterInfoList)) {
            // With no chapter list yet, the whole list is fetched again. setChapterList then picks
            // the chapter and loads it.
            loadChapterList(true);
        } else {
            // Collapses the window to the single chapter at lastIndex, so the chapters before and
            // after are loaded again as the reader moves.
            int index = (readData.firstIndex = readData.lastIndex);
            ChapterInfo chapterInfo = readData.chapterInfoList.get(index);
            loadChapterRank(chapterInfo);
            // Passes lastReadPageId so the reader returns to the same page. changeQuality sets
            // that id before it calls this method.
            loadChapterContent(chapterInfo, readData.lastReadPageId, true, readData.isAutoBuy, false, false, false);
        }
        List<ComicBean> recommendList = readData.recommendList;
    }

    @Override
    public boolean isReelMode() {
        return readData.isReelMode;
    }

    @Override
    public int getScreenWidth() {
        // In landscape the reader's width is the device height, so the two DeviceInfo values swap
        // with the orientation.
        return isPortrait() ? DeviceInfo.screenWidth : DeviceInfo.screenHeight;
    }

    @Override
    public void preloadNextPages() {
        int maxCount = 0;
        // The budget is 10 images when getNetworkType returns 1 and 6 otherwise. The same budget
        // covers this chapter and the next one.
        if (NetworkUtils.getNetworkType(view.getContext()) == 1) {
            maxCount = 10;
        } else {
            maxCount = 6;
        }
        // chapterPage is set by setCurrentPage, and chapterUrlMap is filled by indexChapterPages.
        // Without either, there is nothing to prefetch.
        if (readData.chapterPage == null || readData.chapterUrlMap == null) {
            return;
        }
        List<String> urlList = readData.chapterUrlMap.get(readData.chapterPage.getChapterIndex());
        // Example: on page 3 of a 20-page chapter with a budget of 6, url positions 4 to 9 are
        // prefetched. The loop also stops at the url count and at the page's total page count.
        int currentIndex = readData.chapterPage.getPageIndex() + 1;
        int pageCount = urlList.size();
        int preloadCount = 0;
        int loopCount = 0;
        int i = currentIndex;
        while (i < pageCount && (loopCount < maxCount) && i < readData.chapterPage.getTotalPageCount()) {
            // Prefetching happens only while the context is an Activity that is not finishing.
            // loopCount still counts the skipped positions, so they use up the budget.
            // preloadCount counts only real prefetches.
            if (view.getContext() instanceof Activity) {
                if (!view.isFinishing()) {
                    LogUtils.print("lost_boy" + "index = " + i + ", url = " + ImageQualityUtil.getImageUrl(urlList.get(i), readData.chapterPage.getImageQuality()));
                    // The prefetch url is built with an empty quality string, while the log line
                    // uses the page's image quality.
                    com.github.biv.BigImageViewer.prefetch(Uri.parse(ImageQualityUtil.getImageUrl(urlList.get(i), "")));
                    preloadCount++;
                }
            }
            i++;
            loopCount++;
        }
        //当前章节预加载数量不足时，继续预加载下一章节
        int chapterIndex = readData.chapterPage.getChapterIndex() + 1;
        LogUtils.print("lost_boy" + "**index nextChapterIndex =  " + chapterIndex);
        // Checks that a next chapter exists in the list before reading it. preloadCount now
        // decides whether images of that chapter are fetched too.
        if (chapterIndex < readData.chapterInfoList.size()) {
            final ChapterInfo chapterInfo = readData.chapterInfoList.get(chapterIndex);
            LogUtils.print("lost_boy" + "**index chapterInfo =  " + chapterInfo.getShowNumber());
            // Example: with a budget of 10 and 4 images already prefetched, leftCount is 6, so the
            // first 6 urls of the next chapter are prefetched.
            if (preloadCount < maxCount) {
                int leftCount = maxCount - preloadCount;
                List<String> nextUrlList = readData.chapterUrlMap.get(chapterIndex);
                if (!ListUtils.isEmpty(nextUrlList)) {
                    int size = nextUrlList.size();
                    for (int j = 0; j < size; j++) {
                        if (j < leftCount && j < nextUrlList.size()) {
                            if (view.getContext() instanceof Activity) {
                                if (!view.isFinishing()) {
                                    LogUtils.print("lost_boy" + "预加载**index = " + j + ", url = " + ImageQualityUtil.getImageUrl(nextUrlList.get(j), readData.chapterPage.getImageQuality()));
                                    com.github.biv.BigImageViewer.prefetch(Uri.parse(ImageQualityUtil.getImageUrl(nextUrlList.get(j), "")));
                                }
                            }
                        }
                    }
                    // Returning here skips the content request below, because a chapter with urls
                    // in chapterUrlMap has already been indexed. The request is reached only when
                    // the budget is used up or the next chapter has no urls yet.
                    return;
                }
            }
            // Only chapters that cost 0 for this user, as getChapterPrice works it out, are
            // requested ahead of time. Paid chapters wait for an explicit load.
            if (getChapterPrice(chapterInfo) == 0) {
                // chapterIdMap holds every chapter indexed so far. Finding the id there means its
                // pages are already in memory, so no second request is made.
                if (readData.chapterIdMap != null && readData.chapterIdMap.contains(chapterInfo.getChapterId())) {
                    LogUtils.print("已经请求过了 ");
                    return;

                }
                checkNetwork(chapterInfo.getChapterId());

                // preloadChapter runs inside fromCallable on the io scheduler. preloadChapter
                // subscribes to its own request and observes it on the main thread, so nothing is
                // emitted here except null.
                Observable.fromCallable(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        preloadChapter(chapterInfo, chapterIndex);
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<Void>() {
                    @Override
                    protected void onSuccess(Void aVoid) {

                    }
                });
            }
        }

    }

    void checkNetwork(String chapterId) {
        NetworkUtils.isConnected(BaseApplication.getInstance());
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public OnPageListener getReadRecord() {
        return readRecord;
    }

    /**
     * With showLoading true, the read tickets are refreshed alongside the chapter list. Each
     * branch below ends in setChapterList, or in the local cache when the network chain fails.
     */
    public void loadChapterList(boolean showLoading) {
        if (showLoading) {
            // showLoading here calls loadReadTickets(), which refreshes the read tickets alongside the
            // chapter list.
            loadReadTickets();
        }
        Observable<List<ChapterInfo>> chapterObservable = dataSource.fetchChapterList(true, readData.comicBean);
        // Likes are requested only when logged in. Otherwise a single null list is emitted, so the
        // flatMap chain still runs and chapterLikeList becomes null.
        Observable<List<ComicChapterLikeBean>> likesSource = AccountUtils.isLogin() ? dataSource.fetchChapterLikes(readData.comicBean.getComicId()) : Observable.just((List<ComicChapterLikeBean>) null);
        // An empty is_ad on the comic means its detail has not been merged in yet. That branch
        // fetches the detail first, and the other branch goes straight to likes and chapters.
        if (TextUtils.isEmpty(readData.comicBean.getIs_ad())) {
            Observable<List<ComicChapterLikeBean>> finalLikesSource = likesSource;
            dataSource.fetchComicDetail(readData.comicBean.getComicId())
                    .flatMap(new Func1<ComicDetail, Observable<List<ComicChapterLikeBean>>>() {
                        @Override
                        public Observable<List<ComicChapterLikeBean>> call(ComicDetail comicDetail) {
                            //用漫画详情补全本地漫画信息
                            readData.comicBean.setIs_ad(comicDetail.getIs_ad());
                            readData.comicBean.setIs_coupon(comicDetail.getIs_coupon());
                            // The status is stored as a string built from the detail's status. The
                            // error handler below compares getStatus() with 0 to decide between
                            // the offline screen and the cache.
                            readData.comicBean.setStatus("" + comicDetail.getStatus());
                            // The view is told about the merged comic before the chapter list
                            // arrives.
                            view.updateComic(readData.comicBean);
                            return finalLikesSource;
                        }
                    })
                    .flatMap(new Func1<List<ComicChapterLikeBean>, Observable<List<ChapterInfo>>>() {
                        @Override
                        public Observable<List<ChapterInfo>> call(List<ComicChapterLikeBean> chapterLikeLists) {
                            readData.chapterLikeList = chapterLikeLists;
                            return chapterObservable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .cache()
                    .subscribe(new Action1<List<ChapterInfo>>() {
                        @Override
                        public void call(List<ChapterInfo> list) {
                            setChapterList(list, false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A comic status of 0 shows the offline screen with load state 1. Any
                            // other status falls back to the chapter list stored by
                            // ComicCacheManager.
                            if (readData.comicBean.getStatus() == 0) {
                                view.setLoadState(1);
                                view.showComicOffline();
                            } else {

                                // The cache is read on the io scheduler and delivered on the main
                                // thread, because setChapterList touches the view. A cache failure
                                // ends in load state 3.
                                Observable.fromCallable(new Callable<List<ChapterInfo>>() {
                                    @Override
                                    public List<ChapterInfo> call() throws Exception {
                                        return ComicCacheManager.getChapterInfos(readData.comicBean.getComicId());
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<List<ChapterInfo>>() {
                                            @Override
                                            public void call(List<ChapterInfo> result) {
                                                setChapterList(result, false);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable t) {
                                                view.setLoadState(3);
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // When is_ad is already known, the detail request is skipped. Likes are fetched first
            // and then the chapter list, under a 30-second timeout.
            likesSource
                    .flatMap(new Func1<List<ComicChapterLikeBean>, Observable<List<ChapterInfo>>>() {
                        @Override
                        public Observable<List<ChapterInfo>> call(List<ComicChapterLikeBean> chapterLikeLists) {
                            readData.chapterLikeList = chapterLikeLists;
                            return chapterObservable;
                        }
                    }).compose(view.bindLifecycle())
                    .timeout(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ChapterInfo>>() {
                        @Override
                        public void call(List<ChapterInfo> list) {
                            setChapterList(list, false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Same cache fallback as the other branch, without the status check,
                            // since the comic detail was not fetched here.
                            Observable.fromCallable(new Callable<List<ChapterInfo>>() {
                                @Override
                                public List<ChapterInfo> call() throws Exception {
                                    return ComicCacheManager.getChapterInfos(readData.comicBean.getComicId());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<List<ChapterInfo>>() {
                                        @Override
                                        public void call(List<ChapterInfo> result) {
                                            setChapterList(result, false);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable t) {
                                            view.setLoadState(3);
                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    public void reloadPreChapter() {
        // Uses the same guard as loadPreChapter, so a retry cannot start while a previous-chapter
        // load is running.
        if (readData.isLoadingPreChapter) {
            // drop this request
            return;
        }
        view.resetPrevLoadState();
        readData.isLoadingPreChapter = true;
        // When the window holds one chapter, the previous chapter is its neighbour one index back,
        // clamped at 0. Otherwise firstIndex already points at the chapter that loadPreChapter
        // moved to and failed on. Example: first 5 and last 5 reloads 4, while first 3 and last 5
        // reloads 3.
        if (readData.lastIndex == readData.firstIndex) {
            readData.firstIndex--;
            if (readData.firstIndex < 0) {
                readData.firstIndex = 0;
            }
        }

        ChapterInfo chapterInfo = readData.chapterInfoList.get(readData.firstIndex);
        readData.firstChapterId = chapterInfo.getChapterId();
        // isPrev and isSwipe are both true, so on success the pages are put in front without
        // changing the load state.
        loadChapterContent(chapterInfo, null, false, readData.isAutoBuy, false, true, true);
    }

    /**
     * Returns the price this user pays for the chapter. A VIP chapter is free for a VIP user. A
     * non-VIP chapter gets the VIP discount rounded up: price 10 with factor 0.85 gives ceil(8.5)
     * = 9, and factor 0.8 gives 8. Users without VIP pay the list price, and a price of 0 or less
     * returns 0.
     */
    private int getChapterPrice(ChapterInfo chapterInfo) {
        if (chapterInfo.getPrice() > 0) {
            if (userManager.isVip()) {
                if (chapterInfo.isVip()) {
                    return 0;
                } else {
                    if (AccountUtils.hasDiscount()) {
                        return (int) Math.ceil(chapterInfo.getPrice() * AccountUtils.getVipDiscount());
                    }
                    return chapterInfo.getPrice();
                }
            } else {
                return chapterInfo.getPrice();
            }
        } else {
            //免费章节
            return 0;
        }
    }

    /**
     * The notice is built with a fixed message and 2500 as its length argument. The two property
     * sets move translationY from 0 to 50 and from 50 back to 0, each with a duration of 200, and
     * order is passed through to show().
     */
    public void showFirstReaderToast(int order) {
        ReadNoticeToast toast = ReadNoticeToast.makeNotice(view.getContext(), "恭喜您！成为阅读本章节的第1人", 2500);
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationY", 0, 50.0f);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", 50.0f, 0);
        toast.setAnimations(new PropertyValuesHolder[]{pvh1}, new PropertyValuesHolder[]{pvh2}, 200, 200);
        toast.show(order);
    }

    /**
     * In reel mode a reversed call scrolls forward by half of getScreenHeight(), and any other call
     * scrolls back by two fifths. In paged mode reversed turns forward and otherwise backward.
     */
    @Override
    public void turnPage(boolean isReversed) {
        if (isReelMode()) {
            if (isReversed) {
                view.scrollPage(getScreenHeight() / 2);
            } else {
                // On a 1920-pixel reader height, the reversed case scrolls +960 and this case
                // scrolls -768, since -1920 / 5 is -384 before it is doubled.
                view.scrollPage(-getScreenHeight() / 5 * 2);
            }
        } else {
            if (isReversed) {
                scrollForward();
            } else {
                scrollBackward();
            }
        }
    }

    /**
     * The comment page has only an id, chapter id, index and title. indexChapterPages later gives
     * it a page index and total count like any other page.
     */
    private void addCommentPage(List<ChapterPage> chapterPages, int index, ChapterInfo chapterInfo) {
        ChapterPage commentPage = new ChapterPage();
        commentPage.setPageId("iscomment");
        commentPage.setChapterId(chapterInfo.getChapterId());
        commentPage.setChapterIndex(index);
        commentPage.setTitle(chapterInfo.getTitle());
        chapterPages.add(commentPage);
    }

    /**
     * Returns -1000 when no user is logged in, a value that cannot be a gold balance. The
     * constructors call this method and ignore the result.
     */
    @Override
    public long getGold() {
            if (UserManager.isLogin()) {
                return userManager.getGold2();
            }
        return -1000;
    }

    @Override
    public void loadPreChapter(boolean isScrollPrev) {
        // Drops the call while a previous-chapter load is in flight. Each finish path clears this
        // flag, through dispatchChapterPages or the failure handlers.
        if (readData.isLoadingPreChapter) {
            // drop this request
            return;
        }

        // preCount is the list position of the chapter now on screen, or -1 if there is none.
        // Example: current chapter 6 with firstIndex 4 gives 4 < 5, so a scroll-triggered call
        // returns, because chapter 5 is already loaded before the current one.
        int preCount = getChapterList().indexOf(readData.chapterInfo);
        // has loaded
        if (readData.firstIndex < preCount - 1) {
            if (isScrollPrev) {

                readData.isLoadingPreChapter = false;
                // has pre chapter and do nothing

                LogUtils.log("DataOpt2", "loadPreChapter加载return");
                return;
            }
        }

        readData.isLoadingPreChapter = true;
        // firstIndex is lowered before the list is read, so callers are expected to check
        // hasPreviousChapter() first, as scrollBackward does.
        readData.firstIndex--;
        if (readData.chapterInfoList == null) {
            return;
        }
        ChapterInfo chapterInfo = readData.chapterInfoList.get(readData.firstIndex);
        readData.firstChapterId = chapterInfo.getChapterId();
        if (!isScrollPrev) {
            view.setLoadState(0);
        }
        // isPrev is true. When the load comes from a scroll, isSwipe is true and the load state is
        // left alone.
        loadChapterContent(chapterInfo, null, false, readData.isAutoBuy, false, true, isScrollPrev);
    }

    /**
     * Does the same initialisation as the other constructor. It reads isAutoBuy and sets both
     * chapter ids from initialChapterId.
     */
    public ReadPresenter(ReadRepository dataSource, ReadOverlayView view, ReadPresenterData readData, @NonNull List<ChapterInfo> chapterInfoList, @NonNull String initialChapterId, List<ComicBean> recommendList) {
        this.dataSource = dataSource;
        this.view = view;
        this.readData = readData;
        this.autoBuy = readData.isAutoBuy;
        readData.lastChapterId = initialChapterId;
        readData.firstChapterId = initialChapterId;

        userManager = UserManager.getInstance();
        getGold();

    }

    /**
     * Runs before every hand-off of pages to the view. It records the chapter's page count, gives
     * each page its chapter index, 1-based page index and total count, collects image urls for the
     * preloaders, and appends the chapter id. The pages must be non-empty, and chapterIdMap and
     * chapterUrlMap must already exist.
     */
    void indexChapterPages(List<ChapterPage> pages, int chapterIndex) {
        readData.chapterInfoList.get(chapterIndex).setPageSize(pages.size());
        List<String> urlList = new ArrayList<>();
        // Only the last page is checked. appendExtraPages adds the ad page before the comment
        // page, so when both exist the last page is the comment. Example: ten images plus "isad"
        // give a total of 10, while ten images plus "isad" and "iscomment" give a total of 12.
        boolean hasAd = TextUtils.equals(pages.get(pages.size() - 1).getPageId(), "isad");
        int count = pages.size();
        for (int i = 0; i < count; i++) {
            ChapterPage page = pages.get(i);
            page.setChapterIndex(chapterIndex);
            if (hasAd) {
                page.setTotalPageCount(count - 1);
            } else {
                page.setTotalPageCount(count);
            }
            // The ad page keeps its 0-based list position. In the second example above, the images
            // get indexes 1 to 10, the ad page 10 and the comment page 12.
            if (TextUtils.equals(page.getPageId(), "isad")) {
                page.setPageIndex(i);
            } else {
                page.setPageIndex(i + 1);
            }
            // Ad, comment, placeholder and video pages have no image, so url positions match page
            // positions only for the image pages at the front.
            if (!TextUtils.isEmpty(page.getImage())) {
                urlList.add(page.getImage());
            }
        }
        // The id is appended on every call, so a chapter indexed twice appears twice. preloadNextPages
        // and preloadPrePages call contains() on this list to avoid requesting a chapter again.
        readData.chapterIdMap.add(pages.get(0).getChapterId());
        LogUtils.print("**index" + "  添加章节索引   chapterIndex = " + chapterIndex);
        // The url list for this chapter index replaces any earlier one. That is what
        // preloadNextPages and preloadPrePages read.
        readData.chapterUrlMap.put(chapterIndex, urlList);
    }

    @Override
    public void setReadRecord(OnPageListener readRecord) {
        this.readRecord = readRecord;
    }

    @Override
    public void showChapterBuy(ChapterInfo chapterInfo, ChapterPage page) {
        // Looks for this comic in the limited-free list and passes the matching entry, or null, to
        // the view's purchase UI. A failed request also shows the purchase UI, with null.
        dataSource.fetchLimitedFreeComics()
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicLimitedFreeBean>>() {
                    @Override
                    public void call(List<ComicLimitedFreeBean> comicLimitedFreeBeanList) {
                        ComicLimitedFreeBean limitedFree;
                        if (readData.comicBean != null && ListUtils.isNotEmpty(comicLimitedFreeBeanList)) {
                            for (int i = 0; i < comicLimitedFreeBeanList.size(); i++) {
                                limitedFree = comicLimitedFreeBeanList.get(i);
                                if (TextUtils.equals(limitedFree.getComic_id(), readData.comicBean.getComicId())) {
                                    view.showChapterBuy(chapterInfo, page, limitedFree);
                                    return;
                                }
                            }
                        }
                        limitedFree = null;
                        view.showChapterBuy(chapterInfo, page, limitedFree);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showChapterBuy(chapterInfo, page, null);
                    }
                });
    }

    public void setChapterList(List<ChapterInfo> chapterList, boolean isAction) {
        // The repository is released before the new list is applied. refreshChapterList does the
        // same when it replaces the list.
        dataSource.release();
        ReadingUtils.markDownloadedFromCache(chapterList, readData.comicId);
        readData.chapterInfoList = chapterList;
        // The list must be non-empty. Its first chapter is the fallback start whenever the saved
        // position cannot be used.
        ChapterInfo chapterInfo = chapterList.get(0);
        if (readData.firstChapterId == null || readData.lastChapterId == null) {
            //没有上次的阅读位置，从第一章开始
            readData.firstIndex = 0;
            readData.lastIndex = 0;
            readData.lastChapterId = chapterInfo.getChapterId();
            readData.firstChapterId = chapterInfo.getChapterId();
        } else {
            // Looks up firstChapterId. Both constructors set it equal to lastChapterId, so the
            // reader starts where it left off.
            int index = indexOfChapter(readData.firstChapterId, chapterList);
            if (index == -1) {
                //上次阅读的章节已不在列表中，从第一章开始
                readData.firstIndex = 0;
                readData.lastIndex = 0;
                readData.lastChapterId = chapterInfo.getChapterId();
                readData.firstChapterId = chapterInfo.getChapterId();
            } else {
                readData.lastIndex = index;
                readData.firstIndex = index;
                // isAction marks the start chapter as bought right after the list is set. Callers
                // that pass false leave the purchase state as the list reports it.
                if (isAction) {
                    readData.chapterInfoList.get(index).setHasBought(true);
                }
                chapterInfo = chapterList.get(index);
            }
        }
        loadChapterRank(chapterInfo);
        // showProgressIView is true, so a successful page load also sets load state 1, and the
        // pages replace whatever the view showed.
        loadChapterContent(chapterInfo, readData.lastReadPageId, true, readData.isAutoBuy, false, false, false);
    }

    @Override

    public void loadAdverts() {
        // Returns early for one device brand string, and loads no adverts there.
        if (StringUtils2.isNotEmpty(ReadingUtils.getBrand())) {
            if ("samsung".equals(ReadingUtils.getBrand())) {
                return;
            }
        }
        // The level sent with the banner request is "2" for a super VIP, "1" for a VIP and "0"
        // otherwise. The super VIP check comes first, so it wins when both hold.
        String private_down = "0";
        if (AccountUtils.isSuperVip()) {
            private_down = "2";
        } else if (AccountUtils.isVip()) {
            private_down = "1";
        }
        // The ad style's own loading is started with no callback. appendExtraPages later asks the
        // same factory whether type-one ads are available.
        StyleFactory.createStyle(0).loadAds((ResultCallback) null);
        // This chain has no observeOn, so onSuccess runs on whatever thread the request emits on.
        // The view is notified from there.
        AdvertApiClient.getAdvertApi().getReadBannerAdverts(DeviceInfo.phoneType, "104", DeviceInfo.channel, String.valueOf(DeviceInfo.versionCode), private_down).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<List<ReadAdvert>>() {
            @Override
            protected void onSuccess(List<ReadAdvert> readAdverts) {
                List<ReadAdvert> readAdvertList = new ArrayList<>();
                AdvertFilter.getInstance().addAllVisible(readAdverts, readAdvertList);
                if (ListUtils.isNotEmpty(readAdvertList)) {
                    ReadPresenter.this.readAdverts = readAdvertList;
                    view.onAdvertsLoaded();
                }
            }
        });

    }

    /**
     * A linear scan that returns the first chapter with an equal id, or -1. setChapterList uses -1
     * to restart from the first chapter.
     */
    private int indexOfChapter(String chapterId, List<ChapterInfo> chapterList) {
        for (int i = 0, count = chapterList.size(); i < count; i++) {
            if (TextUtils.equals(chapterList.get(i).getChapterId(), chapterId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void loadComments(String comicId) {
        // Requests page 1 with a size of 3 and shows up to three comments. Errors and completion
        // are ignored.
        CommentApiClient.getCommentApi().getComments(comicId, 1, 3, "101", "2")
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<CommentListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommentListResult commentListResult) {
                        List<CommentBean> list = commentListResult.getDataList(3);
                        view.showComments(list);
                    }
                });
    }

    @Override
    public int getScreenHeight() {
        return isPortrait() ? DeviceInfo.screenHeight : DeviceInfo.screenWidth;
    }

    @Override
    public void setCurrentChapter(ChapterInfo chapterInfo) {
        readData.chapterInfo = chapterInfo;
    }

    @Override
    public void loadCommentCount(String comicId) {
        // With a connection the request uses CacheControls.cacheKey(0, 86400). Offline it forces
        // the cache, so a count stored earlier can still be shown.
        String cacheControl = NetworkUtils.isConnected(view.getContext()) ? CacheControls.cacheKey(0, 86400) : CacheControls.forceCache;
        ComicApiClient.getInstance(view.getContext()).getComicInfoCount(comicId, cacheControl)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ComicDetailCount>() {
                    @Override
                    protected void onSuccess(ComicDetailCount comicDetailCount) {
                        if (comicDetailCount != null) {
                            view.showCommentCount(comicDetailCount.getCommentNum());
                        }
                    }
                });

    }

    /**
     * Timeline: the image drops in over 300 ms. From 300 ms its background steps through five
     * frames for 500 ms while the mask fades to 0.7 over 800 ms. After that, rotation to 270°, the
     * move back down and the fade to 0 all end by 1300 ms, for about 2100 ms in total. With
     * screenHeight 1920 and 80 dp as 240 px, yTransY is 120 + 960 = 1080.
     */
    private void playSuccessAnimation(BaseRxActivity activity, View tipView, View maskView, ImageView imageView, ActionCallback actionCallback) {
        imageView.setBackgroundResource(R.drawable.mkz_bm_drawable_cf5);

        int duration = 300;
        int rotationDuration = 1300;
        int translationDuration = 1000;
        int alphaDuration = 1000;
        int alphaDelay = 300;
        int frameDuration = duration + 200;
        int maskDuration = frameDuration + 300;
        float centerTime = DeviceInfo.screenHeight / 2;
        float yTransY = DisplayUtils.dpToPx(80.0f) / 2 + centerTime;
        ObjectAnimator yAnimator1 = ObjectAnimator.ofFloat(imageView, "translationY", yTransY, 0);
        ObjectAnimator yAnimator1z = ObjectAnimator.ofInt(imageView, "backgroundResource", R.drawable.mkz_bm_drawable_cf5, R.drawable.mkz_bm_drawable_cf6, R.drawable.mkz_bm_drawable_cf7, R.drawable.mkz_bm_drawable_cf8, R.drawable.mkz_bm_drawable_cf9);
        ObjectAnimator yAnimator2 = ObjectAnimator.ofFloat(imageView, "rotation", 0, 270);
        ObjectAnimator yAnimator3 = ObjectAnimator.ofFloat(imageView, "translationY", 0, yTransY);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0);
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0, 0.7f);
        yAnimator1.setDuration(duration);
        yAnimator1z.setDuration(frameDuration);
        yAnimator1z.setStartDelay(duration);
        yAnimator2.setDuration(rotationDuration);
        yAnimator3.setDuration(translationDuration);
        yAnimator3.setStartDelay(alphaDelay);
        xAnimator.setDuration(alphaDuration);
        xAnimator.setStartDelay(alphaDelay);
        maskAnimator.setDuration(maskDuration);

        AnimatorSet yAnimatorSet = new AnimatorSet();
        AnimatorSet xANimatorSet = new AnimatorSet();
        xANimatorSet.play(yAnimator1).with(yAnimator1z).with(maskAnimator);
        yAnimatorSet.play(yAnimator2).with(yAnimator3).with(xAnimator).after(xANimatorSet);
        yAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.print("onAnimationStart=   " + System.currentTimeMillis());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs when the set ends and also when it is cancelled, so the caller
                // hears about both outcomes.
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                LogUtils.print("onAnimationEnd=   " + System.currentTimeMillis());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (actionCallback != null) {
                    actionCallback.execute();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        yAnimatorSet.start();
    }

    @Override
    public void openChapter(int chapterIndex, String pageId) {
        // Collapses the window to the chosen chapter and points both ids at it. Later next and
        // previous loads then start from there.
        readData.lastIndex = chapterIndex;
        readData.firstIndex = chapterIndex;
        ChapterInfo chapterInfo = readData.chapterInfoList.get(chapterIndex);
        readData.lastChapterId = chapterInfo.getChapterId();
        readData.firstChapterId = chapterInfo.getChapterId();
        view.setLoadState(0);
        // isNext and isPrev are both false, so dispatchChapterPages replaces the view's pages and
        // jumps to the page that matches pageId.
        loadChapterContent(chapterInfo, pageId, false, readData.isAutoBuy, false, false, false);
    }

    /**
     * 根据来自云端的漫画章节的内容内容结果来判断展示
     */
    private void addPagesFromContent(int chapterIndex, ChapterInfo chapterInfo, boolean isNext, boolean isPrev, boolean isSwipe, ComicContent comicContent) {
        // Builds one placeholder page with no page id. It carries the chapter's price, VIP flag
        // and access fields so the view can show what is needed to read the chapter. Code "199"
        // additionally sets foreStall.
        List<ChapterPage> pages = new ArrayList<>();
        ChapterPage page = new ChapterPage();
        page.setPageIndex(1);
        page.setChapterIndex(chapterIndex);
        page.setTotalPageCount(1);
        page.setTitle(chapterInfo.getTitle());
        page.setPrice(chapterInfo.getPrice());
        page.setVip(chapterInfo.isVip());
        if ("199".equals(comicContent.getCode())) {
            page.setForeStall(true);
        }
        page.setIs_ad(chapterInfo.getIs_ad());
        page.setIs_read_card(chapterInfo.getIs_read_card());
        page.setIs_gold(chapterInfo.getIs_gold());
        page.setIs_coupon(chapterInfo.getIs_coupon());
        page.setRead_auth_baron(chapterInfo.getRead_auth_baron());
        page.setRead_auth_civilians(chapterInfo.getRead_auth_civilians());
        page.setRead_auth_viscount(chapterInfo.getRead_auth_viscount());
        page.setChapterId(chapterInfo.getChapterId());
        pages.add(page);
        checkNetwork(chapterInfo.getChapterId());

        dispatchChapterPages(chapterIndex, 1, pages, isNext, isPrev, isSwipe);
    }

    @Override
    public void cancelCommentLike(String userNote, final String commentId) {
        // onNext runs for any BaseResult without checking its code. It shows the cancel toast and
        // clears the like in the view. Errors are ignored.
        CommentApiClient.getCommentApi().cancelCommentLike(AccountUtils.userId, AccountUtils.openId, userNote, commentId, "101")
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult result) {
                        view.showToast(view.getContext().getString(com.aliyun.svideo.common.R.string.mkz_novel_comment_cancellike));
                        view.updateCommentLike(false, commentId);
                    }
                });
    }

    /**
     * 根据来自云端的漫画章节的内容内容结果来判断断章节卖完了
     */
    private void addSoldOutPage(int chapterIndex, ChapterInfo chapterInfo, boolean isNext, boolean isPrev, boolean isSwipe) {
        // Same single-page layout as addPagesFromContent, but with the page id "slodout" and
        // without foreStall.
        List<ChapterPage> pages = new ArrayList<>();
        ChapterPage page = new ChapterPage();
        page.setPageId("slodout");
        page.setPageIndex(1);
        page.setChapterIndex(chapterIndex);
        page.setTotalPageCount(1);
        page.setTitle(chapterInfo.getTitle());
        page.setPrice(chapterInfo.getPrice());
        page.setVip(chapterInfo.isVip());
        page.setChapterId(chapterInfo.getChapterId());

        page.setIs_ad(chapterInfo.getIs_ad());
        page.setIs_read_card(chapterInfo.getIs_read_card());
        page.setIs_coupon(chapterInfo.getIs_coupon());
        page.setIs_gold(chapterInfo.getIs_gold());
        page.setRead_auth_baron(chapterInfo.getRead_auth_baron());
        page.setRead_auth_civilians(chapterInfo.getRead_auth_civilians());
        page.setRead_auth_viscount(chapterInfo.getRead_auth_viscount());

        pages.add(page);

        checkNetwork(chapterInfo.getChapterId());

        dispatchChapterPages(chapterIndex, 1, pages, isNext, isPrev, isSwipe);
    }

    /**
     * 根据来自云端的漫画章节的内容内容结果来判断断章节是视频章节
     */
    private void addChapterPages(ComicContent comicContent, int chapterIndex, ChapterInfo chapterInfo, boolean isNext, boolean isPrev, boolean isSwipe) {
        // Video chapters always open at page 1 because buildVideoPages makes exactly one page.
        List<ChapterPage> pages = buildVideoPages(comicContent, chapterIndex, chapterInfo);
        checkNetwork(chapterInfo.getChapterId());
        dispatchChapterPages(chapterIndex, 1, pages, isNext, isPrev, isSwipe);
    }

    /**
     * 根据来自云端的漫画章节的内容内容结果来构建视频章节
     */
    List<ChapterPage> buildVideoPages(ComicContent comicContent, int chapterIndex, ChapterInfo chapterInfo) {
        // The single page has the id "video", is flagged as video and shown, and carries the video
        // id from the content. The access fields are copied as in the other single-page builders.
        List<ChapterPage> pages = new ArrayList<>();
        ChapterPage page = new ChapterPage();
        page.setPageId("video");
        page.setVideo(true);
        page.setShow(true);
        page.setPageIndex(1);
        page.setChapterIndex(chapterIndex);
        page.setTotalPageCount(1);
        page.setTitle(chapterInfo.getTitle());
        page.setPrice(chapterInfo.getPrice());
        page.setVip(chapterInfo.isVip());
        page.setChapterId(chapterInfo.getChapterId());

        page.setIs_ad(chapterInfo.getIs_ad());
        page.setIs_read_card(chapterInfo.getIs_read_card());
        page.setIs_coupon(chapterInfo.getIs_coupon());
        page.setIs_gold(chapterInfo.getIs_gold());
        page.setRead_auth_baron(chapterInfo.getRead_auth_baron());
        page.setRead_auth_civilians(chapterInfo.getRead_auth_civilians());
        page.setRead_auth_viscount(chapterInfo.getRead_auth_viscount());

        page.setVideo_id(comicContent.getVideo_id());
        pages.add(page);
        return pages;
    }

    /**
     * 向阅读界面分发章节页面
     * 1. 加载上一章时，追加到前面
     * 2. 加载下一章时，追加到后面
     * 3. 其他情况直接展示该章节
     *
     * @param pageIndex 第三种情况下要定位到的页码
     */
    private void dispatchChapterPages(int chapterIndex, int pageIndex, List<ChapterPage> pages, boolean isNext, boolean isPrev, boolean isSwipe) {
        // indexChapterPages runs before the view gets the pages in every case, so page indexes and
        // chapterUrlMap are ready when the view renders them. In the append cases, the matching
        // loading flag is cleared here.
        if (isPrev) {
            // 第一种情况
            if (!isSwipe) {
                view.setLoadState(1);
            }
            indexChapterPages(pages, chapterIndex);
            readData.isLoadingPreChapter = false;
            view.appendChapterPages(pages, false, isSwipe);
        } else if (isNext) {
            // 第二种情况
            if (!isSwipe) {
                view.setLoadState(1);
            }
            indexChapterPages(pages, chapterIndex);
            readData.isLoadingNextChapter = false;
            view.appendChapterPages(pages, true, isSwipe);

        } else {
            // 第三种情况
            indexChapterPages(pages, chapterIndex);
            view.setLoadState(1);
            view.setChapterPages(pages, pageIndex);
        }


    }

    @Override
    public void loadChapterRank(ChapterInfo chapterInfo) {
        if (chapterInfo == null) {
            return;
        }
        // loadedChapters uses ChapterInfo.equals. A chapter already queried, even without success,
        // is never queried again by this presenter.
        if (loadedChapters.contains(chapterInfo)) {
            return;
        }
        loadedChapters.add(chapterInfo);
        // 查询本章阅读排名，当前用户在前十名内时弹出提示
        ComicApiClient.getInstance(view.getContext()).getTopChapterReaders(chapterInfo.getChapterId(), readData.comicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserRankInfo>>() {
                    @Override
                    public void call(List<UserRankInfo> userRankInfos) {
                        if (ListUtils.isNotEmpty(userRankInfos)) {
                            List<UserRankInfo> rankInfos = userRankInfos;
                            // Only the first ten ranks are searched, so a user ranked eleventh or
                            // lower gets no toast.
                            if (userRankInfos.size() > 10) {
                                rankInfos = userRankInfos.subList(0, 10);
                            }
                            UserRankInfo userRankInfo = new UserRankInfo();
                            userRankInfo.setUid(AccountUtils.getCurrentUid());
                            //这里默认是在前十名
                            int count = rankInfos.indexOf(userRankInfo);
                            if (count != -1) {
                                showFirstReaderToast(++count);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 加载一个漫画章节的内容内容
     *
     * @param pageId            需要定位到的页面id，可以为空
     * @param showProgressIView 是否由本次加载结束时更新加载状态
     */
    private void loadChapterContent(final ChapterInfo chapterInfo, final String pageId, final boolean showProgressIView, final boolean showRefresh, final boolean isNext, final boolean isPrev, final boolean isSwipe) {
        // chapterIndex is -1 if the chapter is not in the current list. chapterPrice is worked out
        // before any request, so the auto-buy branch below can deduct it from the local gold.
        final int chapterIndex = getChapterList().indexOf(chapterInfo);
        final int chapterPrice = getChapterPrice(chapterInfo);
        // A chapter the repository already has available is read through loadPages with no headers
        // and no prefetched pages. Only video chapters, with a connection and isRefreshing()
        // true, go through fetchPages instead.
        if (dataSource.isChapterUnlocked(readData.comicId, chapterInfo.getChapterId())) {
            HashMap<String, String> headMap = new HashMap<>();
            // isRefreshing() returns the refreshing flag from setRefreshing. Video chapters take
            // the video-content path only while that flag is true.
            if (NetworkUtils.isConnected(view.getContext()) && chapterInfo.isVideo() && isRefreshing()) {
                fetchPages(chapterInfo, new ResultCallback<ComicContent>() {
                    @Override
                    public void onSuccess(ComicContent comicContent) {
                        if (comicContent.isSuccess()) {
                            addChapterPages(comicContent, chapterIndex, chapterInfo, isNext, isPrev, isSwipe);
                        } else {
                            // A response that is not a success becomes a sold-out page or a
                            // placeholder page through handleContentResult, rather than a load
                            // failure.
                            handleContentResult(comicContent, chapterIndex, chapterInfo, pageId, showProgressIView, showRefresh, isNext, isPrev, isSwipe);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On a failed video request, the direction's loading flag is cleared so a
                        // retry can start. The view shows the failure for that direction, and the
                        // load state goes to 3.
                        if (isNext) {
                            readData.isLoadingNextChapter = false;
                            view.showNextLoadFailed();
                        } else if (isPrev) {
                            readData.isLoadingPreChapter = false;
                            view.showPrevLoadFailed();
                        }
                        view.setLoadState(3);
                    }
                });
            } else {
                // An unlocked chapter is read with empty headers and no prefetched pages. The
                // repository gets its pages from its own source.
                loadPages(chapterInfo, pageId, showProgressIView, showRefresh, isNext, isPrev, isSwipe, headMap, null);
            }

        } else {
            if (chapterInfo.isVideo() && isRefreshing()) {
                fetchPages(chapterInfo, new ResultCallback<ComicContent>() {
                    @Override
                    public void onSuccess(ComicContent comicContent) {
                        if (comicContent.isSuccess()) {
                            addChapterPages(comicContent, chapterIndex, chapterInfo, isNext, isPrev, isSwipe);
                        } else {
                            handleContentResult(comicContent, chapterIndex, chapterInfo, pageId, showProgressIView, showRefresh, isNext, isPrev, isSwipe);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isNext) {
                            readData.isLoadingNextChapter = false;
                            view.showNextLoadFailed();
                        } else if (isPrev) {
                            readData.isLoadingPreChapter = false;
                            view.showPrevLoadFailed();
                        }
                        view.setLoadState(3);
                    }
                });
            } else {
                // A locked, non-video chapter first needs its content from the server. That
                // decides whether the chapter is readable, and supplies the header and page data
                // for loadPages.
                fetchChapterContent(chapterInfo, readData.comicId, new ResultCallback<ComicContent>() {
                    @Override
                    public void onSuccess(ComicContent result) {
                        if (!result.isSuccess()) {
                            handleContentResult(result, chapterIndex, chapterInfo, pageId, showProgressIView, showRefresh, isNext, isPrev, isSwipe);
                        } else {
                            // The content supplies one header name and value, which are passed
                            // with the pages to the repository's page request.
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put(result.getKey(), result.getValue());
                            loadPages(chapterInfo, pageId, showProgressIView, showRefresh, isNext, isPrev, isSwipe, headerMap, result.getPages());
                            // Buy status "1" means the chapter was bought automatically with this
                            // request. Auto-buy is switched on, the list is flagged as changed,
                            // and the local gold is lowered by the price worked out above.
                            // Example: 100 gold and a price of 9 leave 91.
                            if ("1".equals(result.getBuy_status())) {
                                view.showToast(view.getContext().getString(com.aliyun.svideo.common.R.string.mkz_read_buy_auto_tip));
                                readData.isAutoBuy = true;
                                BuyComicListFragment.notifyLoginChanged();
                                userManager.setGold(view.getContext(), userManager.getGold2() - chapterPrice);
                                view.onAutoBuyEnabled();
                                readData.hasChangeChapterList = true;
                                chapterInfo.setHasBought(true);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Offline, the failure is not reported. loadPages is tried with empty
                        // headers, so pages the repository can still give are shown.
                        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            if (isNext) {
                                readData.isLoadingNextChapter = false;
                                view.showNextLoadFailed();
                            } else if (isPrev) {
                                readData.isLoadingPreChapter = false;
                                view.showPrevLoadFailed();
                            }
                            view.setLoadState(3);
                        } else {
                            loadPages(chapterInfo, pageId, showProgressIView, showRefresh, isNext, isPrev, isSwipe, new HashMap<String, String>(), null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the chapter content with the current uid and token and passes the result to the
     * callback on the main thread. On error the callback gets the throwable's message, which can
     * be null.
     */
    public void fetchPages(final ChapterInfo chapterInfo, final ResultCallback<ComicContent> callback) {
        ComicApiClient.getInstance(BaseApplication.getInstance())
                .getChapterContent(readData.comicId, chapterInfo.getChapterId(), AccountUtils.getCurrentUid(), AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicContent>() {
                    @Override
                    public void call(ComicContent comicContent) {
                        callback.onSuccess(comicContent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * 章节内容获取失败时：卖完的章节展示下架页，其余展示购买页
     */
    private void handleContentResult(ComicContent comicContent, int chapterIndex, ChapterInfo chapterInfo, String pageId, boolean showProgressIView, boolean showRefresh, boolean isNext, boolean isPrev, boolean isSwipe) {
        // Code "105" gets the sold-out page. Every other code gets the placeholder page, and "106"
        // may also raise a toast with the server's message.
        if ("105".equals(comicContent.getCode())) {
            addSoldOutPage(chapterIndex, chapterInfo, isNext, isPrev, isSwipe);
        } else {
            addPagesFromContent(chapterIndex, chapterInfo, isNext, isPrev, isSwipe, comicContent);
            if ("106".equals(comicContent.getCode())) {
                long now = Calendar.getInstance().getTimeInMillis();
                long lastToastTime = SpDataUtils.getLong("toastLimitPtTime", 0L).longValue();
                // 每小时且每天最多提示一次
                if (now - lastToastTime > 3600000L && !TimeFormatter.isSameDay(lastToastTime, now)) {
                    view.showToast(comicContent.getMessage());
                    // The time is stored only when the toast is shown, so suppressed attempts do
                    // not push the next allowed toast back.
                    SpDataUtils.putLong("toastLimitPtTime", now);
                }
            }
        }
    }

    /**
     * Adds nothing to an empty list. Otherwise the ad page goes first and the comment page last,
     * which is the order indexChapterPages relies on when it checks the final page for "isad".
     */
    public void appendExtraPages(List<ChapterPage> pages, int chapterIndex, ChapterInfo chapterInfo) {
        if (!ListUtils.isEmpty(pages)) {
            ChapterPage adPage = new ChapterPage();
            ReadAdManager adManager = StyleFactory.createStyle(0);
            List<ReadAdvert> adverts = adManager.getTypeOneAds();
            // The ad page is added only when the manager reports its type-one ads as available
            // with the argument 1.
            if (adverts != null && adManager.isAdvertAvailable(adverts, 1)) {
                adPage.setPageId("isad");
                adPage.setChapterId(chapterInfo.getChapterId());
                adPage.setChapterIndex(chapterIndex);
                adPage.setTitle(chapterInfo.getTitle());
                pages.add(adPage);
            }
            // The comment page is left out only when comments are disabled and review mode is on
            // at the same time.
            if (!AccountUtils.commentDisabled || !AccountUtils.isReviewMode()) {
                addCommentPage(pages, chapterIndex, chapterInfo);
            }
        }
    }

    /**
     * Loads the page list of one chapter, adds the ad and comment pages, and dispatches the
     * result. readRecord must have been set through setReadRecord first, since it is used without a
     * null check. Nothing happens while chapterInfoList is null.
     */
    private void loadPages(final ChapterInfo chapterInfo, final String pageId, final boolean showProgressIView, boolean showRefresh, final boolean isNext, final boolean isPrev, final boolean isSwipe, Map<String, String> headerMap, List<ChapterPage> contentPages) {
        if (getChapterList() != null) {
            final int chapterIndex = getChapterList().indexOf(chapterInfo);
            LogUtils.log("DataOpt1", "getPageListNoFee=" + chapterInfo.getShowNumber());
            // Page talks for the chapter are requested before its pages, in parallel with the page
            // request below.
            this.readRecord.preloadPageTalks(readData.comicId, chapterInfo.getChapterId());
            checkNetwork(chapterInfo.getChapterId());
            // The request has a 30-second timeout and is bound to the view lifecycle. When the
            // view goes away, neither callback below runs.
            dataSource.fetchChapterPagesByParams(chapterInfo.getChapterId(), headerMap, contentPages)
                    .timeout(30, TimeUnit.SECONDS)
                    .compose(view.bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ChapterPage>>() {
                        @Override
                        public void call(List<ChapterPage> pages) {
                            if (!ListUtils.isEmpty(pages)) {
                                appendExtraPages(pages, chapterIndex, chapterInfo);
                                // getPageIndex turns pageId into a 1-based position. With no
                                // pageId, or no match, the chapter opens at page 1.
                                dispatchChapterPages(chapterIndex, getPageIndex(pages, pageId), pages, isNext, isPrev, isSwipe);
                                if (isNext) {
                                    // A success clears the failure flag for its direction. The
                                    // next failure in that direction can then insert a placeholder
                                    // again.
                                    readData.isNextChapterLoadFail = false;
                                    view.resetNextLoadState();
                                } else if (isPrev) {
                                    readData.isPreChapterLoadFail = false;
                                    view.resetPrevLoadState();
                                }
                            } else {
                                // An empty page list counts as a failure. The loading flag is
                                // cleared, a next or previous load reports its failure, and the
                                // load state goes to 3.
                                if (isNext) {
                                    readData.isLoadingNextChapter = false;
                                    view.showNextLoadFailed();
                                } else if (isPrev) {
                                    readData.isLoadingPreChapter = false;
                                    view.showPrevLoadFailed();
                                }
                                view.setLoadState(3);
                            }
                            // Foreground loads also set load state 1 here. dispatchChapterPages
                            // already does so in the replace case, so this matters for appends
                            // started with showProgressIView true.
                            if (showProgressIView && !ListUtils.isEmpty(pages)) {
                                view.setLoadState(1);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            try {
                                // When a placeholder already marks a failed chapter in either
                                // direction, no second placeholder is added. Only the failure is
                                // reported, which keeps at most one placeholder per direction
                                // until a success clears the flag.
                                if (readData.isNextChapterLoadFail || readData.isPreChapterLoadFail) {
                                    if (isNext) {
                                        readData.isLoadingNextChapter = false;
                                        view.showNextLoadFailed();
                                    } else if (isPrev) {
                                        readData.isLoadingPreChapter = false;
                                        view.showPrevLoadFailed();
                                    }
                                    if (showProgressIView) {
                                        view.setLoadState(3);
                                    }
                                    return;
                                }
                                // A foreground load that fails shows the error state and adds no
                                // placeholder, because there are no pages on screen to attach one
                                // to.
                                if (showProgressIView) {
                                    view.setLoadState(3);
                                    return;
                                }
                                // 用占位页标记加载失败的章节
                                ChapterPage dummyPage = new ChapterPage();
                                dummyPage.setPageId("dummy");
                                dummyPage.setChapterIndex(chapterIndex);
                                List<ChapterPage> dummyPages = new ArrayList<>(1);
                                dummyPages.add(dummyPage);
                                // The placeholder is appended like real pages.
                                // dispatchChapterPages clears the loading flag, and the fail flag
                                // set here blocks further placeholders.
                                if (isNext) {
                                    readData.isNextChapterLoadFail = true;
                                    dispatchChapterPages(chapterIndex, 1, dummyPages, true, false, isSwipe);
                                    view.showNextLoadFailed();
                                } else if (isPrev) {
                                    readData.isPreChapterLoadFail = true;
                                    dispatchChapterPages(chapterIndex, 1, dummyPages, false, true, isSwipe);
                                    view.showPrevLoadFailed();
                                } else {
                                    // A load that is neither next, previous nor foreground only
                                    // shows the error state.
                                    view.setLoadState(3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Returns the 1-based position of the first page with a matching id, or 1 when pageId is empty
     * or not found. Example: a match at list position 4 returns 5.
     */
    private int getPageIndex(List<ChapterPage> pages, String pageId) {
        if (pages != null && !TextUtils.isEmpty(pageId)) {
            for (int i = 0, count = pages.size(); i < count; i++) {
                if (pageId.equals(pages.get(i).getPageId())) {
                    int index = i + 1;
                    LogUtils.log("LoginByChapter", "i + 1 = " + index);
                    return index;
                }
            }
        }
        LogUtils.log("LoginByChapter", " getPageIndex = 1");
        return 1;
    }

    @Override
    public void requestNextChapter(boolean isScroll) {
        LogUtils.log("DataOpt1", "loadNextChapter isScroll = " + isScroll);
        // Drops the call while a next-chapter load is running. reloadNextChapter uses the same
        // flag.
        if (readData.isLoadingNextChapter) {
            // drop this request
            return;
        }
        int currentIndex = getChapterList().indexOf(readData.chapterInfo);
        // Example: current chapter 3 with lastIndex 5 returns, since two chapters ahead are
        // already loaded. lastIndex 4 loads chapter 5. When the current chapter is not in the list
        // (-1), the check is skipped.
        if (readData.lastIndex > currentIndex + 1 && currentIndex >= 0) {
            readData.isLoadingNextChapter = false;
            return;
        }
        view.resetNextLoadState();
        readData.isLoadingNextChapter = true;
        readData.lastIndex++;
        // lastIndex is advanced before the bounds check. Past the end of the list no load starts,
        // and lastIndex and isLoadingNextChapter are restored.
        if (readData.lastIndex < readData.chapterInfoList.size()) {
            ChapterInfo chapterInfo = readData.chapterInfoList.get(readData.lastIndex);
            readData.lastChapterId = chapterInfo.getChapterId();
            // A load started by scrolling keeps the current load state. Any other start shows
            // state 0.
            if (!isScroll) {
                view.setLoadState(0);
            }
            LogUtils.log("DataOpt1", "loadNextChapter");
            loadChapterContent(chapterInfo, null, false, readData.isAutoBuy, true, false, isScroll);
        } else {
            readData.lastIndex--;
            readData.isLoadingNextChapter = false;
        }
    }

    @Override
    public void setCurrentPage(ChapterPage chapterPage) {
        readData.chapterPage = chapterPage;
    }

    @Override
    public void toggleOrientation(List<ChapterPage> pages, int pageIndex) {
        // Entering landscape always turns reel mode on. Returning to portrait leaves isReelMode as
        // it was and asks the view for mode 1.
        if (isPortrait()) {
            readData.orientation = 0;
            readData.isReelMode = true;
            view.setReadMode(0, pages, pageIndex);
        } else {
            readData.orientation = 1;
            if (isReelMode()) {
                view.setReadMode(1, pages, pageIndex);
            } else {
                view.setReadMode(1, pages, pageIndex);
            }
        }
    }

    @Override
    public void appendPages(boolean isLongReel, List<ChapterPage> pages, int pageIndex) {
        // The reel flag is stored first. In portrait the view switches between reel and paged. In
        // landscape a request for paged mode also switches back to portrait, since
        // toggleOrientation enters landscape only in reel mode.
        readData.isReelMode = isLongReel;
        if (isPortrait()) {
            view.setReelMode(isLongReel, pages, pageIndex);
        } else {
            if (!isLongReel) {
                readData.orientation = 1;
                view.setReadMode(1, pages, pageIndex);
            }
        }
    }

    /**
     * Maps a tap either to a menu toggle or to a scroll. getScreenHeight() and getScreenWidth() swap
     * between screen height and width depending on isPortrait(), so the zones below follow the
     * current orientation value.
     */
    @Override
    public void onTap(float x, float y) {
        if (isReelMode()) {
            if (isPortrait()) {
                // Example on a 1080×1920 screen with isPortrait() true: the upper half is y <
                // 960. Taps with y > 480 and 360 < x < 720 toggle the menu. All other taps there
                // scroll by -768, since -1920 / 5 is -384, which is then doubled.
                if (y < getScreenHeight() / 2) {
                    if (y > getScreenHeight() / 4 && x > getScreenWidth() / 3 && x < getScreenWidth() / 3 * 2) {
                        view.setMenuVisible(!view.isMenuVisible());
                    } else {
                        view.scrollPage(-getScreenHeight() / 5 * 2);
                    }
                } else {
                    // Lower half of the portrait example: taps above y 1440 in the middle third
                    // toggle the menu, and every other tap scrolls forward by 768.
                    if (y < getScreenHeight() / 4 * 3 && x > getScreenWidth() / 3 && x < getScreenWidth() / 3 * 2) {
                        view.setMenuVisible(!view.isMenuVisible());
                    } else {
                        view.scrollPage(getScreenHeight() / 5 * 2);
                    }
                }
            } else {
                // The top third scrolls back by half of getScreenHeight(). Below it, only the middle
                // third of getScreenWidth() toggles the menu, and the rest scrolls forward by half.
                if (y < getScreenHeight() / 3) {
                    view.scrollPage(-getScreenHeight() / 2);
                } else {
                    // Example on a 1920×1080 landscape reader, where getScreenHeight() is 1080 and
                    // getScreenWidth() is 1920: a tap at y 200 scrolls -540, and a tap at y 600
                    // toggles the menu for x between 640 and 1280, or else scrolls +540.
                    if (x > getScreenWidth() / 3 && x < getScreenWidth() * 2 / 3) {
                        view.setMenuVisible(!view.isMenuVisible());
                    } else {
                        view.scrollPage(getScreenHeight() / 2);
                    }
                }
            }
        } else {
            // Paged mode splits at getScreenWidth() / 2. The band from a quarter to three quarters,
            // inside the middle half of getScreenHeight(), toggles the menu. The outer parts turn
            // pages.
            if (x < getScreenWidth() / 2) {
                // Example in portrait at 1080×1920: a tap at x 400 and y 1000 toggles the menu. A
                // tap at x 100, or at x 400 and y 200, turns back.
                if (x > getScreenWidth() / 4 && y > getScreenHeight() / 4 && y < getScreenHeight() * 3 / 4) {
                    view.setMenuVisible(!view.isMenuVisible());
                } else {
                    scrollBackward();
                }
            } else {
                if (x < getScreenWidth() * 3 / 4 && y > getScreenHeight() / 4 && y < getScreenHeight() * 3 / 4) {
                    view.setMenuVisible(!view.isMenuVisible());
                } else {
                    scrollForward();
                }
            }
        }
    }

    @Override
    public void buyChapter(final boolean autoBuy, final int position, final int chapterIndex, final int payType) {
        // The dialog is stored in loadingDialog so that BuyChapterCallback and the error handler
        // can dismiss it.
        loadingDialog = view.showLoadingDialog("");
        final ChapterInfo chapterInfo = getChapterList().get(chapterIndex);
        Observable<ChapterBuyResult> buySource = dataSource.buyChapter(chapterInfo.getChapterId(), payType, autoBuy, 1);
        Observable<BaseResult> buyable;
        // The task-result request is made only when the requested auto-buy setting differs from
        // the one the presenter started with. Otherwise a local result with code "200" stands in,
        // so zip always has two sources.
        if (this.autoBuy != autoBuy) {
            buyable = dataSource.fetchUserTaskResult(autoBuy);
        } else {
            BaseResult result = new BaseResult();
            result.setCode("200");
            buyable = Observable.just(result);
        }

        // zip emits once both the purchase and the task result have arrived. BuyChapterCallback
        // then handles the pair on the main thread, and any failure or the 30-second timeout only
        // dismisses the dialog.
        Observable.zip(buySource, buyable, new Func2<ChapterBuyResult, BaseResult, Pair<ChapterBuyResult, BaseResult>>() {
            @Override
            public Pair<ChapterBuyResult, BaseResult> call(ChapterBuyResult chapterBuyResult, BaseResult baseResult) {
                return Pair.create(chapterBuyResult, baseResult);
            }
        }).timeout(30, TimeUnit.SECONDS)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BuyChapterCallback(this, chapterInfo, autoBuy, payType, chapterIndex, position), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.dismissDialog(loadingDialog);
                    }
                });
    }

    @Override
    public void refreshChapterList(final int showItem) {
        // The likes refresh runs on its own and updates the view whenever it returns. The ticket
        // and chapter-list refresh below is independent of it.
        dataSource.fetchChapterLikes(readData.comicBean.getComicId())
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ComicChapterLikeBean>>() {
                    @Override
                    protected void onSuccess(List<ComicChapterLikeBean> comicChapterLikeBeen) {
                        readData.chapterLikeList = comicChapterLikeBeen;
                        view.onChapterLikesLoaded();
                    }
                });

        loadingDialog = view.showLoadingDialog(BaseApplication.getInstance().getString(com.aliyun.svideo.common.R.string.mkz_get_buy_info));
        Observable<ReadTicketListResult> ticketObservable = dataSource.fetchReadTickets(readData.comicBean)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        Observable<List<ChapterInfo>> chapterObservable = dataSource.fetchChapterList(true, readData.comicBean)
                .compose(view.bindLifecycle())
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Both sources already observe on the main thread, so the zip function and the subscriber
        // run there. If either source fails, the dialog closes and the load state goes to 3.
        Observable.zip(ticketObservable, chapterObservable, new Func2<ReadTicketListResult, List<ChapterInfo>, Pair<ReadTicketListResult, List<ChapterInfo>>>() {
            @Override
            public Pair<ReadTicketListResult, List<ChapterInfo>> call(ReadTicketListResult readTicketListResult, List<ChapterInfo> chapterList) {
                return Pair.create(readTicketListResult, chapterList);
            }
        }).subscribe(new Action1<Pair<ReadTicketListResult, List<ChapterInfo>>>() {
            @Override
            public void call(Pair<ReadTicketListResult, List<ChapterInfo>> listPair) {

                listPair.first.setComicId(readData.comicId);
                UserManager.getInstance().setReadTicketList(listPair.first);
                view.dismissDialog(loadingDialog);
                // Releases the repository, marks cached downloads and swaps in the new list, as
                // setChapterList does. The current window indexes are kept.
                dataSource.release();
                readData.hasChangeChapterList = true;
                ReadingUtils.markDownloadedFromCache(listPair.second, readData.comicId);
                readData.chapterInfoList = listPair.second;
                // showItem -1 keeps the reader where it is and only signals the refreshed list.
                // Any other value reopens that chapter index through openChapter.
                if (showItem != -1) {
                    openChapter(showItem, (String) null);
                } else {
                    view.onChapterListRefreshed();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.dismissDialog(loadingDialog);
                view.setLoadState(3);
            }
        });
    }

    private void preloadChapter(ChapterInfo chapterInfo, int chapterIndex) {
        // Chapters the repository already has unlocked are skipped, because loadChapterContent
        // reads them without content from the server.
        if (dataSource.isChapterUnlocked(readData.comicId, chapterInfo.getChapterId())) {
            return;
        }
        // PreloadChapterCallback handles the result. Errors and the 30-second timeout are ignored,
        // because a preload failure should not disturb reading.
        dataSource.fetchComicContent(chapterInfo.getChapterId(), readData.comicId)
                .timeout(30, TimeUnit.SECONDS)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreloadChapterCallback(this, chapterInfo, chapterIndex), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Preloads images of the current chapter from the current page on, up to 10 or 6 as in
     * preloadNextPages. It then requests the previous chapter's content when that chapter is free for this
     * user and not already in chapterIdMap. Unlike preloadNextPages, the loop is not capped by
     * getTotalPageCount().
     */
    @Override
    public void preloadPrePages() {
        int maxCount = 0;
        if (NetworkUtils.getNetworkType(view.getContext()) == 1) {
            maxCount = 10;
        } else {
            maxCount = 6;
        }
        if (readData.chapterPage == null || readData.chapterUrlMap == null) {
            return;
        }
        List<String> urlList = readData.chapterUrlMap.get(readData.chapterPage.getChapterIndex());
        // Unlike preloadNextPages, this starts at the url position equal to the current page
        // index, not one past it.
        int currentIndex = readData.chapterPage.getPageIndex();
        int pageCount = urlList.size();
        int i = currentIndex;
        int preloadCount = 0;
        while (i < pageCount && (preloadCount < maxCount)) {
            if (view.getContext() instanceof Activity) {
                if (!view.isFinishing()) {
                    com.github.biv.BigImageViewer.prefetch(Uri.parse(ImageQualityUtil.getImageUrl(urlList.get(i), "")));
                }
            }
            i++;
            preloadCount++;
        }
        // The previous chapter is requested only when it costs this user nothing and has not been
        // indexed yet. preloadChapter is called directly here, not through the io scheduler.
        int chapterIndex = readData.chapterPage.getChapterIndex() - 1;
        if (chapterIndex >= 0) {
            ChapterInfo chapterInfo = readData.chapterInfoList.get(chapterIndex);
            if (getChapterPrice(chapterInfo) == 0) {
                if (readData.chapterIdMap != null && readData.chapterIdMap.contains(chapterInfo.getChapterId())) {
                    LogUtils.print("已经请求过了 ");
                    return;

                }
                LogUtils.log("DataOpt1", "preLoadPre=" + chapterInfo.getShowNumber());
                checkNetwork(chapterInfo.getChapterId());
                preloadChapter(chapterInfo, chapterIndex);
            }
        }
    }

    @Override
    public void changeQuality(String quality) {
        // The current page's id is saved before the reload, so reloadChapter reopens the chapter
        // at the same page in the new quality. A current page must have been set through
        // setCurrentPage.
        getData().quality = quality;
        getData().lastReadPageId = getCurrentPage().getPageId();
        reloadChapter();
    }


    /**
     * The loading dialog opened by useReadTicket stays up until loadChapterPage dismisses it.
     */
    public void onTicketUsed(BaseResult result, ChapterPage chapterPage, int position) {
        view.showToast(result.getMessage());
        BuyComicListFragment.notifyLoginChanged();
        readData.hasChangeChapterList = true;
        ChapterInfo chapterInfo = getChapterList().get(chapterPage.getChapterIndex());
        chapterInfo.setHasBought(true);
        checkNetwork(chapterInfo.getChapterId());
        LogUtils.log("DataOpt1", "useReadTicket=" + chapterInfo.getShowNumber());
        // Page talks for the newly readable chapter are requested before its pages, as in
        // loadPages.
        readRecord.preloadPageTalks(readData.comicId, chapterInfo.getChapterId());
        loadChapterPage(chapterInfo, chapterPage, position);
    }

    @Override
    public void loadChapterPage(final ChapterInfo chapterInfo, final ChapterPage chapterPage, final int position) {
        // Video chapters take this path only while the refreshing flag is true. The rebuilt pages
        // collapse the window to this chapter, and the view shows them at position.
        if (chapterInfo.isVideo() && isRefreshing()) {
            final int chapterIndex = chapterPage.getChapterIndex();
            fetchPages(chapterInfo, new ResultCallback<ComicContent>() {
                @Override
                public void onSuccess(ComicContent comicContent) {
                    view.dismissDialog(loadingDialog);
                    if (comicContent.isSuccess()) {
                        List<ChapterPage> pages = buildVideoPages(comicContent, chapterIndex, chapterInfo);
                        indexChapterPages(pages, chapterIndex);
                        readData.lastIndex = chapterIndex;
                        readData.lastChapterId = chapterInfo.getChapterId();
                        readData.firstIndex = chapterIndex;
                        readData.firstChapterId = chapterInfo.getChapterId();
                        view.showVideoChapter(position, pages);
                        view.onVideoChapterLoaded();
                    }
                }

                @Override
                public void onError(String msg) {
                    view.dismissDialog(loadingDialog);
                }
            });

        } else {
            // Every other chapter needs its content first. Only a successful content result leads
            // to the page request. A failed result just closes the dialog.
            fetchChapterContent(chapterInfo, readData.comicId, new ResultCallback<ComicContent>() {
                @Override
                public void onSuccess(ComicContent result) {
                    view.dismissDialog(loadingDialog);
                    if (result.isSuccess()) {
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put(result.getKey(), result.getValue());
                        // Pages are requested with CacheControls.cacheKey(0, 3600) and the content
                        // header. They replace the chapter at position instead of being appended.
                        dataSource.fetchChapterPages(chapterInfo.getChapterId(), CacheControls.cacheKey(0, 3600), headerMap, result.getPages())
                                .compose(view.bindLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<ChapterPage>>() {
                                    @Override
                                    public void call(List<ChapterPage> pages) {
                                        if (!ListUtils.isEmpty(pages)) {
                                            int chapterIndex = chapterPage.getChapterIndex();
                                            indexChapterPages(pages, chapterIndex);
                                            readData.lastIndex = chapterIndex;
                                            readData.lastChapterId = chapterPage.getChapterId();
                                            readData.firstIndex = chapterIndex;
                                            readData.firstChapterId = chapterPage.getChapterId();
                                            view.replaceChapterPages(position, pages, false);
                                            readData.hasChangeChapterList = true;
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        view.dismissDialog(loadingDialog);
                                        view.setLoadState(3);
                                    }
                                });
                        // Starts right after the page request is subscribed, in parallel with it.
                        // Because showLoading is true, the read tickets are refreshed as well.
                        loadChapterList(true);
                    }
                }

                @Override
                public void onError(String msg) {
                    view.dismissDialog(loadingDialog);
                    view.showToast(BaseApplication.getInstance().getString(com.aliyun.svideo.common.R.string.mkz_get_chapter_fail_for_read));
                }
            });
        }
    }

    @Override
    public void useReadTicket(final ChapterPage chapterPage, final int position) {
        ReadTicketListResult ticketListResult = UserManager.getInstance().getReadTicketList();
        // The chapter is looked up before the ticket check, so chapterPage must carry a valid
        // chapter index even when no tickets are left.
        final ChapterInfo chapterInfo = getChapterList().get(chapterPage.getChapterIndex());
        if (ticketListResult != null && ticketListResult.getDataList(0) != null && ticketListResult.getDataList(0).size() > 0) {
            loadingDialog = view.showLoadingDialog("");
            // The first ticket in the cached list is spent. reportPage gets its coupon id, along
            // with the page and comic id.
            dataSource.reportPage(chapterPage, ticketListResult.getDataList(0).get(0).getCoupon_id(), getData().comicId)
                    .timeout(30, TimeUnit.SECONDS)
                    .compose(view.bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {
                            if (result.isSuccess()) {
                                {
                                    // On success the ticket is removed and the count lowered
                                    // locally, so the cached list matches without another fetch.
                                    // This relies on getReadTicketList() still returning the list
                                    // checked above.
                                    UserManager.getInstance().getReadTicketList().getDataList(0)
                                            .remove(0);
                                    UserManager.getInstance().getReadTicketList()
                                            .setCount(UserManager.getInstance().getReadTicketList().getCount() - 1);

                                    UserManager.getInstance().consumeReadTicket(1);

                                    onTicketUsed(result, chapterPage, position);
                                }
                            } else {
                                view.dismissDialog(loadingDialog);
                                view.showToast(result.getMessage());
                                // Codes "201" and "202" mark the chapter as bought in
                                // ComicCacheManager. Code "102" reloads the chapter list. The
                                // dialog is closed and the server's message is shown in every
                                // failed case.
                                if ("201".equals(result.getCode()) || "202".equals(result.getCode())) {
                                    ComicCacheManager.markChapterBought(readData.comicId, chapterInfo.getChapterId());
                                }
                                if ("102".equals(result.getCode())) {
                                    loadChapterList(true);
                                }

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The error toast depends on connectivity: one message when offline
                            // and another when the request failed while online.
                            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                                view.showToast(BaseApplication.getInstance().getString(com.aliyun.svideo.common.R.string.mkz_net_trouble));
                            } else {
                                view.showToast(BaseApplication.getInstance().getString(com.aliyun.svideo.common.R.string.mkz_get_chapter_fail_for_read));
                            }
                            view.dismissDialog(loadingDialog);
                        }
                    });
        } else {
            view.showToast("没有足够的阅读券");
        }
    }

    @Override
    public void onChapterBought(final int indexStart, ChapterPage chapterPage) {
        view.showToast(BaseApplication.getInstance().getString(com.aliyun.svideo.common.R.string.mkz_get_chapter_success));
        BuyComicListFragment.notifyLoginChanged();
        this.readData.hasChangeChapterList = true;
        final int index = chapterPage.getChapterIndex();
        final List<ChapterInfo> chapterInfoList = getChapterList();
        // Returns quietly when the list is missing or the page's chapter index is past its end.
        if (chapterInfoList != null && index < chapterInfoList.size()) {
            final ChapterInfo chapterInfo = chapterInfoList.get(index);
            chapterInfo.setHasBought(true);
            checkNetwork(chapterInfo.getChapterId());
            LogUtils.log("DataOpt1", "adFinish=" + chapterInfo.getShowNumber());
            readRecord.preloadPageTalks(this.readData.comicId, chapterInfo.getChapterId());
            // Video chapters use the same video path as loadChapterPage. Other chapters go through
            // ComicContentCallback, which gets indexStart and the page.
            if (chapterInfo.isVideo() && isRefreshing()) {
                fetchPages(chapterInfo, new ResultCallback<ComicContent>() {
                    @Override
                    public void onSuccess(ComicContent comicContent) {
                        // Dismisses the dialog left open by the purchase that triggered this call.
                        view.dismissDialog(loadingDialog);
                        if (comicContent.isSuccess()) {
                            List<ChapterPage> pages = buildVideoPages(comicContent, index, chapterInfo);
                            indexChapterPages(pages, index);
                            readData.lastIndex = index;
                            readData.lastChapterId = chapterInfo.getChapterId();
                            readData.firstIndex = index;
                            readData.firstChapterId = chapterInfo.getChapterId();
                            view.showVideoChapter(indexStart, pages);
                            view.onVideoChapterLoaded();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        view.dismissDialog(loadingDialog);
                    }
                });
            } else {
                fetchChapterContent(chapterInfo, readData.comicId, new ComicContentCallback(this, chapterInfo, chapterPage, indexStart));
            }

        }
    }

    void fetchChapterContent(final ChapterInfo chapterInfo, String comicId, final ResultCallback<ComicContent> callback) {
        Observable<ComicContent> source = dataSource.fetchComicContent(chapterInfo.getChapterId(), comicId);
        // 一秒内重复请求同一章节时直接复用上次的结果
        if (System.currentTimeMillis() - lastLoadTime < 1000) {
            if (lastContent != null && lastContent.getChapterId().equals(chapterInfo.getChapterId())) {
                source = Observable.just(lastContent);
            }
        }
        // Example: calls at 0 s, 0.8 s and 1.6 s for the same chapter. The 0.8 s call reuses the
        // result and, through the subscriber below, resets lastLoadTime, so the 1.6 s call also
        // reuses it.
        source.timeout(30, TimeUnit.SECONDS)
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicContent>() {
                    @Override
                    public void call(ComicContent comicContent) {
                        // Every result is kept, including failed ones, and tagged with the
                        // requested chapter id. A quick repeat of a failed load replays that
                        // failure.
                        lastContent = comicContent;
                        lastContent.setChapterId(chapterInfo.getChapterId());
                        lastLoadTime = System.currentTimeMillis();
                        if (!comicContent.isSuccess()) {
                            // Code "104" shows the offline screen here, before the callback runs.
                            // "105" leads to nothing here, and handleContentResult in the callers
                            // turns it into the sold-out page.
                            if ("104".equals(comicContent.getCode())) {
                                view.showComicOffline();
                            } else if ("105".equals(comicContent.getCode())) {

                            }
                        }
                        ComicContent.ReadCardBean readCard = comicContent.getRead_card();
                        if (readCard != null) {
                            // A read card whose number is 1 opens the limit dialog. This casts the
                            // view's context to Activity.
                            if (readCard.getNum() == 1) {
                                DialogUtils.showLimitChapterDialog((Activity) view.getContext());
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(comicContent);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onError(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void showTip(BaseRxActivity activity, View tipView, View maskView, ImageView imageView, boolean showLoading, ActionCallback actionCallback) {
        // Alpha is reset to 1 because both animations fade the image to 0, and a second tip would
        // otherwise start invisible.
        tipView.setVisibility(View.VISIBLE);
        imageView.setAlpha(1.0f);
        if (showLoading) {
            playLoadingAnimation(activity, tipView, maskView, imageView, actionCallback);
        } else {
            playSuccessAnimation(activity, tipView, maskView, imageView, actionCallback);
        }

    }

    /**
     * Timeline: the image drops in over 300 ms, then steps through five frames for 500 ms. After
     * that, rotation to 360° over 700 ms, the move back down and the fade out after a 300 ms
     * delay, and the mask from 0.7 to 0 all end by 1300 ms, for about 2100 ms in total.
     */
    private void playLoadingAnimation(BaseRxActivity activity, View tipView, View maskView, ImageView imageView, ActionCallback actionCallback) {
        imageView.setBackgroundResource(R.drawable.mkz_bm_drawable_c98);

        int duration = 300;
        int rotationDuration = 700;
        int translationDuration = 1000;
        int alphaDuration = 1000;
        int alphaDelay = 300;
        int frameDuration = duration + 200;
        int maskDuration = 1000;
        float centerTime = DeviceInfo.screenHeight / 2;
        float yTransY = DisplayUtils.dpToPx(80.0f) / 2 + centerTime;
        ObjectAnimator yAnimator1 = ObjectAnimator.ofFloat(imageView, "translationY", yTransY, 0).setDuration(duration);
        ObjectAnimator yAnimator1z = ObjectAnimator.ofInt(imageView, "backgroundResource", R.drawable.mkz_bm_drawable_c98, R.drawable.mkz_bm_drawable_c99, R.drawable.mkz_bm_drawable_c9a, R.drawable.mkz_bm_drawable_c9b, R.drawable.mkz_bm_drawable_c9c).setDuration(frameDuration);
        ObjectAnimator yAnimator2 = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360).setDuration(rotationDuration);
        ObjectAnimator yAnimator3 = ObjectAnimator.ofFloat(imageView, "translationY", 0, yTransY).setDuration(translationDuration);
        yAnimator3.setStartDelay(alphaDelay);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0).setDuration(alphaDuration);
        xAnimator.setStartDelay(alphaDelay);
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0.7f, 0).setDuration(maskDuration);
        maskAnimator.setStartDelay(alphaDelay);

        AnimatorSet yAnimatorSet = new AnimatorSet();
        AnimatorSet xAnimatorSet = new AnimatorSet();
        xAnimatorSet.play(yAnimator2).with(yAnimator3).with(xAnimator).with(maskAnimator);
        // The play, after and before calls make the drop, the frame change and the exit set run
        // one after another. playSuccessAnimation instead runs the frames and mask alongside the
        // drop.
        yAnimatorSet.play(yAnimator1z).after(yAnimator1).before(xAnimatorSet);
        yAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.print("onAnimationStart=   " + System.currentTimeMillis());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                LogUtils.print("onAnimationEnd=   " + System.currentTimeMillis());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (actionCallback != null) {
                    actionCallback.execute();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        yAnimatorSet.start();
    }

    @Override
    public void likeComment(String userNote, final String commentId) {
        // Mirrors cancelCommentLike: any result shows the like toast and marks the comment as
        // liked in the view, and errors are ignored.
        CommentApiClient.getCommentApi().addCommentLike(AccountUtils.userId, AccountUtils.openId, userNote, commentId, "101")
                .compose(view.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult result) {
                        view.showToast(view.getContext().getString(com.aliyun.svideo.common.R.string.mkz_novel_comment_addlike));
                        view.updateCommentLike(true, commentId);
                    }
                });
    }

}
