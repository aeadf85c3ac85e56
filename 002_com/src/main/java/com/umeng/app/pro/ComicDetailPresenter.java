/*
 * Loads and shows everything on a comic detail screen, and handles the user's actions there
 * (favorite, like, read record). Each method starts RxJava requests on the IO scheduler, binds
 * most of them to the view's lifecycle, and hands results to the view on the main thread.
 * loadComicDetail is the main entry point. It pairs the user's per-comic info with the detail,
 * then calls loadDetailAndChapters, which zips the detail, counts, chapter list, local read
 * records and tags into one result. That step also starts loadAuthorInfo, and loadComicDetail
 * starts loadHZhanInfo. The readRecords field is what markReadChapters uses to flag read chapters,
 * so it must be filled first. setContext must run before any load, because ComicApiClient
 * instances and dialogs are obtained from the stored context.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.AuthorInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.ComicTagBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.RelatedBook;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicChapterLimitBean;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.bean.ComicDetailResult;
import com.solmetec.mkz.bean.ComicFansListResult;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.cache.data.RedDotManager;
import com.solmetec.mkz.business.detail.directory.AdvanceChapter;
import com.solmetec.mkz.business.detail.directory.ChapterListHelper;
import com.solmetec.mkz.business.read.ChapterDirectoryLoader;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.Func5;

/**
 * Keeps state that the asynchronous callbacks share: the cache policy picked by loadComicDetail,
 * the progress dialog of the pending favorite request, and the detail and read records of the last
 * detail load.
 */
public class ComicDetailPresenter extends BasePresenter<ComicDetailView> implements ComicDetailContract {
    /**
     * Set by loadComicDetail and reused for the detail, count and chapter requests of
     * loadDetailAndChapters, so one load uses one cache policy throughout.
     */
    String cacheControl;
    private Context context;
    /**
     * Created by setFavorite just before its request starts and dismissed in the success or error
     * callback of that request.
     */
    private Dialog loadingDialog;
    /**
     * Read only in the error callback of loadDetailAndChapters, where a non-null value decides
     * between completing with its detail and hiding the loading state.
     */
    private ComicDetailResult detailResult;
    /**
     * The detail handed to loadDetailAndChapters; when non-null it is emitted again from memory
     * instead of being requested a second time.
     */
    private ComicDetail comicDetail;
    /**
     * Starts empty, so markReadChapters changes nothing until loadDetailAndChapters replaces this
     * with the records loaded from RedDotManager for the comic.
     */
    private List<ReadRecordForRedDotShow> readRecords = new ArrayList<>();

