package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

/**
 * What a ChapterAdLoader tells its host: the ad view is being prepared, the ad failed, or the
 * next advert of a type is due for a page.
 */
public interface ChapterAdListener {
    void onPrepareAdView();

    void onAdFailed();

    void onNextAdvert(int adType, int pageIndex, ChapterPage chapterPage);
}
