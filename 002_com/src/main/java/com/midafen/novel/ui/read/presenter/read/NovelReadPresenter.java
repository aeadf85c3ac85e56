/*
 * Drives the novel reader: it fetches the chapter list, intro, author, statistics and read tickets
 * through NovelReadApi, then passes results to ReadView and PageLoader. Opening a chapter runs in
 * stages. First comes the chapter info, from memory or the repository. Then a read check for that
 * chapter, then the content fetched from the check's URL. Last, applyLoadResult hands the check to
 * PageLoader according to the LOADTYPE. Three maps keep info and checks by chapter id and content
 * by URL for the presenter's lifetime. clearCheckBeans and removeCheckBean drop checks so the next
 * load asks the server again. Map updates happen in callbacks observed on the Android main thread.
 */
package com.midafen.novel.ui.read.presenter.read;

import com.solmetec.library.network.HistoryApiClient;
import android.text.TextUtils;
import android.util.Pair;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.page.PageLoader;
import com.midafen.novel.ui.read.page.PageMode;
import com.umeng.app.pro.ReadSettingsManager;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.ReadTimeTracker;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadDialogs;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

@SuppressWarnings("unchecked")
public class NovelReadPresenter implements ReadPresenter {
    /**
     * Source of most remote calls here; ReadRepository is the implementation in this package, and
     * it binds each call to one novel id.
     */
    NovelReadApi repository;
    /**
     * Package-private because ChapterListSubscriber reads it directly through the presenter.
     */
    ReadView view;
    private ReadTimeTracker readTimer;
    PageLoader pageLoader;
    String novelId;
    /**
     * Set when the favorite dialog is shown for a read-check code "106". Nothing in this class
     * resets it, so that dialog appears at most once per presenter.
     */
    private boolean isLogin = false;
    /**
     * Last read-check response per chapter id, kept whether or not it succeeded. loadChapter,
     * refreshPage and loadPageAt read it; the two-argument loadChapter's cache-only path never
     * adds to it.
     */
    private HashMap<String, NovelReadCheckBean> checkBeans = new HashMap<>();
    /**
     * Chapter info per chapter id, holding only successful responses, so a failed request is
     * retried on the next load.
     */
    private HashMap<String, NovelChapterInfo> chapterInfos = new HashMap<>();
    /**
     * Keyed by the content URL taken from a read check, not by chapter id.
     */
    private HashMap<String, NovelChapterContent> chapterContents = new HashMap<>();

    public NovelReadPresenter(NovelReadApi repository, ReadView view, ReadTimeTracker readTimer, PageLoader pageLoader, String novelId) {
        this.repository = repository;
        this.view = view;
        this.pageLoader = pageLoader;
        this.readTimer = readTimer;
        this.novelId = novelId;
    }

