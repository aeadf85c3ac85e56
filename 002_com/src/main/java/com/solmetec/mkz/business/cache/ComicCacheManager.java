/*
 * Refreshes locally cached comics against the server and counts how often that refresh discards
 * cached data. syncCachedComics loads each stored ComicCacheBean and asks the API for its change
 * time. It then zips the comic's chapter list with chapter sizes for the current cache quality and
 * hands each (comic, chapters) pair to mergeChapterList. mergeChapterList deletes chapters the
 * server no longer lists, resets chapters whose change time differs, copies fresh metadata onto
 * the rest, adds chapters not yet stored and saves the comic. Any deletion or reset bumps a
 * counter in the default SharedPreferences, which getCleanCount reads and resetCleanCount clears.
 */
package com.solmetec.mkz.business.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.functions.Action1;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.mkz.bean.ChapterSizeInfo;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.business.read.ReadConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 管理漫画缓存
 */
public final class ComicCacheManager {

    /**
     * Removing the key makes getCleanCount fall back to its default of 0.
     */
    public static void resetCleanCount(Context context) {
        PrefsUtils.getDefaultPrefs(context)
                .edit()
                .remove("cache_comic_clean_count")
                .apply();
    }

    /**
     * Returns at once; the work is subscribed on the io scheduler, and each comic goes through its
     * own network requests.
     */
    public static void syncCachedComics(final Context context) {
        Observable
                .fromCallable(new Callable<List<ComicCacheBean>>() {
                    @Override
                    public List<ComicCacheBean> call() throws Exception {
                        return com.solmetec.mkz.business.cache.data.ComicCacheManager.loadComicCaches();
                    }
                })
                .flatMap(new Func1<List<ComicCacheBean>, Observable<ComicCacheBean>>() {
                    @Override
                    public Observable<ComicCacheBean> call(List<ComicCacheBean> cacheBeans) {
                        // Emits each cached comic separately; flatMap does not keep order, so
                        // comics may finish merging in any order.
                        return Observable.from(cacheBeans);
                    }
                })
                .flatMap(new Func1<ComicCacheBean, Observable<ComicCacheBean>>() {
                    @Override
                    public Observable<ComicCacheBean> call(final ComicCacheBean bean) {
                        return ComicApiClient.getInstance(context)
                                .getDetailCount(bean.getComicId())
                                .map(new Func1<ComicDetailCount, ComicCacheBean>() {
                                    @Override
                                    public ComicCacheBean call(ComicDetailCount detailCount) {
                                        // The bean ends with the server's change time whether or
                                        // not this test passes, since assigning an equal value
                                        // changes nothing. It is persisted only if
                                        // mergeChapterList reaches its final save.
                                        if (detailCount.getChangeTime() == 0 || bean.getChangeTime() != detailCount.getChangeTime()) {
                                            bean.setChangeTime(detailCount.getChangeTime());
                                        }
                                        return bean;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<ComicCacheBean, Observable<Pair<ComicCacheBean, List<ChapterInfo>>>>() {
                    @Override
                    public Observable<Pair<ComicCacheBean, List<ChapterInfo>>> call(final ComicCacheBean bean) {
                        // Read once per comic so that sizes are stored under the quality key read
                        // here.
                        final String qualitySize = ReadConfig.getCacheQuality(context).getQualitySize();
                        return Observable
                                .zip(
                                        fetchChapterSizes(context, bean.getComicId()),
                                        ComicApiClient.getInstance(context).getChapterList(bean.getComicId(), CacheControls.defaultCacheKey),
                                        new Func2<List<ChapterSizeInfo>, List<ChapterInfo>, List<ChapterInfo>>() {
                                            @Override
                                            public List<ChapterInfo> call(List<ChapterSizeInfo> chapterSize, List<ChapterInfo> chapter) {
                                                //绑定章节大小
                                                for (ChapterSizeInfo sizeInfo : chapterSize) {
                                                    // Nested scan matches each size entry to chapters
                                                    // with the same ID; chapters with no size entry get
                                                    // no size for this quality.
                                                    for (ChapterInfo c : chapter) {
                                                        if (c.getChapterId().equals(sizeInfo.getChapterId())) {
                                                            c.setChapterSizeInfo(qualitySize, sizeInfo.getSize());
                                                        }
                                                    }
                                                }
                                                return chapter;
                                            }
                                        })
                                .map(new Func1<List<ChapterInfo>, Pair<ComicCacheBean, List<ChapterInfo>>>() {
                                    @Override
                                    public Pair<ComicCacheBean, List<ChapterInfo>> call(List<ChapterInfo> chapterInfos) {
                                        // Pairs the chapters with their comic so the subscriber
                                        // can merge them together.
                                        return new Pair<>(bean, chapterInfos);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<ComicCacheBean, List<ChapterInfo>>>() {
                    @Override
                    public void call(Pair<ComicCacheBean, List<ChapterInfo>> pair) {
                        // No observeOn is applied, so the merge and its storage writes run on the
                        // thread that emits the pair, not the main thread.
                        mergeChapterList(context, pair.first, pair.second);
                    }
                }, new Action1<Throwable>() {
                    // Receives any error from the chain; the chain ends there, so comics not yet
                    // merged wait for the next call.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    //区分图片清晰度
    private static Observable<List<ChapterSizeInfo>> fetchChapterSizes(Context context, String comicId) {
        // Maps the cache quality suffix to the width parameter sent to the size API; any quality
        // not listed keeps the default 800.
        String quality = ReadConfig.getCacheQuality(context).getQualitySize();
        String fileSize = "800";
        switch (quality) {
            case "!page-800-x":
                fileSize = "800";
                break;
            case "!page-1000-x":
                fileSize = "1000";
                break;
            case "!page-1200-x":
                fileSize = "1200";
                break;
        }
        return ComicApiClient.getInstance(context).getChapterSizes(comicId, fileSize, CacheControls.defaultCacheKey);
    }

    /**
     * Returns without saving when there is no stored chapter list or the server list is empty, so
     * an empty response deletes nothing.
     */
    private static void mergeChapterList(Context context, ComicCacheBean cacheBean, List<ChapterInfo> newList) {
        List<ChapterCacheInfo> oldList = com.solmetec.mkz.business.cache.data.ComicCacheManager.getChapterCaches(cacheBean);
        if (oldList == null || oldList.isEmpty() || newList.isEmpty()) {
            //无缓存章节或者无获取到的新章节 不处理
            return;
        }
        boolean isCleanCache = false;
        //将章节转为可查询的map
        Map<String, ChapterInfo> chapterMap = new HashMap<>();
        // Keyed by chapter ID, so with duplicate IDs the later chapter wins. Stored chapters
        // remove their entries as they match, so whatever remains afterwards is a chapter not yet
        // stored.
        for (ChapterInfo chapter : newList) {
            chapterMap.put(chapter.getChapterId(), chapter);
        }
        //保存信息到现有本地缓存
        for (ChapterCacheInfo oldChapter : oldList) {
            ChapterInfo newChapter = chapterMap.remove(oldChapter.getChapterId());
            // A stored chapter missing from the server list is removed with its pages, and the
            // comic's last-read fields and counters are adjusted.
            if (newChapter == null) {
                //如果章节被删除了，则把该章节的缓存也删除
                com.solmetec.mkz.business.cache.data.ComicCacheManager.deleteChapterPages(oldChapter);
                com.solmetec.mkz.business.cache.data.ComicCacheManager.deleteChapterCache(oldChapter);
                //如果删除的缓存正好是最近看的章节，则最近看章节进行重置
                if (TextUtils.equals(oldChapter.getChapterId(), cacheBean.getLastReadChapterId())) {
                    cacheBean.setLastReadChapterId("");
                    cacheBean.setLastReadChapterTitle("");
                }
                //如果该章节已全部缓存，则已下载数量-1
                if (oldChapter.getStatus() == 50) {
                    // Example: removing a chapter at status 50 with cachedChapter 10 and
                    // totalChapter 12 leaves 9 and 11; one at status 20 lowers only totalChapter;
                    // one at status 0 changes neither.
                    cacheBean.setCachedChapter(cacheBean.getCachedChapter() - 1);
                }
                if (oldChapter.getStatus() != 0) {
                    cacheBean.setTotalChapter(cacheBean.getTotalChapter() - 1);
                }
                isCleanCache = true;
                continue;
            }
            // An unset stored change time (0) with an unchanged page count just adopts the server
            // value and keeps the pages. Any other differing change time resets the chapter,
            // including a stored 0 with a different page count when the server time is non-zero.
            if (oldChapter.getChangeTime() == 0 && oldChapter.getPageSize() == newChapter.getPageSize()) {
                //页数未变化时只更新changeTime
                oldChapter.setChangeTime(newChapter.getChangeTime());
            } else if (oldChapter.getChangeTime() != newChapter.getChangeTime()) {
                //如果该章节的changeTime不同，则认为修改了,重置缓存、阅读进度
                //如果修改的缓存正好是最近看的章节，则最近看章节进行重置
                if (TextUtils.equals(oldChapter.getChapterId(), cacheBean.getLastReadChapterId())) {
                    cacheBean.setLastReadChapterId("");
                    cacheBean.setLastReadChapterTitle("");
                }
                //如果该章节已全部缓存，则已下载数量-1
                if (oldChapter.getStatus() == 50) {
                    cacheBean.setCachedChapter(cacheBean.getCachedChapter() - 1);
                }
                if (oldChapter.getStatus() != 0) {
                    cacheBean.setTotalChapter(cacheBean.getTotalChapter() - 1);
                }
                //更新章节changeTime
                oldChapter.setChangeTime(newChapter.getChangeTime());
                // Pages are deleted and cachedPage and status return to 0, so the chapter must be
                // cached again.
                com.solmetec.mkz.business.cache.data.ComicCacheManager.deleteChapterPages(oldChapter);
                oldChapter.setCachedPage(0);
                oldChapter.setStatus(0);
                isCleanCache = true;
            }
            // The purchase and VIP flags are only ever set here, never cleared.
            if (newChapter.hasBought()) {
                oldChapter.setHasBought();
            }
            // Display fields are always overwritten from the server, and each surviving chapter is
            // saved even if nothing changed.
            oldChapter.setNumber(newChapter.getNumber());
            oldChapter.setSort(newChapter.getSort());
            oldChapter.setReadCount(newChapter.getReadCount());
            oldChapter.setStartTime(newChapter.getStartTime());
            oldChapter.setPrice(newChapter.getPrice());
            oldChapter.setTitleAlias(newChapter.getShowNumber());
            oldChapter.setTitle(newChapter.getTitle());
            oldChapter.setCover(newChapter.getCover());
            if (newChapter.isVip()) {
                oldChapter.setIsVip("1");
            }
            com.solmetec.mkz.business.cache.data.ComicCacheManager.saveChapterCache(oldChapter);
        }
        //加入新增的缓存
        ChapterCacheInfo template = oldList.get(0);
        // Chapters left in the map are new; each is created with the user ID, comic ID and image
        // quality of the first stored chapter, which serves as a template.
        for (String key : chapterMap.keySet()) {
            ChapterInfo newChapter = chapterMap.get(key);
            com.solmetec.mkz.business.cache.data.ComicCacheManager.saveChapterCache(ChapterCacheInfo.create(
                    template.getUid(), template.getComicId(), newChapter, template.getImageQuality()));
        }
        //更新缓存信息
        com.solmetec.mkz.business.cache.data.ComicCacheManager.saveComicCache(cacheBean);
        //累计缓存清理次数
        if (isCleanCache) {
            // One increment per merge run with any deletion or reset, not one per chapter: two
            // reset chapters in one comic add 1.
            SharedPreferences preferences = PrefsUtils.getDefaultPrefs(context);
            int count = preferences.getInt("cache_comic_clean_count", 0);
            count++;
            preferences.edit().putInt("cache_comic_clean_count", count).apply();
        }
    }

    /**
     * Reads the counter written by mergeChapterList; it is 0 when never set or after
     * resetCleanCount.
     */
    public static int getCleanCount(Context context) {
        return PrefsUtils.getDefaultPrefs(context).getInt("cache_comic_clean_count", 0);
    }
}
