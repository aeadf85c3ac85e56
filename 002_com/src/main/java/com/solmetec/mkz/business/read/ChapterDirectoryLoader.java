/*
 * Builds a comic's chapter list by zipping the network chapter list with locally stored read
 * records and a chapter limit response, adding advance-chapter data for logged-in users and the
 * user's bought chapters unless the comic's price is "0". Each zip function changes the fetched
 * ChapterInfo objects in place, setting read flags, buy status, advance and limit state, then
 * returns that same list. In RxJava the zip emits only after every combined source has emitted,
 * and an error from any source fails the whole result. Each branch also hands the limit bean to
 * ComicDetailActivity on the main thread.
 */
package com.solmetec.mkz.business.read;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;
import rx.functions.Func4;
import com.umeng.app.pro.ComicApiClient;
import rx.functions.Func5;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.BuyChapter;
import com.solmetec.mkz.bean.ComicChapterLimitBean;
import com.solmetec.mkz.business.cache.data.RedDotManager;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.directory.AdvanceChapter;
import com.solmetec.mkz.business.detail.directory.ChapterListHelper;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 章节目录读取器
 */

public class ChapterDirectoryLoader {
    /**
     * Sets each chapter's read flag to whether its id appears among the records; for chapters A, B
     * and C with one record for B, only B becomes true. If either list is empty nothing is
     * touched, so earlier flags stay.
     */
    private static void markReadChapters(List<ChapterInfo> chapters, List<ReadRecordForRedDotShow> records) {
        if (!ListUtils.isEmpty(chapters) && !ListUtils.isEmpty(records)) {
            // A set makes each lookup constant time instead of scanning every record for every
            // chapter.
            Set<String> readSet = new HashSet<String>();
            for (ReadRecordForRedDotShow record : records) {
                readSet.add(record.getChapterID());
            }
            for (ChapterInfo mChapter : chapters) {
                mChapter.setRead(readSet.contains(mChapter.getChapterId()));
            }
        }
    }

