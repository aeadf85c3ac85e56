/*
 * Drives a novel's detail screen: each public method starts a request chain on the io scheduler,
 * delivers results on the Android main thread and passes them to the NovelDetailView. Five of the
 * methods ignore errors, while loadIntro and loadChapterContent fall back to other sources. Data
 * comes from the NovelService model and the NovelApiClient and NovelDataManager singletons, and
 * collection changes are also broadcast through BaseNovelBookShelfFragment. The chapterPreview
 * field is shared by loadChapterContent and loadChapterAbout, which fill it step by step and hand
 * it to the view.
 */
package com.umeng.app.pro;

import com.midafen.novel.R;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.bookshelf.BaseNovelBookShelfFragment;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.concurrent.Callable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NovelDetailPresenter implements NovelDetailContract {
    /**
     * Replaced by each loadChapterContent call. The callbacks of every running chain read this
     * field when they run, so an older chain still in flight writes into the object of a newer
     * call.
     */
    private NovelChapterPreviewInfo chapterPreview;
    NovelService model;
    NovelDetailView view;

    public NovelDetailPresenter(NovelService novelService, NovelDetailView novelDetailView) {
        this.model = novelService;
        this.view = novelDetailView;
    }

    @Override
    public void loadIntro(final String novelId) {
        // On success the intro goes to showNovelIntro; on any error, a second chain rebuilds the
        // intro from NovelCacheHelper on the io scheduler instead.
        this.model.getNovelIntro(novelId).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(novelIntroBean -> view.showNovelIntro(novelIntroBean), throwable -> rx.Observable.fromCallable(new Callable<NovelIntroBean>() {
            // falls back to the locally cached novel when the request fails
            @Override
            public NovelIntroBean call() throws Exception {
                NovelCacheBean query = NovelCacheHelper.query(novelId);
                // A missing cache entry, or one with an empty title, yields null, which is emitted
                // to NovelIntroSubscriber as an item rather than as an error.
                if (query == null || !StringUtils2.isNotEmpty(query.getTitle())) {
                    return null;
                }
                NovelIntroBean novelIntroBean = new NovelIntroBean();
                novelIntroBean.fill(query);
                return novelIntroBean;
            }
        }).compose(view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NovelIntroSubscriber(this)));
    }

    @Override
    public void loadCollectState(final String novelId) {
        // An is_collection value equal to "1" becomes true and any other value false.
        // NovelDataManager is updated before the view, and the view gets false as its second
        // argument.
        this.model.getMyNovelInfo(novelId).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(myNovelInfo -> {
            NovelDataManager.getInstance().saveMyNovelInfo(novelId, myNovelInfo);
            NovelDataManager.getInstance().updateCollectState(novelId, "1".equals(myNovelInfo.getIs_collection()), true);
            if (myNovelInfo != null) {
                view.updateFollowState("1".equals(myNovelInfo.getIs_collection()), false);
            }
        }, throwable -> {
        });
    }

    @Override
    public void cancelCollect(final String novelId) {
        // Only a successful BaseResult changes anything: the shelf is notified, the cached state
        // is cleared, the view is updated and a toast is shown, in that order. Unsuccessful
        // results and errors do nothing here.
        this.model.removeNovelFromShelf(novelId).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            if (baseResult.isSuccess()) {
                BaseNovelBookShelfFragment.postCancelAllFavorites();
                NovelDataManager.getInstance().updateCollectState(novelId, false, true);
                view.updateFollowState(false, true);
                DialogUtils.showToastMessage(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(R.string.mkz_collection_cancel_success), false);
            }
        }, throwable -> {
        });
    }

    @Override
    public void loadChapters(String novelId) {
        // Requests novels related to novelId and passes getDataList(0) of the result to
        // showRelatedRecommend; errors are ignored.
        this.model.getNovelRelated(novelId).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(novelRelatedResult -> view.showRelatedRecommend(novelRelatedResult.getDataList(0)), throwable -> {
        });
    }

    @Override
    public void addCollect(final String novelId, final boolean showTip) {
        // Unlike the other requests, this one is not passed through view.schedulerTransformer().
        // On success showTip is forwarded to updateFollowState, while the toast is shown
        // regardless of it.
        this.model.addNovelToShelf(novelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            if (baseResult.isSuccess()) {
                BaseNovelBookShelfFragment.postAddFavorite(novelId);
                NovelDataManager.getInstance().updateCollectState(novelId, true, true);
                view.updateFollowState(true, showTip);
                DialogUtils.showToastMessage(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(R.string.mkz_collection_success), false);
            }
        }, throwable -> {
        });
    }

    @Override
    public void loadNovelInfo(String novelId) {
        // Null statistics are skipped, so showStatistics never receives null here.
        this.model.getNovelStatistics(novelId).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(novelStatisticsBean -> {
            if (novelStatisticsBean != null) {
                view.showStatistics(novelStatisticsBean);
            }
        }, throwable -> {
        });
    }

    @Override
    public void loadChapterContent(final String novelId, final String chapterId) {
        // A fresh preview is created before any request, so a failure at any later step still
        // leaves novelId and chapterId set for loadChapterAbout.
        this.chapterPreview = new NovelChapterPreviewInfo();
        this.chapterPreview.setNovelId(novelId);
        this.chapterPreview.setCurChapterId(chapterId);
        this.model.getMyNovelInfo(novelId).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<MyNovelInfo, rx.Observable<NovelChapterInfo>>() {
            @Override
            public rx.Observable<NovelChapterInfo> call(MyNovelInfo myNovelInfo) {
                // Step one records the collection flag, then requests the chapter info.
                NovelDetailPresenter.this.chapterPreview.setCollect("1".equals(myNovelInfo.getIs_collection()));
                return NovelApiClient.getInstance().getChapterInfo(chapterId, novelId);
            }
        }).flatMap(new Func1<NovelChapterInfo, rx.Observable<NovelReadCheckBean>>() {
            @Override
            public rx.Observable<NovelReadCheckBean> call(NovelChapterInfo novelChapterInfo) {
                // Step two keeps the chapter title, then runs checkRead with the current user id
                // and login account.
                NovelDetailPresenter.this.chapterPreview.setChapterTitle(novelChapterInfo.getTitle());
                return NovelApiClient.getInstance().checkRead(chapterId, novelId, UserManager.getUserId(), UserManager.getLoginAccount());
            }
        }).flatMap(new Func1<NovelReadCheckBean, rx.Observable<NovelChapterContent>>() {
            @Override
            public rx.Observable<NovelChapterContent> call(NovelReadCheckBean novelReadCheckBean) {
                // Any code other than "200" marks the preview as not free: for example, "401"
                // calls setFree(false), while "200" leaves the default flag. The URL is stored and
                // fetched in both cases, and a null code throws here and routes to onError.
                if (!novelReadCheckBean.getCode().equals("200")) {
                    NovelDetailPresenter.this.chapterPreview.setFree(false);
                }
                NovelDetailPresenter.this.chapterPreview.setUrl(novelReadCheckBean.getUrl());
                return NovelApiClient.getInstance().getChapterContent(novelReadCheckBean.getUrl());
            }
        }).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<NovelChapterContent>() {
            @Override
            protected void onSuccess(NovelChapterContent novelChapterContent) {
                NovelDetailPresenter.this.chapterPreview.setContent(novelChapterContent.getContent());
                view.showChapterPreview(NovelDetailPresenter.this.chapterPreview);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error from any of the four requests, or from one of the callbacks, falls back
                // to showing the chapter's about text through loadChapterAbout.
                NovelDetailPresenter.this.loadChapterAbout(NovelDetailPresenter.this.chapterPreview);
            }
        });
    }

    /**
     * Reads the ids from its argument but writes the about text into the chapterPreview field;
     * loadChapterContent passes that same field, so both refer to one object.
     */
    void loadChapterAbout(NovelChapterPreviewInfo novelChapterPreviewInfo) {
        NovelApiClient.getInstance().getChapterInfo(novelChapterPreviewInfo.getCurChapterId(), novelChapterPreviewInfo.getNovelId()).compose(this.view.schedulerTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<NovelChapterInfo>() {
            @Override
            protected void onSuccess(NovelChapterInfo novelChapterInfo) {
                NovelDetailPresenter.this.chapterPreview.setContent(novelChapterInfo.getAbout());
                view.showChapterPreview(NovelDetailPresenter.this.chapterPreview);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Both paths end in showChapterPreview, so after a second failure the view still
                // receives the preview with the fields set so far.
                view.showChapterPreview(NovelDetailPresenter.this.chapterPreview);
            }
        });
    }
}
