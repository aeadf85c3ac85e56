package com.midafen.novel.ui.read.presenter.read;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

import rx.Observable;

/**
 * Ids, counts and scores are passed as strings, except in giveReward. Each call returns an
 * Observable of the result type.
 */
public interface NovelReadApi {
    Observable<AuthorInfoBean> getAuthorInfo(String novelId);

    Observable<NovelChapterContent> getChapterContent(String url);

    Observable<NovelChapterInfo> getChapterInfo(String chapterId);

    /**
     * Takes no novel id, unlike the other per-novel calls.
     */
    Observable<List<NovelChapter>> getChapterList();

    Observable<NovelIntroBean> getNovelIntro(String novelId);

    Observable<NovelReadCheckBean> getReadCheck(String chapterId);

    Observable<List<ReadTicket>> getReadTickets();

    Observable<NovelStatisticsBean> getNovelStatistics(String novelId);

    Observable<ReadTicketCountResult> getTicketCount();


    /**
     * timestamp and time are both long, so swapping them still compiles. chapterId is a string and
     * adType is an int.
     */
    Observable<BaseResult> giveReward(long timestamp, String chapterId , int adType, long time);

    /**
     * Three string arguments, so argument order is the only guard.
     */
    Observable<BaseResult> buyChapter(String chapterId, String price, String autoBuy);

    Observable<BaseResult> setAutoBuy(String autoBuy);

    Observable<BaseResult> submitComment(String chapterId, String content, String report);

    /**
     * The chapter id comes before the coupon id.
     */
    Observable<BaseResult> useReadTicket(String chapterId, String couponId);
}
