/*
 * Reacts to changes made in the reading setting popup opened by menu item 5, reaching ReadActivity
 * through the ReadMenuListener. Some changes rebuild content: video mode reopens the chapter, page
 * turn mode re-appends pages, and orientation goes through item 4. The status bar change sets the
 * bottom status view, and the rest only record a tracking label.
 */
package com.solmetec.mkz.business.read;

import android.view.View;

import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.common.views.ReadSettingWindow;

class ReadSettingCallback implements ReadSettingWindow.ReadSettingListener {
    final ReadMenuListener menuListener;

    ReadSettingCallback(ReadMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onLightModeChanged(View v) {
        // setRefreshing always receives the saved video mode, even when no chapter is reopened.
        boolean isVideo = ReadConfig.isReadVideoComicMode(menuListener.readActivity);
        menuListener.readActivity.readPresenter.setRefreshing(isVideo);
        // The chapter at lastIndex is reopened only when video mode is on and it is a video
        // chapter; lastChapterIndex is reset to -1 first, as menu item 15 does.
        ChapterInfo currentChapter = menuListener.readActivity.readPresenter.getData().chapterInfoList.get(menuListener.readActivity.readPresenter.getData().lastIndex);
        if (isVideo && currentChapter.isVideo()) {
            menuListener.readActivity.lastChapterIndex = -1;
            ChapterPage currentPage = menuListener.readActivity.readPresenter.getCurrentPage();
            menuListener.readActivity.readPresenter.openChapter(currentPage.getChapterIndex(), null);
        }
    }

    @Override
    public void onPageTurnModeChanged(View v) {
        // Pages are re-appended only when the saved mode differs from the activity's; for example,
        // saved reel mode true while the activity pages gives appendPages(true, ...).
        boolean reelMode = ReadConfig.isReadMode(menuListener.readActivity);
        if (menuListener.readActivity.isReelMode() != reelMode) {
            menuListener.readActivity.readPresenter.appendPages(reelMode, menuListener.readActivity.currentPageList(), menuListener.readActivity.currentPageIndex());
        }
        menuListener.readActivity.trackMenuClick(v, reelMode ? "设置-卷轴" : "设置-翻页", "");
    }

    @Override
    public void onScrollModeChanged(View v) {
        // Reuses menu item 4, so the orientation toggle, its tracking and its analytics event run
        // in one place.
        menuListener.onItemClick(v, 4);
    }

    @Override
    public void onReadModeSelected(View v) {
        menuListener.readActivity.trackMenuClick(v, "设置-亮度调节", "");
    }

    @Override
    public void onStatusBarChanged(View v, boolean isVisible) {
        // The saved bottom-tip setting, not isVisible, decides visibility; isVisible only picks
        // the label. INVISIBLE keeps the view's space in the layout.
        if (ReadConfig.isReadBottomTip(menuListener.readActivity)) {
            menuListener.readActivity.readPresenter.getData().showSettingStatus = true;
            menuListener.readActivity.statusView.setVisibility(View.VISIBLE);
        } else {
            menuListener.readActivity.readPresenter.getData().showSettingStatus = false;
            menuListener.readActivity.statusView.setVisibility(View.INVISIBLE);

        }
        menuListener.readActivity.trackMenuClick(v, isVisible ? "设置-显示底部信息" : "设置-不显示底部信息", "");

    }

    @Override
    public void onQualityChanged(View v, ImageQualityUtil.ImageQuality quality) {
        // Any other quality leaves event empty, and that empty label is still tracked.
        String event = "";
        if (quality == ImageQualityUtil.ImageQuality.FLUENT) {
            event = "设置-流畅";
        } else if (quality == ImageQualityUtil.ImageQuality.SD) {
            event = "设置-标清";
        } else if (quality == ImageQualityUtil.ImageQuality.HD) {
            event = "设置-高清";
        }
        menuListener.readActivity.trackMenuClick(v, event, "");
    }
}