    /**
     * Reloads the chapter directory on its own, without touching the detail, counts or tags.
     */
    @Override
    public void loadChapters(final String comicId) {
        // zip waits for the advance chapters, the full chapter list and the chapter limit; if any
        // one of the three requests fails, the whole load goes to onError and the view receives a
        // null list.
        Observable.zip(
                ComicApiClient.getInstance(this.context).getAdvanceChapters(comicId, UserManager.getUserId(), UserManager.getLoginAccount()),
                ComicApiClient.getInstance(this.context).getChapterList(comicId, null),
                ComicApiClient.getInstance(this.context).getComicChapterLimit(comicId, null),
                new Func3<List<AdvanceChapter>, List<ChapterInfo>, ComicChapterLimitBean, List<ChapterInfo>>() {
                    public List<ChapterInfo> call(List<AdvanceChapter> advanceChapters, List<ChapterInfo> chapters,
                                                  final ComicChapterLimitBean comicChapterLimitBean) {
                        // Both helpers set flags on the chapter objects in place, so the same list
                        // returned below carries the bought and limit marks.
                        ChapterListHelper.markAdvanceBought(chapters, advanceChapters);
                        ChapterListHelper.markChapterLimit(chapters, comicChapterLimitBean);
                        // Posted to the main thread from inside the merge function, so the view
                        // gets the limit info before showChapters for the same load.
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            public void call() {
                                ComicDetailPresenter.this.view.showChapterLimit(comicChapterLimitBean);
                            }
                        });
                        return chapters;
                    }
                }
        ).compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<List<ChapterInfo>>() {
            public void onNext(List<ChapterInfo> chapters) {
                // A null or empty result is shown as a new empty list, which keeps it distinct
                // from the null that the error path sends.
                if (ListUtils.isEmpty(chapters)) {
                    ((ComicDetailView) ComicDetailPresenter.this.view).showChapters(new ArrayList<>());
                    return;
                }
                // Read flags depend on readRecords, which holds data only after
                // loadDetailAndChapters has run at least once.
                ComicDetailPresenter.this.markReadChapters(chapters);
                ComicDetailPresenter.this.view.showChapters(chapters);
            }

            public void onError(Throwable e) {
                ComicDetailPresenter.this.view.showChapters((List<ChapterInfo>) null);
            }

            public void onCompleted() {
            }
        });
    }

    @Override
    public void loadRecommendComics(String comicId) {
        // Built the same way as the key loadComicDetail uses when the network is available.
        String cacheKey = CacheControls.cacheKey(0, 86400);
        // The response is held back 200 ms before it is mapped and delivered.
        ComicApiClient.getInstance(this.context).getSimilarComics(comicId, 1, 10, cacheKey).delay(200, TimeUnit.MILLISECONDS).map(new Func1<ComicBeanNoCountResult, List<ComicBean>>() {
            public List<ComicBean> call(ComicBeanNoCountResult comicBeanNoCountResult) {
                return comicBeanNoCountResult.getDataList(10);
            }
        })
        .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicBean>>() {
                    public void call(List<ComicBean> comicBeans) {
                        ((ComicDetailView) ComicDetailPresenter.this.view).showRecommendComics(comicBeans);
                    }
                },
                new Action1<Throwable>() {
                    // Errors are ignored, so on failure the view simply gets no
                    // showRecommendComics call.
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void loadNovelIntro(String comicId) {
        NovelApiClient.getInstance().getNovelIntro(comicId)
        .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NovelIntroBean>() {
                    public void onNext(NovelIntroBean novelIntroBean) {
                        ComicDetailPresenter.this.view.showNovelIntro(novelIntroBean);
                    }

                    public void onError(Throwable throwable) {
                        // The view may be gone by the time the request fails, so it is checked
                        // before it is reset with null.
                        if (ComicDetailPresenter.this.view != null) {
                            ComicDetailPresenter.this.view.showNovelIntro((NovelIntroBean) null);
                        }

                    }

                    public void onCompleted() {
                    }
                });
    }

    @Override
    public void loadLimitFreeData(String comicId) {
        // Fetches a limited-free list and looks for this comic in it. The view gets the matching
        // entry, or null when the list is empty, has no match, or the request fails.
        ComicApiClient.getInstance(this.context).getLimitedFreeComics("104")
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicLimitedFreeBean>>() {
                    public void call(List<ComicLimitedFreeBean> comicLimitedFreeBeanList) {
                        if (ComicDetailPresenter.this.view != null) {
                            boolean noFree = true;
                            if (ListUtils.isNotEmpty(comicLimitedFreeBeanList)) {
                                Iterator iterator = comicLimitedFreeBeanList.iterator();

                                while (iterator.hasNext()) {
                                    ComicLimitedFreeBean bean = (ComicLimitedFreeBean) iterator.next();
                                    // The search stops at the first entry whose comic id equals
                                    // the argument, so later entries for the same comic are
                                    // ignored.
                                    if (comicId.equals(bean.getComic_id())) {
                                        ComicDetailPresenter.this.view.showLimitedFree(bean);
                                        noFree = false;
                                        break;
                                    }
                                }
                            }

                            // Also covers a null or empty list, because noFree stays true unless a
                            // match was found.
                            if (noFree) {
                                ComicDetailPresenter.this.view.showLimitedFree((ComicLimitedFreeBean) null);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        ComicDetailPresenter.this.view.showLimitedFree((ComicLimitedFreeBean) null);
                        LogUtils.debug("DataOpt", " getLimitFreeData Throwable: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadFans(String comicId) {
        // The 1 and 3 are passed through unchanged; the view receives whatever list comes back.
        ComicApiClient.getInstance(this.context).getActivityTop(comicId, 1, 3)
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicFansListResult>() {
                    // A null result reaches showFans as null rather than as an empty list.
                    public void call(ComicFansListResult comicFansListResult) {
                        ((ComicDetailView) ComicDetailPresenter.this.view).showFans(comicFansListResult != null ? comicFansListResult.getList() : null);
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void loadComments(String comicId) {
        // The fixed arguments are passed through unchanged. The list handed to the view comes from
        // getDataList(3) on the result, and an error sends null instead.
        CommentApiClient.getCommentApi().getComments(comicId, 1, 3, "101", "2")
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<CommentListResult>() {
                    public void onNext(CommentListResult commentListResult) {
                        List<CommentBean> list = commentListResult.getDataList(3);
                        if (ComicDetailPresenter.this.view != null) {
                            ComicDetailPresenter.this.view.showComments(list);
                        }

                    }

                    public void onError(Throwable throwable) {
                        if (ComicDetailPresenter.this.view != null) {
                            ComicDetailPresenter.this.view.showComments((List<CommentBean>) null);
                        }

                    }

                    public void onCompleted() {
                    }
                });
    }

    /**
     * Called from loadComicDetail only for a detail with a non-empty stack id, after a blank
     * HZhanInfoBean has been shown. Success replaces the blank with the fetched info; failure
     * clears the section with null.
     */
    public void loadHZhanInfo(String stackId) {
        MomentApiClient.getService().getStackInfo(stackId)
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<HZhanInfoBean>() {
                    protected void onSuccess(HZhanInfoBean hZhanInfoBean) {
                        ComicDetailPresenter.this.view.showHZhanInfo(hZhanInfoBean);
                    }

                    public void onError(Throwable e) {
                        // Runs ApiSubscriber's own error handling before the view is reset.
                        super.onError(e);
                        if (ComicDetailPresenter.this.view != null) {
                            ComicDetailPresenter.this.view.showHZhanInfo((HZhanInfoBean) null);
                        }

                    }
                });
    }

    @Override
    public void loadComicDetail(final String comicId, final boolean silent) {
        // With a connection, responses are keyed for reuse. Offline, the force-cache setting lets
        // stored responses answer the requests, so a page seen before can still be rendered.
        if (NetworkUtils.isNetworkConnected(this.context)) {
            this.cacheControl = CacheControls.cacheKey(0, 86400);
        } else {
            this.cacheControl = CacheControls.forceCache;
        }

        UserManager userManager = UserManager.getInstance();
        // Falls back to an empty user info when the request fails or returns nothing
        Observable<ComicUserInfo> defaultUser = Observable.fromCallable(new Callable<ComicUserInfo>() {
            public ComicUserInfo call() throws Exception {
                return new ComicUserInfo();
            }
        });
        // The user-info side cannot error, because of the two fallbacks above. Only a failed
        // detail request reaches the error callback, which retries through loadDetailAndChapters
        // with no detail, so the detail is fetched again, and with status 1.
        Observable.zip(
                ComicApiClient.getInstance(this.context).getComicUserInfo(comicId, userManager.getUid(), userManager.getSign())
                        .onErrorResumeNext(defaultUser).switchIfEmpty(defaultUser).subscribeOn(Schedulers.io()).compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(this.context).getComicDetailWithHeader(comicId, this.cacheControl)
                        .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new Func2<ComicUserInfo, ComicDetail, Pair<ComicUserInfo, ComicDetail>>() {
                    public Pair<ComicUserInfo, ComicDetail> call(ComicUserInfo userInfo, ComicDetail comicDetail) {
                        return new Pair<>(userInfo, comicDetail);
                    }
                }).subscribe(new Action1<Pair<ComicUserInfo, ComicDetail>>() {
            public void call(Pair<ComicUserInfo, ComicDetail> result) {
                if (ComicDetailPresenter.this.view != null) {
                    if (result.first.isMyFavorite()) {
                        ComicDetailPresenter.this.view.setRefreshing(true);
                    } else {
                        ComicDetailPresenter.this.view.setRefreshing(false);
                    }

                    ComicDetail detail = result.second;
                    // A non-empty stack id shows an empty placeholder at once, then fetches the
                    // real info. Otherwise the section is cleared with null.
                    if (!StringUtils2.isEmpty(detail.getStack_id())) {
                        ComicDetailPresenter.this.view.showHZhanInfo(new HZhanInfoBean());
                        ComicDetailPresenter.this.loadHZhanInfo(detail.getStack_id());
                    } else {
                        ComicDetailPresenter.this.view.showHZhanInfo((HZhanInfoBean) null);
                    }
                    // Copies the user's monthly vote count and monthly ranking from the user info
                    // onto the detail before the detail is passed on.
                    detail.setUserVoteTicketCount(result.first.getVote_month());
                    detail.setUserVoteTicketRank(result.first.getVote_ranking_month());
                    // A silent load skips showLoading, so the auto-buy flag from the user info
                    // reaches the view only on non-silent loads.
                    if (!silent) {
                        ComicDetailPresenter.this.view.showLoading(result.first.isAutoBuy());
                    }

                    // Passing the fetched detail lets loadDetailAndChapters reuse it without
                    // another request. The status value decides how a one-item chapter list is
                    // treated there.
                    ComicDetailPresenter.this.loadDetailAndChapters(comicId, ComicDetailPresenter.this.cacheControl, detail, detail.getStatus());
                }
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                if (ComicDetailPresenter.this.view != null) {
                    // The retry starts before setRefreshing(false). With status 1, a failed
                    // chapter list later marks the detail's status as "2".
                    ComicDetailPresenter.this.loadDetailAndChapters(comicId, ComicDetailPresenter.this.cacheControl, (ComicDetail) null, 1);
                    ComicDetailPresenter.this.view.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void loadUserFavorite(final String comicId, boolean isForce) {
        UserManager userManager = UserManager.getInstance();
        // Sends nothing unless the user is logged in and isForce is false; loadUserFavorite(id,
        // true) does nothing at all.
        if (UserManager.isLogin() && !isForce) {
            ComicApiClient.getInstance(this.context).getComicUserInfo(comicId, userManager.getUid(), userManager.getSign())
                    .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<ComicUserInfo>() {
                        public void onCompleted() {
                        }

                        // Errors are ignored, and the view keeps its current favorite state.
                        public void onError(Throwable throwable) {
                        }

                        public void onNext(ComicUserInfo comicUserInfo) {
                            ComicDetailPresenter.this.view.showActionState(comicUserInfo.isMyFavorite(), true, false);
                        }
                    });
        }

    }

    @Override
    public void setContext(Activity activity) {
        this.context = activity;
    }

    /**
     * Flags as read each chapter whose id matches a stored read record. For each record, the inner
     * loop stops at the first matching chapter. Example: records [c2, c5] over chapters [c1, c2,
     * c3] mark only c2, while c5 is compared with all three and marks nothing.
     */
    private void markReadChapters(List<ChapterInfo> chapters) {
        if (ListUtils.isNotEmpty(chapters) && ListUtils.isNotEmpty(this.readRecords)) {
            for (int i = 0; i < this.readRecords.size(); ++i) {
                ReadRecordForRedDotShow record = this.readRecords.get(i);

                for (int j = 0; j < chapters.size(); ++j) {
                    // equals is called on the record's chapter id, so each stored record needs a
                    // non-null id.
                    if (record.getChapterID().equals(chapters.get(j).getChapterId())) {
                        chapters.get(j).setRead(true);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void setFavorite(final String comicId, final boolean isFavorite) {
        // Shown before the request, and dismissed in both callbacks of whichever branch runs.
        this.loadingDialog = DialogUtils.showProgressDialog(this.context, "", false, null);
        // isFavorite picks between adding and deleting the collection entry. In both branches the
        // first argument to showActionState equals isFavorite, and the second is
        // baseResult.isSuccess().
        if (isFavorite) {
            ComicApiClient.getInstance(this.context).addCollection(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), comicId)
                    .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        public void call(BaseResult baseResult) {
                            DialogUtils.dismissDialog(ComicDetailPresenter.this.loadingDialog);
                            if (ComicDetailPresenter.this.view != null) {
                                if (baseResult.isSuccess()) {
                                    ComicDetailPresenter.this.view.showActionState(true, true, true);
                                } else {
                                    // Only the add branch shows the server's message when the
                                    // request is rejected.
                                    DialogUtils.showToastMessage(ComicDetailPresenter.this.context, baseResult.getMessage(), false);
                                    ComicDetailPresenter.this.view.showActionState(true, false, true);
                                }

                                // The behavior event is recorded whether or not the server
                                // reported success, as long as the view still exists.
                                RecordUserBehavior.getInstance().recordFlagEvent(comicId, true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // On a request failure only a generic error toast appears; showActionState
                        // is not called, so the view keeps its earlier state.
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(ComicDetailPresenter.this.loadingDialog);
                            DialogUtils.showToastMessage(ComicDetailPresenter.this.context, R.string.mkz_load_data_error_toast, false);
                        }
                    });
        } else {
            ComicApiClient.getInstance(this.context).deleteCollections(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), comicId)
                    .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        public void call(BaseResult baseResult) {
                            DialogUtils.dismissDialog(ComicDetailPresenter.this.loadingDialog);
                            if (ComicDetailPresenter.this.view != null) {
                                if (baseResult.isSuccess()) {
                                    ComicDetailPresenter.this.view.showActionState(false, true, true);
                                } else {
                                    ComicDetailPresenter.this.view.showActionState(false, false, true);
                                }

                                RecordUserBehavior.getInstance().recordFlagEvent(comicId, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(ComicDetailPresenter.this.loadingDialog);
                            DialogUtils.showToastMessage(ComicDetailPresenter.this.context, R.string.mkz_load_data_error_toast, false);
                        }
                    });
        }

    }

    @Override
    public void submitRecord(final String comicId, boolean submit) {
        // Nothing is sent when submit is false or there is no uid. The response and any error are
        // ignored.
        if (submit) {
            UserManager userManager = UserManager.getInstance();
            if (userManager != null && !TextUtils.isEmpty(userManager.getUid())) {
                // This request is not bound to the view lifecycle, so it can still complete after
                // the screen is closed.
                ComicApiClient.getInstance(this.context).setComicLook(userManager.getUid(), userManager.getSign(), comicId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResult>() {
                            public void call(BaseResult baseResult) {
                            }
                        }, new Action1<Throwable>() {
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }

    }

    /**
     * Merges five sources into one screen update. zip emits once, after every source has emitted.
     * A failed detail, count or tag request sends the whole load to the error callback. A failed
     * or empty chapter list is instead replaced by a one-item placeholder list.
     */
    public void loadDetailAndChapters(final String comicId, final String cacheControl, final ComicDetail detail, final int status) {
        this.comicDetail = detail;
        // Holds the detail under key 0 and the chapters under key 1 for showExtras; 5 is only the
        // starting capacity.
        final SparseArray<Object> extras = new SparseArray(5);
        // Placeholder list emitted when the chapter list cannot be loaded
        List<ChapterInfo> errorList = new ArrayList<>();
        ChapterInfo errorInfo = new ChapterInfo();
        // This id marks the placeholder, so the success callback can tell it apart from a real
        // one-chapter list.
        errorInfo.setChapterId("network error");
        errorList.add(errorInfo);
        Observable<List<ChapterInfo>> errorChapter = Observable.just(errorList);
        Observable detailObservable = null;
        // A null detail, as sent by the error path of loadComicDetail, is fetched here with the
        // given cache policy; otherwise the stored detail is emitted with no request.
        if (this.comicDetail == null) {
            detailObservable = ComicApiClient.getInstance(this.context).getComicDetailWithHeader(comicId, cacheControl)
                    .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            detailObservable = Observable.fromCallable(new Callable<ComicDetail>() {
                public ComicDetail call() throws Exception {
                    return ComicDetailPresenter.this.comicDetail;
                }
            });
        }

        Observable<Void> readRecordLoader = Observable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // Replaces readRecords on the IO scheduler. zip cannot emit until this source has,
                // so the records are in place before markReadChapters runs in the success
                // callback.
                ComicDetailPresenter.this.readRecords = RedDotManager.loadReadRecords(comicId);
                return null;
            }
        }).compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The chapter loader receives the stored detail, which is null when the detail is being
        // fetched in this same call.
        Observable.zip(
                detailObservable,
                ComicApiClient.getInstance(this.context).getComicInfoCount(comicId, cacheControl)
                        .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                ChapterDirectoryLoader.loadChapterList(this.context, comicId, cacheControl, this.comicDetail).onErrorResumeNext(errorChapter).switchIfEmpty(errorChapter).compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                readRecordLoader,
                ComicApiClient.getInstance(this.context).getComicTags().compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new Func5<ComicDetail, ComicDetailCount, List<ChapterInfo>, Void, List<ComicTagBean>, Pair<ComicDetail, List<ChapterInfo>>>() {
                    public Pair<ComicDetail, List<ChapterInfo>> call(ComicDetail comicDetail,
                                                                     ComicDetailCount comicDetailCount, List<ChapterInfo> chapters, Void aVoid, List<ComicTagBean> tagBeans) {
                        // Counts are merged into the detail first. Then the tags of the first tag
                        // entry whose comic id matches are copied onto it.
                        comicDetail.CombinComicDetailCount(comicDetailCount);
                        if (ListUtils.isNotEmpty(tagBeans) && comicDetail != null) {
                            Iterator iterator = tagBeans.iterator();

                            while (iterator.hasNext()) {
                                ComicTagBean bean = (ComicTagBean) iterator.next();
                                if (bean.getComic_id().equals(comicDetail.getComicId())) {
                                    comicDetail.setTags(bean.getTags());
                                    break;
                                }
                            }
                        }

                        return new Pair<>(comicDetail, chapters);
                    }
                }
        ).subscribe(new Action1<Pair<ComicDetail, List<ChapterInfo>>>() {
            public void call(Pair<ComicDetail, List<ChapterInfo>> comicDetailListPair) {
                if (ComicDetailPresenter.this.view != null) {
                    // One-item lists are treated specially. With status 0, the detail's status
                    // becomes "0" and the list is emptied, whether the item is real or the
                    // placeholder. With any other status, only the placeholder is removed, and the
                    // status becomes "2". Example: status 1 with the placeholder gives status "2"
                    // and an empty list. A real single chapter with status 1 is kept.
                    if (comicDetailListPair.second.size() == 1) {
                        if (status == 0) {
                            comicDetailListPair.first.setStatus("0");
                            ((List) comicDetailListPair.second).clear();
                        } else if (((ChapterInfo) ((List) comicDetailListPair.second).get(0)).getChapterId().equals("network error")) {
                            comicDetailListPair.first.setStatus("2");
                            ((List) comicDetailListPair.second).clear();
                        }
                    }

                    // markReadChapters runs after showComicDetail, but it flags the same list
                    // objects that both view calls receive.
                    extras.put(1, comicDetailListPair.second);
                    extras.put(0, comicDetailListPair.first);
                    // Author info is requested on every successful load, separately from the rest
                    // of the update.
                    ComicDetailPresenter.this.loadAuthorInfo(comicDetailListPair.first);
                    if (extras.size() == 2) {
                        ((ComicDetailView) ComicDetailPresenter.this.view).showComicDetail(comicDetailListPair.first, comicDetailListPair.second);
                        ComicDetailPresenter.this.markReadChapters((List) extras.get(1));
                        ((ComicDetailView) ComicDetailPresenter.this.view).showExtras(extras);
                    }

                    // complete() is called on every successful load, even when the chapter list
                    // ended up empty.
                    ComicDetailPresenter.this.view.complete();
                }
            }
        }, new Action1<Throwable>() {
            // Reached when the detail, counts or tags fail, or when the success callback throws.
            public void call(Throwable throwable) {
                if (ComicDetailPresenter.this.view != null) {
                    // With an earlier detailResult, its detail is put into extras and the load
                    // completes; without one, the loading state is only hidden.
                    if (ComicDetailPresenter.this.detailResult != null) {
                        extras.put(0, ComicDetailPresenter.this.detailResult.getComicDetail());
                        if (extras.size() == 2) {
                            ComicDetailPresenter.this.markReadChapters((List) extras.get(1));
                            ((ComicDetailView) ComicDetailPresenter.this.view).showExtras(extras);
                        }

                        ComicDetailPresenter.this.view.complete();
                    } else {
                        ComicDetailPresenter.this.view.hideLoading();
                    }

                    if (extras.size() == 2) {
                        ComicDetailPresenter.this.markReadChapters((List) extras.get(1));
                        ((ComicDetailView) ComicDetailPresenter.this.view).showExtras(extras);
                    }
                }
            }
        });
    }

    /**
     * Cancels a like using the static user id and open id. Only a successful response reaches the
     * view, as showFavoriteResult(false, action); errors are ignored.
     */
    @Override
    public void unlikeComment(String condId, final String action) {
        CommentApiClient.getCommentApi()
                .cancelCommentLike(UserManager.userId, UserManager.openId, condId, action, "101")
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BaseResult>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onNext(BaseResult baseResult) {
                        if (ComicDetailPresenter.this.view != null) {
                            ComicDetailPresenter.this.view.showFavoriteResult(false, action);
                        }

                    }
                });
    }

    /**
     * Called from the success path of loadDetailAndChapters with the merged detail. Only its
     * author id is used for the request.
     */
    public void loadAuthorInfo(ComicDetail detail) {
        ComicApiClient.getInstance(this.context).getAuthorInfo(detail.getAuthorId())
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthorInfo>() {
                    public void call(AuthorInfo authorInfo) {
                        ComicDetailPresenter.this.view.showAuthorInfo(authorInfo);
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so the author section keeps whatever it showed before.
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Mirror of unlikeComment: it adds the like, and a successful response reaches the view as
     * showFavoriteResult(true, action).
     */
    @Override
    public void likeComment(String condId, final String action) {
        CommentApiClient.getCommentApi()
                .addCommentLike(UserManager.userId, UserManager.openId, condId, action, "101")
                .compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BaseResult>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onNext(BaseResult baseResult) {
                        if (ComicDetailPresenter.this.view != null) {
                            ComicDetailPresenter.this.view.showFavoriteResult(true, action);
                        }

                    }
                });
    }

    @Override
    public void loadRelatedBooks(String comicId) {
        String cacheKey = CacheControls.cacheKey(0, 86400);
        // Delivery is held back 200 ms, as in loadRecommendComics, and errors are ignored.
        ComicApiClient.getInstance(this.context).getRelatedBooks(comicId, cacheKey)
                .delay(200, TimeUnit.MILLISECONDS).compose(((ComicDetailView) this.view).getContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RelatedBook>>() {
                    public void call(List<RelatedBook> books) {
                        List<RelatedBook> bookList = new ArrayList<>();
                        // Keeps at most the first two books, copied out of the sublist. Example: a
                        // list of 5 becomes its first 2, while null or a list of 0 to 2 items
                        // passes through unchanged.
                        if (ListUtils.isNotEmpty(books) && books.size() > 2) {
                            bookList.addAll(books.subList(0, 2));
                            books = bookList;
                        }

                        ((ComicDetailView) ComicDetailPresenter.this.view).showRelatedBooks(books);
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void saveChapters(final String comicId, final List<ChapterInfo> chapters) {
        // Writes bought-chapter state to the local cache on the IO scheduler and returns at once.
        // Errors are ignored, and the work is not bound to the view lifecycle.
        Observable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                ComicCacheManager.syncBoughtChapters(comicId, chapters);
                return null;
            }
        }).subscribeOn(Schedulers.io())
        .subscribe(new Action1<Void>() {
            public void call(Void aVoid) {
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
            }
        });
    }
}
