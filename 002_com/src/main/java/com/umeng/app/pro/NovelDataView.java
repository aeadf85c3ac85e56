package com.umeng.app.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * Hears NovelDataManager when the data it keeps for a novel changes.
 */
public interface NovelDataView {
    void onMyNovelInfoUpdated(String storyId, MyNovelInfo info);

    void onStatisticsUpdated(String storyId, NovelStatisticsBean bean);

    void onChapterListUpdated(String storyId, List<NovelChapter> list);
}
