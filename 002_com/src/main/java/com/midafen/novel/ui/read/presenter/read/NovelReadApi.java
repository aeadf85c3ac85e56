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
 * Ids, counts and scores are passed as strings, except in giveReward. Each call returns a d of the
 * result type.
 */
public interface NovelReadApi {
    Observable<AuthorInfoBean> getAuthorInfo(String str);

    Observable<NovelChapterContent> getChapterContent(String str);

    Observable<NovelChapterInfo> getChapterInfo(String str);

    /**
     * Takes no novel id, unlike the other per-novel calls.
     */
    Observable<List<NovelChapter>> getChapterList();

    Observable<NovelIntroBean> getNovelIntro(String str);

    Observable<NovelReadCheckBean> getReadCheck(String str);

    Observable<List<ReadTicket>> getReadTickets();

    Observable<NovelStatisticsBean> getNovelStatistics(String str);

    Observable<ReadTicketCountResult> getTicketCount();


    /**
     * count and userId are both long, so swapping them still compiles. rewardNum is a string and
     * id is an int.
     */
    Observable<BaseResult> giveReward(long count, String rewardNum , int id, long userId);

    /**
     * Three string arguments with no names to tell them apart, so argument order is the only
     * guard.
     */
    Observable<BaseResult> sendTicket(String str, String str2, String str3);

    Observable<BaseResult> subscribeNovel(String str);

    /**
     * The novel id is the last argument, after the text and the score.
     */
    Observable<BaseResult> submitComment(String str, String score, String novelId);

    /**
     * The score comes before the user id.
     */
    Observable<BaseResult> submitScore(String score, String userId);
}