    /**
     * Only runs for a signed-in user. It sends the current time in seconds, the chapter, a fixed
     * ad type of 401 and the tracker's read time. Only a successful result resets the tracker's
     * init time; a failure is ignored and leaves the tracker as it was.
     */
    public void uploadReadRecord(final String chapterId) {
        if (TextUtils.isEmpty(UserManager.userId)) {
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        long time = readTimer.getReadTime();
        repository
                .giveReward(currentTime, chapterId, 401, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        readTimer.resetInitTime();
                    }
                }, throwable -> {
                });
    }

    public void removeCheckBean(NovelChapter chapter) {
        if (checkBeans.containsKey(chapter.getChapter_id())) {
            checkBeans.remove(chapter.getChapter_id());
        }
    }

    /**
     * check selects the server's auto-buy flag: "2" when true, "1" when false. On success it marks
     * the chapter bought and mirrors the choice through setAutoBuy without a toast. It also posts
     * an EventBus message with code 17. Errors are swallowed.
     */
    public void buyChapter(final NovelChapter chapter, final boolean check) {
        int price = chapter.getPrice();
        // The VIP discount is rounded up. Price 15 at 0.8 gives 12. Price 13 at 0.8 gives 10.4,
        // which is sent as 11.
        if (UserManager.isInitialized && UserManager.hasFetchedVipDiscount()) {
            price = (int) Math.ceil(price * UserManager.vipDiscount);
        }
        repository
                .buyChapter(chapter.getChapter_id(), price + "", check ? "2" : "1")
                .compose(view.<BaseResult>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        UserManager.changeListener.onChanged();
                        setAutoBuy(check ? "1" : "0", false);
                        MyNovelInfo info = NovelDataManager.getInstance().getMyNovelInfo(novelId);
                        if (info != null) {
                            info.setIs_auto_buy(check ? "" : "0");
                        }
                        NovelDataManager.getInstance().saveMyNovelInfo(novelId, info);

                        // Once hasBought is true, loadChapter's reuse rule no longer accepts a
                        // failed cached check for this chapter, so the next load requests a new
                        // one.
                        chapter.setHasBought(true);
                        chapter.setViewAdOrBuy(true);
                        view.onChapterBought(chapter);

                        //通知购买列表变动
                        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                        eventBusMsgBean.setCode(17);
                        eventBusMsgBean.setMsg("小说购买列表有变动，购买章节");
                        EventBus.getDefault().post(eventBusMsgBean);
                    }
                }, throwable -> {
                });
    }

    /**
     * Tells applyLoadResult where PageLoader should place a loaded chapter. DEFAULT has no branch
     * there, so it only hides the loading view.
     */
    public enum LOADTYPE {
        DEFAULT, CURRENT, PRE, NEXT, SKIPPRE, SKIPNEXT
    }

    /**
     * Warms up the chapter after PageLoader's current index, staying within the chapter list's
     * bounds. When info arrives without a local cache entry, it runs the read check and content
     * load in cached mode. That path ends in pageLoader.preloadNextChapter and does not change the
     * visible page.
     */
    public void preLoadNextChapter() {
        if (this.pageLoader.hasNextChapter()) {
            int nextIndex = this.pageLoader.getChapterIndex() + 1;
            if (nextIndex >= 0 && nextIndex < this.pageLoader.getChapters().size()) {
                final NovelChapter chapter = this.pageLoader.getChapters().get(nextIndex);
                LogUtils.debug("loadNextChapter  preLoadNextChapter" + chapter.getTitle());
                // loadChapter sets abort once chapter info has been applied, so chapters that
                // already carry one are skipped.
                if (StringUtils2.isEmpty(chapter.getAbort())) {
                    loadChapterInfo(chapter, new ResultCallback<NovelChapterInfo>() {
                        @Override
                        public void onSuccess(NovelChapterInfo data) {
                            // A chapter with a local cache entry can be shown from that cache, so
                            // only uncached chapters go through the server read check.
                            if (data.getNovelChapterCacheInfo() == null) {
                                //预加载
                                loadChapter(chapter, LOADTYPE.DEFAULT, true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            view.onChapterLoadFail(chapter);
                        }
                    });
                }
            }
        }
    }

    /**
     * Entry point for visible loads. It shows the loading view, then gets the chapter info. When
     * the chapter has no local cache entry, or was bought or unlocked by an ad, the info's abort
     * is saved and the server read-check path runs. Otherwise a read check is built locally from
     * the cached data.
     */
    public void loadChapter(final NovelChapter chapter, LOADTYPE loadType) {
        view.onChapterLoaded(chapter);
        if (chapter == null) return;
        view.showLoading2();
        loadChapterInfo(chapter, new ResultCallback<NovelChapterInfo>() {
            @Override
            public void onSuccess(NovelChapterInfo data) {
                NovelChapterCacheInfo cacheInfo = data.getNovelChapterCacheInfo();
                // Only in this branch is the abort text stored, both in NovelDataManager and on
                // the chapter. That is the value preLoadNextChapter later tests.
                if (cacheInfo == null || chapter.isViewAdOrBuy()) {
                    NovelDataManager.getInstance().saveChapterAbort(novelId, data.getAbout(), chapter);
                    chapter.setAbort(data.getAbout());
                    loadChapter(chapter, loadType, false);
                } else {
                    // The local check uses three rules. A non-VIP chapter priced 0 or less gets
                    // "200". Otherwise "200" is given when UserManager is initialized or the
                    // chapter is bought. Any other case gets "102". Example: a VIP chapter priced
                    // 30, not bought, with UserManager not initialized, gets "102".
                    NovelReadCheckBean checkBean = new NovelReadCheckBean();
                    chapter.fill(cacheInfo);
                    if (!chapter.isVip() && chapter.getPrice() <= 0) {
                        checkBean.setCode("200");
                    } else if (UserManager.isInitialized || chapter.hasBought()) {
                        checkBean.setCode("200");
                    } else {
                        checkBean.setCode("102");
                    }
                    // This locally built check is not put into checkBeans, so refreshPage and
                    // loadPageAt while online find nothing for this chapter.
                    applyLoadResult(chapter, checkBean, loadType);
                }
            }

            @Override
            public void onError(String msg) {
                view.hideLoading2();
                // A failure on the list's first chapter shows the full load error. Any other
                // chapter, including one not in the list where indexOf gives -1, gets an
                // error-code check with an empty abort. PageLoader then handles it inside the
                // reader.
                if (pageLoader.getChapters().indexOf(chapter) == 0) {
                    view.showLoadError();
                } else {
                    NovelReadCheckBean checkBean = new NovelReadCheckBean();
                    checkBean.setCode(NovelReadCheckBean.CHAPTER_ERROR_CODE);
                    chapter.setAbort("");
                    applyLoadResult(chapter, checkBean, loadType);
                }
            }
        });
    }

    /**
     * cached true means preloading: results go to pageLoader.preloadNextChapter instead of
     * applyLoadResult, so the visible page is left alone.
     */
    public void loadChapter(final NovelChapter chapter, final LOADTYPE loadType, final boolean cached) {
        NovelReadCheckBean checkBean = checkBeans.get(chapter.getChapter_id());
        MyNovelInfo info = NovelDataManager.getInstance().getMyNovelInfo(novelId);
        // A cached check is reused only if the chapter is unbought or the check succeeded, and
        // there is no novel info, auto-buy is off, or the check succeeded. Example: a cached
        // failed check for a chapter now marked bought fails the second test, so the server is
        // asked again.
        if (checkBean != null && (!chapter.hasBought() || checkBean.isSuccess()) &&
                (info == null || !info.isAutoBuy() || checkBean.isSuccess())) {
            LogUtils.debug("tiancb", "getNovelReadCheck"+"  "+"已经请求过"+"  chapterid =  "+chapter.getChapter_id());
            if(checkBean.isSuccess()){
                loadChapterContent(checkBean, new ResultCallback<NovelChapterContent>() {
                    @Override
                    public void onSuccess(NovelChapterContent data) {
                        // Chapters priced above 0 that are not marked bought are saved to the data
                        // manager before their content is stored.
                        if(chapter.getPrice() >0 && !chapter.hasBought()){
                            NovelDataManager.getInstance().saveChapter(novelId, chapter);
                        }
                        chapter.setContent(data.getContent());
                        LogUtils.debug("tiancb", "getNovelContent"+" "+"chapterid = "+chapter.getChapter_id());
                        // Content is written to the data manager on every successful fetch,
                        // including when it came from the in-memory map.
                        NovelDataManager.getInstance().saveChapterContent(novelId,data.getContent(),chapter);
                        if(!cached){
                            applyLoadResult(chapter, checkBean, loadType);
                        }else{
                            pageLoader.preloadNextChapter(chapter, checkBean);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A content failure only hides the loading view; the page is not updated.
                        view.hideLoading2();
                    }
                });
            }else{
                // A failed cached check is replayed the same way as a fresh failure: reloadTheme
                // and then apply for a visible load, or a handoff for a preload.
                if (!cached) {
                    pageLoader.reloadTheme(checkBean);
                    applyLoadResult(chapter, checkBean, loadType);
                } else {
                    pageLoader.preloadNextChapter(chapter, checkBean);
                }
            }

            return;
        }
        LogUtils.debug("tiancb_", "getNovelReadCheck" + "  " + "没有请求或者需要重新请求" + "  chapterid =  " + chapter.getChapter_id());
        repository.getReadCheck(chapter.getChapter_id())
                .compose(view.<NovelReadCheckBean>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Every response is stored before branching, so the reuse rule decides later
                    // whether to ask again.
                    checkBeans.put(chapter.getChapter_id(),t);
                    if (t.isSuccess()) {
                        loadChapterContent(t, new NovelChapterLoadCallback(NovelReadPresenter.this, chapter, cached, t, loadType));
                    } else {
                        if (!cached) {
                            pageLoader.reloadTheme(t);
                            applyLoadResult(chapter, t, loadType);
                        } else {
                            pageLoader.preloadNextChapter(chapter, t);
                        }
                        // These codes are only handled when the check fails, and they run after
                        // the page has been updated.
                        if ("106".equals(t.getCode())) {
                            if (isLogin)
                                return;
                            isLogin = true;
                            LogUtils.debug("DataOpt","弹出登陆引导框");
                            ReadDialogs.showFavoriteDialog(ActivityHolder.getInstance().getActivity(), new LoginDialogListener(NovelReadPresenter.this));
                        } else if ("107".equals(t.getCode())) {
                            // The shared-preferences flag persists, so this message is toasted
                            // once until that preference is cleared.
                            if(!SpDataUtils.get("isToastLimitPt", false).booleanValue()) {
                                view.showToast(t.getMessage());
                                SpDataUtils.putAsync("isToastLimitPt", true);
                            }
                        }
                    }
                }, throwable -> {
                    // On a request error nothing is stored, so the next load of this chapter asks
                    // the server again.
                    view.showNetworkError();
                    view.hideLoading2();
                });
    }

    /**
     * pageIndex indexes the chapter list and must be in range, or get throws. It re-renders from
     * the cached check: the last page when showLoading is true, the first page otherwise. It does
     * nothing if no check is cached.
     */
    public void refreshPage(final int pageIndex, final boolean showLoading) {
        NovelChapter chapter = pageLoader.getChapters().get(pageIndex);
        NovelReadCheckBean checkBean = checkBeans.get(chapter.getChapter_id());
        if (checkBean == null) {
            return;
        }
        if (showLoading) {
            pageLoader.loadLastPage(pageIndex, checkBean);
        } else {
            pageLoader.loadFirstPage(pageIndex, checkBean);
        }
    }

    public void refreshChapter(final NovelChapter chapter) {
        // The current chapter is set before loading so that applyLoadResult's CURRENT branch
        // matches it and does not drop the result.
        pageLoader.setCurChapter(chapter);
        loadCurrentChapter(chapter);
    }

    /**
     * These wrappers only choose the LOADTYPE; each goes through the two-argument loadChapter.
     */
    public void loadCurrentChapter(NovelChapter chapter) {
        loadChapter(chapter, LOADTYPE.CURRENT);
    }

    public void loadNextChapter(NovelChapter chapter) {
        loadChapter(chapter, LOADTYPE.NEXT);
    }

    public void loadPreChapter(NovelChapter chapter) {
        loadChapter(chapter, LOADTYPE.PRE);
    }

    public void loadSkipPreChapter(NovelChapter chapter){
        loadChapter(chapter,LOADTYPE.SKIPPRE);
    }

    public void loadSkipNextChapter(NovelChapter chapter){
        loadChapter(chapter,LOADTYPE.SKIPNEXT);
    }

    public void startReading() {
        // The constructor does not require a tracker, so these timer calls skip it when it is
        // null.
        if (readTimer != null) {
            readTimer.startTiming();
        }
    }

    public void stopReading() {
        if (readTimer != null) {
            readTimer.stopTiming();
        }
    }

    public void recordReadTime() {
        if (readTimer != null) {
            readTimer.markActive(System.currentTimeMillis());
        }
    }

    public void onReadTimeTick(long seconds) {

    }

    /**
     * Every branch ends by hiding the loading view, whatever the type.
     */
    void applyLoadResult(final NovelChapter chapter, final NovelReadCheckBean checkBean, LOADTYPE loadtype) {
        if (loadtype == LOADTYPE.CURRENT) {
            final NovelChapter curChapter = pageLoader.getCurChapter();
            // A CURRENT result is applied only if its chapter is still the current one. A late
            // response for a chapter the reader has left is dropped.
            if (chapter.getChapter_id().equals(curChapter.getChapter_id())) {
                pageLoader.loadCurrentChapter(checkBean);
                NovelChapter tempChapter=pageLoader.getCurChapter();
                view.onChapterChanged(tempChapter);
            }
        } else if (loadtype == LOADTYPE.PRE) {
            // PRE, NEXT and both SKIP types pass the chapter's position in the list, which is -1
            // if it is not there.
            pageLoader.loadPrevChapter(pageLoader.getChapters().indexOf(chapter), checkBean);
        } else if (loadtype == LOADTYPE.NEXT) {
            pageLoader.loadNextChapter(pageLoader.getChapters().indexOf(chapter), checkBean);
            // In scroll mode the view is not told about moving to the next chapter.
            if(ReadSettingsManager.getInstance().getPageMode()!= PageMode.SCROLL){
                view.onChapterNext(chapter);
            }

            // When the next chapter's check failed, the chapter after PageLoader's current index
            // is warmed up.
            if(!checkBean.isSuccess()){
                preLoadNextChapter();
            }

        } else if (loadtype == LOADTYPE.SKIPNEXT) {
            pageLoader.skipToNextChapter(pageLoader.getChapters().indexOf(chapter),checkBean);
            view.onSkipChapter();
        } else if (loadtype == LOADTYPE.SKIPPRE) {
            pageLoader.skipToPreChapter(pageLoader.getChapters().indexOf(chapter),checkBean);
            view.onSkipChapter();
        }
        view.hideLoading2();
    }

    public boolean hasChapterContent(NovelChapter chapter) {
        return !StringUtils2.isAllNonEmpty(chapter.getAbort(), chapter.getContent());
    }

    /**
     * Spends the ticket's coupon on this chapter. On success it marks the chapter bought and
     * reloads ticket data with no callback, so the stored ticket list and count follow the
     * purchase. ApiSubscriber's default handling covers errors.
     */
    public void buyWithTicket(NovelChapter chapter, ReadTicket ticket) {
        repository
                .useReadTicket(chapter.getChapter_id(), ticket.getCoupon_id())
                .compose(view.<BaseResult>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult data) {
                        if (data.isSuccess()) {
                            chapter.setHasBought(true);
                            chapter.setViewAdOrBuy(true);
                            view.onChapterBought(chapter);
                            loadTicketInfo(null);
                        }
                    }
                });
    }

    public void loadTicketInfo(final ResultCallback callback) {
        // zip emits only after both requests succeed. If either fails, the callback's onError gets
        // the throwable's message. The callback may be null.
        Observable.zip(
                repository.getReadTickets(),
                repository.getTicketCount(),
                new Func2<List<ReadTicket>, ReadTicketCountResult, Pair<List<ReadTicket>, ReadTicketCountResult>>() {
                    @Override
                    public Pair<List<ReadTicket>, ReadTicketCountResult> call(List<ReadTicket> readTickets, ReadTicketCountResult readTicketCountResult) {
                        return new Pair<>(readTickets, readTicketCountResult);
                    }

                })
                .compose(view.<Pair<List<ReadTicket>, ReadTicketCountResult>>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    List<ReadTicket> tickets = pair.first;
                    ReadTicketCountResult ticketCountResult = pair.second;

                    // Tickets and count are stored under the novel id before the callback sees the
                    // Pair.
                    NovelDataManager.getInstance().saveReadTickets(novelId, tickets);
                    NovelDataManager.getInstance().setTicketCount(novelId, ticketCountResult.getCount());
                    if (callback != null) {
                        callback.onSuccess(pair);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Status "1" loads the chapter list and hides the intro. Any other status shows the intro with
     * the novel's title and does not load chapters. A request error hides the intro and loads the
     * list anyway. The novelId parameter is used here, not the field.
     */
    public void loadNovelIntro(String novelId){
        repository.getNovelIntro(novelId)
                .compose(view.<NovelIntroBean>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NovelIntroBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showIntro(false, "");//小说加载失败跳过简介弹框展示
                        loadChapterList(false);
                    }

                    @Override
                    protected void onSuccess(NovelIntroBean data) {
                        if (data!=null && data.getStatus().equals("1")){
                            loadChapterList(false);
                            view.showIntro(false,"");
                        }else{
                            view.showIntro(true,data.getTitle());
                        }
                    }
                });
    }

    public void loadAuthorInfo(final String novelId){
        repository.getAuthorInfo(novelId)
                .compose(view.<AuthorInfoBean>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authorInfoBean -> {
                    // Saved before it is shown. A failure is only logged, and the view is not
                    // told.
                    NovelDataManager.getInstance().saveAuthorInfo(novelId, authorInfoBean);
                    view.showAuthorInfo(authorInfoBean);
                }, throwable -> LogUtils.debug("get authinfo failed"));
    }

    /**
     * check is written into the locally held MyNovelInfo on success. showMessage controls the
     * server-message toast, and the view's auto-buy state is refreshed. A non-success result
     * toasts a fixed message; a thrown error is ignored.
     */
    public void setAutoBuy(final String check, final boolean showMessage) {
        repository.setAutoBuy(check)
                .compose(view.<BaseResult>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        MyNovelInfo info = NovelDataManager.getInstance().getMyNovelInfo(novelId);
                        if (info != null) {
                            info.setIs_auto_buy(check);
                        }
                        if(showMessage){
                            view.showToast(result.getMessage());
                        }
                        view.refreshAutoBuyView();
                        //通知购买列表变动
                        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                        eventBusMsgBean.setCode(17);
                        eventBusMsgBean.setMsg("小说购买列表有变动，自动购买开启或者关闭了");
                        EventBus.getDefault().post(eventBusMsgBean);
                    } else {
                        view.showToast("设置自动购买失败");
                    }
                }, throwable -> {
                });
    }
    /**
     * forceRefresh clears the data manager's chapters first and ends with refreshChapterList
     * instead of showChapters. On any error the list is read from the local cache and handled by
     * ChapterListSubscriber.
     */
    public void loadChapterList(final boolean forceRefresh) {

        if (forceRefresh) {
            NovelDataManager.getInstance().clearChapters();
        }

        repository.getChapterList()
                .map(new Func1<List<NovelChapter>, List<NovelChapter>>() {
                    @Override
                    public List<NovelChapter> call(List<NovelChapter> chapters) {
                        // Chapters found in the local download cache for this novel are marked; a
                        // null cache list leaves the server list as it is.
                        List<NovelChapterCacheInfo> cachedList = NovelCacheHelper.listChaptersByStory(novelId);
                        if (cachedList != null) {
                            NovelCacheHelper.markDownloaded(chapters, cachedList);
                        }
                        return chapters;
                    }
                })
                .compose(view.<List<NovelChapter>>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapters -> {
                    NovelDataManager.getInstance().saveChapters(chapters, novelId);
                    if (forceRefresh) {
                        view.refreshChapterList();
                    } else {
                        view.showChapters(chapters);
                    }
                }, throwable -> Observable
                        .fromCallable(new Callable<List<NovelChapter>>() {
                            @Override
                            public List<NovelChapter> call() {
                                return NovelCacheHelper.getNovelChapters(novelId);
                            }
                        })
                        .compose(view.<List<NovelChapter>>getThreadTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChapterListSubscriber(NovelReadPresenter.this)));
    }

    /**
     * The statistics are only saved, not shown; a failure is logged.
     */
    public void loadStatistics(final String novelId){
        repository.getNovelStatistics(novelId)
                .compose(view.<NovelStatisticsBean>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> NovelDataManager.getInstance().saveStatistics(novelId, bean),
                        throwable -> LogUtils.debug("get getNovelStatistics failed"));
    }

    public void setCurrentPage(int page) {
        pageLoader.jumpToPage(page);
    }

    /**
     * Returns the in-memory info at once when present, with no request. Otherwise it asks the
     * repository. ReadRepository answers from the local cache when both abort and content are
     * there, and from the server otherwise. A null callback is allowed.
     */
    public void loadChapterInfo(final NovelChapter chapter, final ResultCallback callback) {
        NovelChapterInfo cached = chapterInfos.get(chapter.getChapter_id());
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }
        repository
                .getChapterInfo(chapter.getChapter_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<NovelChapterInfo>getThreadTransformer())
                .subscribe(info -> {
                    chapterInfos.put(chapter.getChapter_id(), info);
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Content is memoized by the check's URL. The callback runs before the map is written, and on
     * failure it gets an empty message. A null callback is allowed.
     */
    public void loadChapterContent(NovelReadCheckBean check, final ResultCallback<NovelChapterContent> callback) {
        NovelChapterContent cached = chapterContents.get(check.getUrl());

        if (cached == null) {
            repository
                    .getChapterContent(check.getUrl())
                    .compose(view.<NovelChapterContent>getThreadTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(content -> {
                        LogUtils.debug("tiancb", "getNovelContent"+"  "+"未请求过"+" "+"地址 =  "+check.getUrl());
                        if (callback != null) {
                            callback.onSuccess(content);
                        }
                        // If two requests for the same URL overlap, the first one to finish stays
                        // in the map; each caller still gets its own response.
                        if(!chapterContents.containsKey(check.getUrl())){
                            chapterContents.put(check.getUrl(), content);
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onError("");
                        }
                    });
        } else {
            if (callback != null) {
                LogUtils.debug("tiancb", "getNovelContent"+"  "+"已经请求过"+"  "+"地址 =  "+check.getUrl());
                callback.onSuccess(cached);
            }
        }

    }

    public void submitReport(String cid, String content, String reason) {
        repository
                .submitComment(cid, content, reason)
                .compose(view.<BaseResult>getThreadTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> baseResult.isSuccess(), throwable -> {
                });
    }

    public void clearCheckBeans() {
        checkBeans.clear();
    }

    public void loadPageAt(int position) {
        NovelReadCheckBean check;
        // Online, the current chapter's cached check is reused; without one nothing reloads.
        if (NetworkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            check = checkBeans.get(pageLoader.getCurChapter() != null ? pageLoader.getCurChapter().getChapter_id() : "");
        } else {
            // Offline, a "200" check is built here so PageLoader reloads the chapter without a
            // server check.
            check = new NovelReadCheckBean();
            check.setCode("200");
        }
        if (check != null) {
            pageLoader.reloadChapter(position, check);
        }
    }

    /**
     * 保存阅读记录
     */
    public void recordReading(NovelBean novel, NovelChapter chapter, long startTime, int position) {
        // The finish time is taken now and the start time comes from the caller. There is no
        // observeOn, so the callback may run off the main thread; it only logs in debug builds.
        long finishTime = Calendar.getInstance().getTimeInMillis();
        RecordReporter reporter = RecordReporter.getInstance(BaseApplication.getInstance());
        reporter.reportComicRead(
                novel.getStory_id(),
                novel.getTitle(), String.valueOf(chapter.getChapter_id()),
                position, startTime, finishTime, "2", "1")
                .subscribeOn(Schedulers.io())
                .subscribe(recordResponse -> {
                    if (LogUtils.isDebug()) {
                        LogUtils.debug(String.format("recordResponse.code=%s", recordResponse.code));
                        LogUtils.debug(String.format("recordResponse.msg=%s", recordResponse.message));
                    }
                }, throwable -> {
                });
    }



    private long freeEndTime;

    /** Loads the chapter as the current one (the reader's requests for a chapter). */
    public void loadChapter(NovelChapter chapter) {
        loadCurrentChapter(chapter);
    }

    /** The novel's limited-free period ends at this time (seconds); 0 when none. */
    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    /** Stores the new text size and splits the current chapter again with it. */
    public void setTextSize(int size) {
        ReadSettingsManager.getInstance().setTextSize(size);
        loadPageAt(size);
    }

    /** Refreshes what the reader shows of the account: read tickets and their count. */
    public void refreshAccount(ResultCallback callback) {
        loadTicketInfo(callback);
    }

    /** Reloads the chapter list from the server. */
    public void refresh() {
        loadChapterList(true);
    }

    /**
     * First load of the reader: the intro (which then loads the chapter list, or reports the novel
     * off the shelf), the author and the statistics. refresh drops the cached read checks first.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            clearCheckBeans();
        }
        // These three requests start together without waiting on each other. Only the intro result
        // decides whether loadChapterList runs.
        loadNovelIntro(novelId);
        loadAuthorInfo(novelId);
        loadStatistics(novelId);
    }

    /** Sends the reading position (a HistoryBean as JSON) to the history service when signed in. */
    public void saveHistory(String options) {
        if (TextUtils.isEmpty(UserManager.userId)) {
            return;
        }
        // The timestamp is in seconds. The result and any error are ignored, and there is no
        // main-thread hop.
        HistoryApiClient.getHistoryApi()
                .addHistory(UserManager.userId, UserManager.openId, System.currentTimeMillis() / 1000, options, 2, 0)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, throwable -> {
                });
    }
}
