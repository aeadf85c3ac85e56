/*
 * Rx service contract for novel data keyed by a novel id string: statistics, the user's own
 * record, adding to and removing from the shelf, the intro, and related titles. Each call returns
 * an Observable, so nothing runs until a caller subscribes.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelRelatedResult;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;

import rx.Observable;

public interface NovelService {
    /** 获取小说统计信息 */
    Observable<NovelStatisticsBean> getNovelStatistics(String novelId);

    /** 获取小说个人信息 */
    Observable<MyNovelInfo> getMyNovelInfo(String novelId);

    /** 追更(加小说入书架) */
    Observable<BaseResult> addNovelToShelf(String novelId);

    /** 取消追更(将小说移出书架) */
    Observable<BaseResult> removeNovelFromShelf(String novelId);

    /** 简介 */
    Observable<NovelIntroBean> getNovelIntro(String novelId);

    /** 相关推荐 */
    Observable<NovelRelatedResult> getNovelRelated(String novelId);
}
