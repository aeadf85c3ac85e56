/*
 * Callback with three overloads named a, each delivering one kind of cached novel data (info,
 * statistics or chapter list) under a cache key.
 */
package com.umeng.umzid.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

public interface NovelCacheCallback {
    void a(String novelCacheKey, MyNovelInfo myNovelInfo);
    void a(String novelCacheKey, NovelStatisticsBean statisticsBean);
    void a(String novelCacheKey, List<NovelChapter> chapterList);
}
