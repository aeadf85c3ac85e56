/*
 * Loads the data for one novel's detail screen. It fires independent RxJava requests (intro,
 * author, rank, bookshelf state, chapter list, recommendations, a chapter preview, statistics and
 * comments), each run on the io scheduler, delivered on the main thread and bound to the view
 * context's lifecycle. Results go straight to mView. Five handlers (showTitle, showAuthor, showTag
 * or its fallback loadChapterContent, showIntro and showFooter) count down the shared
 * pendingRequests on success and call mView.complete() when it reaches zero. showPage resets that
 * counter, so it must be called before a round in which a different number of counted requests
 * will report. Chapter bodies fetched by showTag are kept in contentCache, keyed by URL, for the
 * presenter's lifetime.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelRankInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.bookshelf.BaseNovelBookShelfFragment;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class NovelDetailPresenter2 extends BasePresenter2<NovelDetailView2> implements HomeView {

    private HashMap<String, NovelChapterContent> mNovelDownloadCache = new HashMap<>();
    private HashMap<String, NovelChapterInfo> mNovelPreviewCache = new HashMap<>();
    /**
     * Maps the URL returned by checkRead to the chapter content fetched from it. showTag reads it
     * before fetching and fills it on success, so a later showTag for the same URL skips the
     * network. It is never cleared.
     */
    private HashMap<String, NovelChapterContent> contentCache;
    /**
     * Shared countdown of the counted requests still outstanding. Only success callbacks decrement
     * it, so a counted request that fails leaves it above zero and complete() is not called for
     * that round.
     */
    AtomicInteger pendingRequests;
    /**
     * Holds the preview being assembled. showTag replaces it on each call, its chain fills it step
     * by step, and loadChapterContent writes into it on the fallback path.
     */
    NovelChapterPreviewInfo previewInfo;

    public NovelDetailPresenter2() {
        contentCache  = new HashMap<>();
        pendingRequests = new AtomicInteger(5);//默认请求个数用5，如果后续新增或刪除接口，调用{@link #showPage(int)}进行初始化
    }

    /**
     * Combines three sources with zip. The bookshelf lookup is replaced by a single null when
     * UserManager.userId is empty, so anonymous users still get an intro. If any source errors,
     * the combiner is skipped and onError runs.
     */
    @Override
    public void showTitle(final String novelId) {
        /*1.获取小说信息；2.获取免费小说列表，判断当前小说是否是限免类型*/
        Observable.zip(NovelApiClient.getInstance().getNovelIntro(novelId)
                , NovelApiClient.getInstance().getFreeNovels("104")
                , StringUtils2.isNotEmpty(UserManager.userId) ? NovelApiClient.getInstance().getMyNovelInfo(UserManager.userId, novelId, UserManager.openId) : Observable.just((MyNovelInfo) null),
                new Func3<NovelIntroBean, List<NovelFreeBean>, MyNovelInfo, NovelIntroBean>() {
                    // Runs once all three have emitted, and enriches the intro before it reaches
                    // the view.
                    @Override
                    public NovelIntroBean call(NovelIntroBean novelIntro, List<NovelFreeBean> freeBeens,MyNovelInfo myNovelInfo) {
                        //获取小说详情信息，追加限免信息
                        if (ListUtils.isNotEmpty(freeBeens)) {
                            // Scans the whole free list without breaking out, so when several
                            // entries match, the last one's limit times and login flag win.
                            for (NovelFreeBean freeBean : freeBeens) {
                                if (freeBean.getStory_id().equals(novelIntro.getStory_id())) {
                                    novelIntro.setIs_limit(true);
                                    novelIntro.setLimit_end_time(freeBean.getEnd_time());
                                    novelIntro.setLimit_start_time(freeBean.getStart_time());
                                    novelIntro.setLimit_is_login(freeBean.getIs_login());
                                }
                            }
                        }
                        //检查书架是否收藏此小说，成功则更新数据库
                        if(myNovelInfo != null) {
                            // Reached only when a bookshelf record came back. The record is saved
                            // locally, and is_collection "1" sets collect. When the record is
                            // null, the intro's existing collect flag is left as is.
                            NovelDataManager.getInstance().saveMyNovelInfo(novelId, myNovelInfo);
                            if(myNovelInfo != null && myNovelInfo.getIs_collection().equals("1")) {
                                novelIntro.setCollect(true);
                            } else {
                                novelIntro.setCollect(false);
                            }
                        }
                        return novelIntro;
                    }
                })
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NovelIntroBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides loading but does not decrement pendingRequests.
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(NovelIntroBean novelIntro) {
                        NovelDataManager.getInstance().saveNovelIntro(novelId,novelIntro);
                        mView.showIntro(novelIntro);
                        // showLoading is given the collection state, true when the intro is marked
                        // collected. The intro is assumed non-null here because it was already
                        // passed to saveNovelIntro and showIntro.
                        if(novelIntro != null && novelIntro.isCollect()) {
                            mView.showLoading(true);
                        } else {
                            mView.showLoading(false);
                        }

                        // Chains the author request using the intro's author id. That request does
                        // not count toward pendingRequests.
                        showSubtitle(novelIntro.getAuthor_id());
                        if (pendingRequests.decrementAndGet() == 0) {
                            mView.complete();
                        }
                    }
                });
    }

    @Override
    public void showSubtitle(String novelId) {
        // Passes its argument straight to getAuthorInfo; showTitle supplies an author id. Errors
        // are swallowed, and nothing is counted.
        NovelApiClient.getInstance().getAuthorInfo(novelId)
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<AuthorInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AuthorInfoBean bean) {
                        mView.showAuthorInfo(bean);
                    }
                });
    }

    @Override
    public void showBanner(String novelId) {
        // Fetches rank info for the view. Errors go to ApiSubscriber's default handling, and the
        // call is not counted.
        NovelApiClient.getInstance().getRankInfo(novelId)
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NovelRankInfo>() {
                    @Override
                    protected void onSuccess(NovelRankInfo info) {
                        mView.showRankInfo(info);
                    }
                });
    }

    @Override
    public void showNotice(String novelId) {
        //检查书架是否收藏此小说
        NovelApiClient.getInstance().getMyNovelInfo(UserManager.userId, novelId, UserManager.openId).compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MyNovelInfo>() {
                    @Override
                    protected void onSuccess(MyNovelInfo info) {
                        // Sends the collection state to showLoading: true only for a non-null
                        // record whose is_collection is "1".
                        if(info != null && info.getIs_collection().equals("1")) {
                            mView.showLoading(true);
                        } else {
                            mView.showLoading(false);
                        }
                    }
                });
    }

    @Override
    public void showCover(final String novelId) {
        // Passes the chapter list, together with the novel id, to showChapters. Not counted.
        NovelDataManager.getInstance().getChapterList(novelId)
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<NovelChapter>>() {
                    @Override
                    protected void onSuccess(List<NovelChapter> chapters) {
                        mView.showChapters(novelId, chapters);
                    }
                });
    }

    @Override
    public void showAuthor(String novelId) {

        // Shows the recommendation list only if it is non-empty, yet still counts down on every
        // onNext, so an empty result still finishes its share of the round.
        NovelApiClient.getInstance().getRecommendNovels(1,10,novelId)
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NovelRecomBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(NovelRecomBean bean) {
                        if ((bean != null) && (ListUtils.isNotEmpty(bean.getList()))) {
                            mView.showNovelList(bean.getList());
                        }

                        if (pendingRequests.decrementAndGet() == 0) {
                            mView.complete();
                        }
                    }
                });
    }

    @Override
    public void showTag(final String novelId) {
        // A fresh preview object for each call, so fields from an earlier call such as hasHistory
        // or url do not carry over.
        previewInfo = new NovelChapterPreviewInfo();
        previewInfo.setNovelId(novelId);
        /*
         * 1.获取阅读记录
         * 2.根据小说ID获取小说章节目录
         * 3.检查章节阅读权限并获取小说正文内容
         * */
        Observable.fromCallable(new Callable<NovelRecordBean>() {
            @Override
            public NovelRecordBean call() throws Exception {
                // Step 1 runs on io. It looks for a reading record of this novel; the first match
                // sets hasHistory and the chapter id to resume from.
                List<NovelRecordBean> records = ReadRecordManager.getInstance().getRecordsByChapterTitle();
                if(ListUtils.isNotEmpty(records)) {
                    for (NovelRecordBean record : records) {
                        if(record.getObject_id().equals(novelId)) {
                            previewInfo.setHasHistory(true);
                            previewInfo.setCurChapterId(record.getChapter_id());
                            return record;
                        }
                    }
                }
                // With no record, curChapterId stays unset, and step 3 then chooses the chapter
                // from the list's end.
                return null;
            }

        }).compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<NovelRecordBean, Observable<List<NovelChapter>>>() {
                    @Override
                    public Observable<List<NovelChapter>> call(NovelRecordBean novelRecordBeen) {
                        // The record itself is not used here. Step 2 loads the chapter list, and
                        // the resume id travels in previewInfo.
                        return NovelDataManager.getInstance().getChapterList(novelId);
                    }
                }).compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<NovelChapter>, Observable<NovelReadCheckBean>>() {
                    @Override
                    public Observable<NovelReadCheckBean> call(List<NovelChapter> chestNode) {


                        // Step 3 hands the list to the view, then picks the preview chapter and
                        // its neighbour.
                        mView.showChapters(novelId, chestNode);
                        String bookUrl = "";
                        String nextPrompt = "";
                        String chapterTitle = "";

                        if(ListUtils.isNotEmpty(chestNode)) {
                            // Without history, the last element becomes the current chapter and
                            // the second-to-last becomes the next chapter. Example: [a, b, c]
                            // gives current c and next b; a one-element list [a] gives current a
                            // and next "".
                            if(!StringUtils2.isNotEmpty(previewInfo.getCurChapterId())) {
                                bookUrl = chestNode.get(chestNode.size() - 1).getChapter_id();
                                nextPrompt = chestNode.size() > 1 ? chestNode.get(chestNode.size() - 2).getChapter_id() : "";
                                chapterTitle = chestNode.get(chestNode.size() - 1).getTitle();
                            } else {
                                // With history, the current chapter is the element whose id
                                // matches, and the next chapter is the element just before it.
                                // Example: resume id b in [a, b, c] gives current b and next a. A
                                // match at index 0 leaves next as "".
                                for(int i=0 ; i<chestNode.size(); i++) {
                                    if(previewInfo.getCurChapterId().equals(chestNode.get(i).getChapter_id())) {
                                        bookUrl = chestNode.get(i).getChapter_id();
                                        chapterTitle = chestNode.get(i).getTitle();
                                        if(i > 0) {
                                            nextPrompt = chestNode.get(--i).getChapter_id();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // If the list is empty or no id matched, all three values stay "" and
                        // checkRead gets an empty chapter id.
                        previewInfo.setCurChapterId(bookUrl);
                        previewInfo.setNextChapterId(nextPrompt);
                        previewInfo.setChapterTitle(chapterTitle);
                        return NovelApiClient.getInstance().checkRead(bookUrl, novelId, UserManager.getUserId(),UserManager.getLoginAccount())
                                .compose(mView.getContext().bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).flatMap(new Func1<NovelReadCheckBean, Observable<NovelChapterContent>>() {
                    @Override
                    public Observable<NovelChapterContent> call(NovelReadCheckBean novelReadCheckBean) {
                        // Any code other than "200" marks the preview as not free. A "200" leaves
                        // the free flag at whatever NovelChapterPreviewInfo holds.
                        if(!novelReadCheckBean.getCode().equals("200")) {
                            previewInfo.setFree(false);
                        }
                        previewInfo.setUrl(novelReadCheckBean.getUrl());
                        // Step 4 uses the cached content for this URL when present, and otherwise
                        // fetches it.
                        NovelChapterContent cachedChapter = contentCache.get(novelReadCheckBean.getUrl());
                        if (cachedChapter == null) {
                            // 请求内容
                            return NovelApiClient.getInstance().getChapterContent(novelReadCheckBean.getUrl());
                        } else {
                            // 直接返回
                            return Observable.just(cachedChapter);
                        }
                    }
                }).compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NovelChapterContent>() {
                    @Override
                    public void onError(Throwable e) {
                        // An error at any stage falls back to loadChapterContent, which fills the
                        // preview from chapter info instead of the chapter body.
                        loadChapterContent(previewInfo);
                    }

                    @Override
                    protected void onSuccess(NovelChapterContent novelContent) {
                        // Stores only the first content seen for a URL, so an entry already cached
                        // is not overwritten.
                        if (!contentCache.containsKey(previewInfo.getUrl())) {
                            contentCache.put(previewInfo.getUrl(), novelContent);
                        }
                        previewInfo.setContent(novelContent.getContent());
                        mView.showChapterPreview(previewInfo);
                        if (pendingRequests.decrementAndGet() == 0) {
                            mView.complete();
                        }
                    }
                });
    }

    @Override
    public void showIntro(String novelId) {
        NovelApiClient.getInstance().getNovelStatistics(novelId)
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NovelStatisticsBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(NovelStatisticsBean bean) {
                        if ((bean != null)) {
                            mView.showStatistics(bean);
                        }

                        if (pendingRequests.decrementAndGet() == 0) {
                            mView.complete();
                        }
                    }
                });
    }

    @Override
    public void showFooter(String novelId) {
        //查询热评
        CommentApiClient.getCommentApi()
                .getComments(novelId, 1, 3, "401", "2")
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<CommentListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(CommentListResult bean) {
                        mView.showComments(bean.getDataList(3) );

                        if (pendingRequests.decrementAndGet() == 0) {
                            mView.complete();
                        }
                    }
                });
    }

    @Override
    public void showPage(int pendingRequestCount) {
        // Replaces the countdown outright. Call it before starting a round whose number of counted
        // requests differs from the current value, since a mismatch means complete() fires too
        // early or never.
        pendingRequests.set(pendingRequestCount);
    }

    /**
     * Reads the chapter and novel ids from its argument but writes the content into the
     * previewInfo field. The one caller, showTag's error handler, passes that same field.
     */
    void loadChapterContent(NovelChapterPreviewInfo previewInfo) {
        NovelApiClient.getInstance().getChapterInfo(previewInfo.getCurChapterId(), previewInfo.getNovelId())
                .compose(mView.getContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NovelChapterInfo>() {
                    @Override
                    protected void onSuccess(NovelChapterInfo info) {
                        // Uses the chapter info's getAbout text as the preview content, then
                        // counts this down as showTag's share of the round.
                        NovelDetailPresenter2.this.previewInfo.setContent(info.getAbout());
                        mView.showChapterPreview(NovelDetailPresenter2.this.previewInfo);
                        if (pendingRequests.decrementAndGet() == 0) {
                            mView.complete();
                        }
                    }
                });
    }

    @Override
    public void showLoadState(boolean isLoad, final String novelId) {
        // isLoad false means "add to bookshelf" and true means "remove". Each direction reports
        // through its own view callback with a success flag and the server or error message.
        if(!isLoad) {
            //添加到书架
            NovelApiClient.getInstance().addToBookshelf(novelId, UserManager.userId, UserManager.openId)
                    .compose(mView.getContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showRefreshError(false,e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResult bean) {
                            // Only a successful result updates the local collect state and posts
                            // the add event. A failed result just reports false with the server
                            // message.
                            if(bean.isSuccess()) {
                                NovelDataManager.getInstance().updateCollectState(novelId, true,false);
                                BaseNovelBookShelfFragment.postAddFavorite(novelId);
                                mView.showRefreshError(true,bean.getMessage());
                            } else {
                                mView.showRefreshError(false,bean.getMessage());
                            }
                        }
                    });
        } else {
            NovelApiClient.getInstance().removeFromBookshelf(novelId, UserManager.userId, UserManager.openId)
                    .compose(mView.getContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The remove path reports through showLoadMoreError, mirroring the add
                            // path's use of showRefreshError.
                            mView.showLoadMoreError(false,e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResult bean) {
                            if(bean.isSuccess()) {
                                // On success, clears the local collect state and posts the cancel
                                // event before reporting to the view.
                                NovelDataManager.getInstance().updateCollectState(novelId, false,false);
                                BaseNovelBookShelfFragment.postCancelFavorite(novelId);
                                mView.showLoadMoreError(true,bean.getMessage());
                            } else {
                                mView.showLoadMoreError(false,bean.getMessage());
                            }
                        }
                    });
        }
    }
}
