/*
 * Serves the reader screen's data for one comic. Most calls go through ComicApiClient with the
 * comic id fixed at construction and credentials from UserManager, and each returns the Observable
 * without subscribing to it. The page methods first look in ComicCacheManager for a cached chapter
 * and return its stored pages. Otherwise they pass the caller's page list through a map that
 * stamps the current read quality and the chapter id on every page. Purchases and chapter content
 * fall back to the guest uid and sign when no user uid is set. The other user calls always send
 * the logged-in uid and sign.
 */
package com.solmetec.mkz.business.read;

import android.content.Context;

import com.umeng.app.pro.ComicApiClient;
import rx.functions.Func1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.ReadTicketListResult;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.mkz.bean.ChapterBuyResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicChapterLikeBean;
import com.solmetec.mkz.bean.ComicContent;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import rx.Observable;

public class ChapterRepository
        implements ReadRepository {

    /**
     * Context passed to ComicApiClient.getInstance and ReadConfig on each call.
     */
    private Context context;

    /**
     * Comic this repository serves. Several methods also take a comicId parameter that shadows it,
     * and those methods use the parameter.
     */
    private String comicId;

    /**
     * Singleton captured once, but uid and sign are read from it on every call, so requests follow
     * login changes.
     */
    private UserManager userManager;

    public ChapterRepository(Context context, String comicId) {
        this.context = context;
        this.comicId = comicId;
        this.userManager = UserManager.getInstance();
    }

    /**
     * A chapter counts as unlocked only when its cache entry exists, has status 50 and still
     * yields pages. A VIP-flagged entry also needs the current user to be VIP. Example: a cached
     * chapter with status 50 that is VIP, read by a non-VIP user, gives false. The comicId
     * argument is used here, not the field.
     */
    @Override
    public boolean isChapterUnlocked(String comicId, final String chapterId) {
        ChapterCacheInfo info = ComicCacheManager.query(comicId, chapterId);
        if (info != null && info.getStatus() == 50
                    && ComicCacheManager.getChapterPages(info) != null) {

            if (info.isVip()) {
                if (UserManager.getInstance().isVip()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前漫画的推荐数据
     */
    @Override
    public Observable<ComicBeanNoCountResult> fetchComicRecommend() {
        // Asks for page 1 with 10 similar comics, using the CacheControls.oneHour cache setting.
        return ComicApiClient.getInstance(context)
                .getSimilarComics(comicId, 1, 10, CacheControls.oneHour);
    }

    @Override
    public Observable<ChapterBuyResult> buyChapter(String chapterId, int price,
            boolean isAutoBuy, int sendTicket) {
        // An empty uid means no logged-in user, so the purchase is signed with the guest uid and
        // sign instead. isAutoBuy is sent as 1 or 0 in both branches.
        if (StringUtils2.isEmpty(userManager.getUid())) {
            return ComicApiClient
                    .getInstance(context)
                    .buyChapter(userManager
                            .getGuestUid(), userManager
                            .getGuestSign(), comicId, chapterId, price, isAutoBuy ? 1 : 0, sendTicket);

        }

        return ComicApiClient
                .getInstance(context)
                .buyChapter(userManager.getUid(), userManager.getSign(), comicId, chapterId, price, isAutoBuy ? 1 : 0, sendTicket);
    }

    @Override
    public Observable<BaseResult> fetchUserTaskResult(boolean isAutoBuy) {
        // Sends the auto-buy setting for this comic as "1" or "0", using the logged-in uid and
        // sign with no guest fallback.
        return ComicApiClient
                .getInstance(context)
                .setAutoBuy(userManager.getUid(), userManager.getSign(), comicId, isAutoBuy ? "1" : "0");
    }

    @Override
    public Observable<List<ComicChapterLikeBean>> fetchChapterLikes(String chapterId) {
        return ComicApiClient
                .getInstance(context)
                .getChapterLikes(chapterId, userManager.getUid(), userManager.getSign());
    }

    @Override
    public Observable<List<ComicLimitedFreeBean>> fetchLimitedFreeComics() {
        return ComicApiClient
                .getInstance(context)
                .getLimitedFreeComics("104");
    }

    /**
     * 获取章节信息
     */

    @Override
    public Observable<List<ChapterPage>> fetchChapterPagesByParams(final String chapterId, Map<String, String> params, List<ChapterPage> data) {
        LogUtils.debug("getFreePageList = " + chapterId);
        // The cache entry is looked up first because its stored pages are what an unlocked chapter
        // returns.
        final ChapterCacheInfo info = ComicCacheManager.query(comicId, chapterId);
        // 解锁的章节直接获取本地缓存收费
        if (isChapterUnlocked(comicId, chapterId)) {
            return Observable.just(ComicCacheManager.getChapterPages(info));
        }

        boolean isNet = NetworkUtils.isNetworkAvailable(context);

        CacheControl.Builder builder = new CacheControl.Builder();
        builder.maxAge(10, TimeUnit.MILLISECONDS);
        String cacheValue = builder.build().toString();
        if (!isNet) {
            cacheValue = CacheControls.forceCache;
        }
        // For a locked chapter the pages come from the caller, not from the cache. Each page gets
        // the current read quality and this chapter id, and a null or empty list passes through
        // unchanged.
        return Observable.just(data).map(new Func1<List<ChapterPage>, List<ChapterPage>>() {
            @Override
            public List<ChapterPage> call(List<ChapterPage> pageList) {
                if (!ListUtils.isEmpty(pageList)) {
                    // Quality is read once per emission, so every page in the list gets the same
                    // value.
                    String quality = ReadConfig.getReadQuality(context).getQualitySize();
                    for (ChapterPage cp : pageList) {
                        cp.setImageQuality(quality);
                        cp.setChapterId(chapterId);
                    }
                }
                return pageList;
            }
        });
    }

    @Override
    public Observable<List<ChapterPage>> fetchChapterPages(final String chapterId, String noteId, Map<String, String> params, List<ChapterPage> data) {
        // Unlike fetchChapterPagesByParams, there is no VIP check here: any entry with status 50
        // returns its pages as ComicCacheManager yields them, without the null check that
        // isChapterUnlocked makes.
        final ChapterCacheInfo info = ComicCacheManager.query(comicId, chapterId);
        // 缓存下载成功后直接获取本地缓存收费
        if (info != null && info.getStatus() == 50) {
            return Observable.just(ComicCacheManager.getChapterPages(info));
        }
        // Otherwise the caller's list is stamped the same way as in fetchChapterPagesByParams.
        return Observable.just(data).map(new Func1<List<ChapterPage>, List<ChapterPage>>() {
            @Override
            public List<ChapterPage> call(List<ChapterPage> pageList) {
                if (!ListUtils.isEmpty(pageList)) {
                    String quality = ReadConfig.getReadQuality(context).getQualitySize();
                    for (ChapterPage cp : pageList) {
                        cp.setImageQuality(quality);
                        cp.setChapterId(chapterId);
                    }
                }
                return pageList;
            }
        });
    }

    /**
     * 获取阅读券
     */
    @Override
    public Observable<ReadTicketListResult> fetchReadTickets(ComicBean comicBean) {
        // Default result: an empty ReadTicketListResult, built only when the Observable is
        // subscribed.
        Observable<ReadTicketListResult> reader = Observable.fromCallable(new Callable<ReadTicketListResult>() {
            @Override
            public ReadTicketListResult call() throws Exception {
                return new ReadTicketListResult();
            }
        });
        // Tickets are fetched from the server unless the comic is free (price "0") or is a VIP
        // comic read by a super VIP. Example: price "5" with a non-super-VIP user goes to the
        // network, price "0" gets the empty result, and a null comicBean always goes to the
        // network.
        if (comicBean == null
                || !("0".contentEquals(comicBean.getPrice())
                || (AccountUtils.isSuperVip() && comicBean.isVip()))) {
            return ComicApiClient
                    .getInstance(context)
                    .getComicReadTickets(userManager.getUid(), userManager.getSign(), 1, 10, comicId);
        }
        return reader;
    }

    /**
     * 获取目录列表
     */
    @Override
    public Observable<List<ChapterInfo>> fetchChapterList(boolean useCache, ComicBean mComicBean) {
        // The directory is loaded through ChapterDirectoryLoader with the key from
        // CacheControls.cacheKey(0, 86400), the same key fetchComicContent builds when online.
        String cacheControl = CacheControls.cacheKey(0, 86400);
        return ChapterDirectoryLoader.loadChapterList(context, comicId, cacheControl, mComicBean);
    }

    /**
     * 获取漫画数据
     */
    @Override
    public Observable<ComicDetail> fetchComicDetail(final String comicId) {
        // Uses the comicId argument, not the field, so it can fetch the detail of any comic.
        return ComicApiClient
                .getInstance(context)
                .getComicDetail(comicId);
    }

    @Override
    public void release() {
        // Clears the stored buy status for this comic in ReadConfig when the reader releases the
        // repository.
        ReadConfig.setBuyStatus(context, comicId, false);
    }

    @Override
    public Observable<BaseResult> reportPage(final ChapterPage chapterPage, String chapterId, String comicId) {
        // likeTalk gets the comicId and chapterId arguments followed by the page's own chapter id
        // as the last argument. chapterPage must not be null, because its chapter id is read here.
        return ComicApiClient
                .getInstance(context)
                .likeTalk(userManager.getUid(), userManager.getSign(), comicId, chapterId, chapterPage.getChapterId());
    }

    @Override
    public Observable<ComicContent> fetchComicContent(String chapterId, String comicId) {
        String cacheValue;
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            cacheValue = CacheControls.cacheKey(0, 86400);
        } else {
            cacheValue = CacheControls.forceCache;
        }
        // The numeric quality setting from ReadConfig is sent with the content request.
        String qualityNumber = ReadConfig.getReadQuality(context).getQualitySizeNumber();
        // Same guest fallback as buyChapter: an empty uid switches the request to the guest uid
        // and sign.
        if (StringUtils2.isEmpty(userManager.getUid())) {
            return ComicApiClient
                    .getInstance(context)
                    .getChapterContentSigned(comicId,chapterId,qualityNumber,userManager.getGuestUid(),userManager.getGuestSign(),"1","1");
        }
        return ComicApiClient
                .getInstance(context)
                .getChapterContentSigned(comicId,chapterId,qualityNumber,userManager.getUid(),userManager.getSign(),"1","1");
    }
}