    /**
     * The merge functions run on the io thread, so the limit is posted to the screen on the main
     * thread, ahead of the merged list.
     */
    private static void showChapterLimit(final Context context, final ComicChapterLimitBean bean) {
        if (context instanceof ComicDetailActivity) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    ((ComicDetailActivity) context).showChapterLimit(bean);
                }
            });
        }
    }

    /**
     * Builds the chapter list and marks read, bought, advance and limit state on it. Which sources
     * are combined depends on login and price. Every branch also passes the limit bean to
     * ComicDetailActivity, on the main thread, when that activity is the context.
     */
    public static rx.Observable<List<ChapterInfo>> loadChapterList(final Context context, final String comicId, String groupId, final ComicBean comic) {
        final rx.Observable<List<ChapterInfo>> chapterList = ComicApiClient.getInstance(context).getChapterList(comicId, groupId);
        // fromCallable defers the local record lookup until subscription, so it runs on whatever
        // scheduler the caller subscribes on.
        final rx.Observable<List<ReadRecordForRedDotShow>> readRecords = rx.Observable.fromCallable(new Callable<List<ReadRecordForRedDotShow>>() {
            @Override
            public List<ReadRecordForRedDotShow> call() throws Exception {
                return RedDotManager.loadReadRecords(comicId);
            }
        });
        // Every branch zips this limit response, so a failed limit request also fails the chapter
        // list.
        rx.Observable<ComicChapterLimitBean> limitChapter = ComicApiClient.getInstance(context).getComicChapterLimit(comicId, groupId);

        // No uid means a guest: advance and bought-chapter requests need uid and sign, so only
        // chapters, records and the limit are combined.
        if (UserManager.getInstance().isUidEmpty()) {
            return rx.Observable.zip(chapterList, readRecords, limitChapter, new Func3<List<ChapterInfo>, List<ReadRecordForRedDotShow>, ComicChapterLimitBean, List<ChapterInfo>>() {
                @Override
                public List<ChapterInfo> call(List<ChapterInfo> chapterInfoList, List<ReadRecordForRedDotShow> readRecordForRedDotShows
                        , ComicChapterLimitBean comicChapterLimitBean) {
                    markReadChapters(chapterInfoList, readRecordForRedDotShows);
                    ChapterListHelper.markChapterLimit(chapterInfoList, comicChapterLimitBean);
                    showChapterLimit(context, comicChapterLimitBean);
                    return chapterInfoList;
                }
            });
        }


        // uid and sign are read once here and passed to both the advance and the buy-list
        // requests.
        final String uid = UserManager.getInstance().getUid();
        final String sign = UserManager.getInstance().getSign();
        rx.Observable<List<AdvanceChapter>> advance = ComicApiClient.getInstance(context).getAdvanceChapters(comicId, uid, sign);
        // A price of "0" skips the buy-list request; a null comic falls through to the paid branch
        // below.
        if (comic != null && "0".contentEquals(comic.getPrice())) {
            return rx.Observable.zip(chapterList, readRecords, advance, limitChapter, new Func4<List<ChapterInfo>, List<ReadRecordForRedDotShow>, List<AdvanceChapter>, ComicChapterLimitBean, List<ChapterInfo>>() {
                @Override
                public List<ChapterInfo> call(List<ChapterInfo> chapterInfoList, List<ReadRecordForRedDotShow> readRecordForRedDotShows,
                                              List<AdvanceChapter> advanceChapters, ComicChapterLimitBean comicChapterLimitBean) {
                    markReadChapters(chapterInfoList, readRecordForRedDotShows);
                    ChapterListHelper.markAdvanceBought(chapterInfoList, advanceChapters);
                    ChapterListHelper.markChapterLimit(chapterInfoList, comicChapterLimitBean);
                    showChapterLimit(context, comicChapterLimitBean);
                    return chapterInfoList;
                }
            });
        }
        // Func5 receives its arguments in zip order, so read records come last here, unlike the
        // other branches; reordering the sources means reordering the parameters.
        return rx.Observable.zip(chapterList, ComicApiClient.getInstance(context).getChapterBuyList(comicId, uid, sign, groupId), advance, limitChapter, readRecords,
                new Func5<List<ChapterInfo>, List<BuyChapter>, List<AdvanceChapter>, ComicChapterLimitBean, List<ReadRecordForRedDotShow>, List<ChapterInfo>>() {
                    @Override
                    public List<ChapterInfo> call(List<ChapterInfo> chapterInfoList, List<BuyChapter> buyChapterList, List<AdvanceChapter> advanceChapters,
                                                  ComicChapterLimitBean comicChapterLimitBean, List<ReadRecordForRedDotShow> readRecordForRedDotShows) {
                        // Buy status and read flags are set in one pass before advance and limit
                        // marks are applied on top.
                        markBuyAndReadChapters(chapterInfoList, buyChapterList, readRecordForRedDotShows);

                        ChapterListHelper.markAdvanceBought(chapterInfoList, advanceChapters);
                        // 标记章节可阅读权限
                        ChapterListHelper.markChapterLimit(chapterInfoList, comicChapterLimitBean);
                        showChapterLimit(context, comicChapterLimitBean);
                        return chapterInfoList;
                    }
                });


    }

    /**
     * Copies each bought chapter's type onto the matching ChapterInfo as its buy status and sets
     * read flags in the same loop. With no chapters or no bought entries it falls back to
     * markReadChapters alone.
     */
    private static void markBuyAndReadChapters(List<ChapterInfo> chapterInfoList, List<BuyChapter> buyChapterList,
                                               List<ReadRecordForRedDotShow> readRecordForRedDotShows) {
        if (!ListUtils.isEmpty(chapterInfoList) && !ListUtils.isEmpty(buyChapterList)) {
            Map<String, String> buyChapters = new HashMap<String, String>();
            Set<String> readRecords = new HashSet<String>();
            for (BuyChapter buyChapter : buyChapterList) {
                // If a chapter id appears twice, the type of the last entry wins.
                buyChapters.put(buyChapter.getChapterId(), buyChapter.getType());
            }
            // Unlike markReadChapters, this path does not check the records for emptiness; an
            // empty list marks every chapter unread.
            for (ReadRecordForRedDotShow readRecord : readRecordForRedDotShows) {
                readRecords.add(readRecord.getChapterID());
            }
            for (ChapterInfo mChapter : chapterInfoList) {
                // Chapters absent from the buy list keep whatever buy status they already had.
                if (buyChapters.containsKey(mChapter.getChapterId())) {
                    mChapter.setBuyStatus(buyChapters.get(mChapter.getChapterId()));
                }
                mChapter.setRead(readRecords.contains(mChapter.getChapterId()));
            }
        } else {
            markReadChapters(chapterInfoList, readRecordForRedDotShows);
        }
    }
}
