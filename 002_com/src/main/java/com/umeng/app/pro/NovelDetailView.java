/*
 * Callbacks a novel detail screen implements to show the intro, statistics, related
 * recommendations and chapter preview, update the follow state, and supply a transformer that sets
 * the threads a presenter's requests run and report on.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelRelatedRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;

import java.util.List;

import rx.Observable;

public interface NovelDetailView {

    void showNovelIntro(NovelIntroBean novelIntroBean);

    void showStatistics(NovelStatisticsBean novelStatisticsBean);

    void showRelatedRecommend(List<NovelRelatedRecomBean> novelRelatedRecom);

    void showChapterPreview(NovelChapterPreviewInfo novelChapterPreviewInfo);

    <T> Observable.Transformer<T, T> schedulerTransformer();

    void updateFollowState(boolean isCheck, boolean isUpdateBtn);
}
