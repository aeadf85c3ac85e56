/*
 * Data-access contract for the reading screen: chapter lists and pages, limited-free comics,
 * chapter purchases, chapter likes, user tasks, read tickets, page reports, comic detail, content
 * and recommendations. Every call except isChapterUnlocked and release returns an rx Observable
 * for the caller to subscribe to; isChapterUnlocked answers synchronously and release has no
 * result.
 */
package com.solmetec.mkz.business.read;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.ReadTicketListResult;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.bean.ChapterBuyResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.ComicChapterLikeBean;
import com.solmetec.mkz.bean.ComicContent;
import com.solmetec.mkz.bean.ComicDetail;

import java.util.List;
import java.util.Map;

/**
 * 阅读数据接口
 */

public interface ReadRepository {
    rx.Observable<List<ChapterInfo>> fetchChapterList(boolean forceSync, ComicBean comic);

    /**
     * Both page fetches take the locations map and an existing page list; the by-params variant
     * omits the chapter id.
     */
    rx.Observable<List<ChapterPage>> fetchChapterPages(String groupId, String chapterId, Map<String, String> locations, List<ChapterPage> chapterPages);

    rx.Observable<List<ChapterPage>> fetchChapterPagesByParams(String groupId, Map<String, String> locations, List<ChapterPage> chapterPages);

    rx.Observable<List<ComicLimitedFreeBean>> fetchLimitedFreeComics();

    /**
     * buyType, useFreeSign and payType are passed together for one purchase.
     */
    rx.Observable<ChapterBuyResult> buyChapter(String chapterId, int buyType, boolean useFreeSign, int payType);

    rx.Observable<List<ComicChapterLikeBean>> fetchChapterLikes(String chapterId);

    rx.Observable<BaseResult> fetchUserTaskResult(boolean forceSync);

    rx.Observable<ReadTicketListResult> fetchReadTickets(ComicBean comic);

    rx.Observable<BaseResult> reportPage(ChapterPage page, String chapterId, String pId);

    rx.Observable<ComicDetail> fetchComicDetail(String comicId);

    rx.Observable<ComicContent> fetchComicContent(String comicId, String chapterId);

    boolean isChapterUnlocked(String chapterId, String payType);

    void release();

    rx.Observable<ComicBeanNoCountResult> fetchComicRecommend();
}
