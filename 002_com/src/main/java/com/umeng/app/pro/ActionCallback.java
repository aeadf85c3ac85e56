package com.umeng.app.pro;

import com.midafen.novel.ui.read.page.PageMode;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * What the reader's pages ask for when tapped: sign in, charge, buy or unlock a chapter with a
 * ticket or an advert, reload or report it, collect the novel, or change the page mode.
 */
public interface ActionCallback {
    void onChargeMoney();

    void onChargeVip();

    void onLogin(String clickId);

    void onReloadChapter(NovelChapter chapter);

    void onFeedback(NovelChapter chapter);

    void onGetTickets(NovelChapter chapter);

    void onUseTicket(NovelChapter chapter);

    void onWatchAd(NovelChapter chapter);

    void onMyTickets(NovelChapter chapter);

    void onGoHome();

    void onShowNovel(String host);

    void onBuyChapter(NovelChapter chapter, String storyId, boolean autoBuy);

    void onPageModeChanged(PageMode fromMode, PageMode toMode);

    void onCollect(String storyId);

    void onAlertChanged(boolean autoBuy);

    void onChapterEndShown(NovelChapter chapter);

    void onError(String clickId);
}
