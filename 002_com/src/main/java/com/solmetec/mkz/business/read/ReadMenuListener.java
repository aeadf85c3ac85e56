/*
 * Routes clicks from the reading screen's setting views to ReadActivity by an integer item type.
 * The items cover the directory, quality, danmaku, brightness, orientation, setting popup,
 * progress, night mode, video playback, comments, favorites, page capture, auto scroll, video
 * comic mode, details, chapter likes and playback speed. Cases that set mode trigger one
 * MobclickAgent event after the switch, carrying the comic title, author and theme map; the other
 * cases only track or act. Helper callbacks created here keep this listener and reach the activity
 * through its readActivity field.
 */
package com.solmetec.mkz.business.read;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.svideo.common.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.ChapterPageAdapter;
import com.umeng.app.pro.PermissionUtils;
import com.solmetec.library.DataCallback;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.comment.CommentActivity;
import com.solmetec.mkz.business.read.views.ReadPlayerView;
import com.solmetec.mkz.business.read.views.ReadSettingView;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashMap;

class ReadMenuListener implements ReadSettingView.OnSettingClickListener {
    /**
     * The activity that every case acts on; ReadSettingCallback, SettingDismissListener,
     * PhotoCropPermissionCallback and PlaybackSpeedListener also reach it through this field.
     */
    final ReadActivity readActivity;

    ReadMenuListener(ReadActivity activity) {
        readActivity = activity;
    }

    @Override
    public void onQualityClick(View v, boolean isChecked) {
        // Calls setLandscape(false) before seekChapter receives the checked state.
        readActivity.setLandscape(false);
        readActivity.seekChapter(isChecked);
    }

    @Override
    public void onItemClick(View v, int itemType) {
        // The map is filled for every click but sent only when a case sets mode; comicBean is read
        // here, so it must be loaded before any item is handled.
        HashMap<String, String> map = new HashMap<>();
        map.put("comicTitle", readActivity.comicBean.getComicName());
        map.put("authorTitle", readActivity.comicBean.getAuthorName());
        map.put("themeTitle", ReadingUtils.lookupByIndex(readActivity.comicBean.getLabel()));
        // Stays null for cases without an analytics name; the TextUtils.isEmpty check below skips
        // both null and empty values.
        String mode = null;
        switch (itemType) {
            // Directory: reports "15" through recordCallback when one is set, then opens the more
            // menu.
            case 1: {
                if (readActivity.recordCallback != null) {
                    readActivity.recordCallback.onError("15");
                }
                readActivity.trackMenuClick(v, "目录", "");
                readActivity.showMoreMenu();
                mode = "readDirectory";
                break;
            }
            case 2: {
                ReadQualityDialogFragment.newReadQualityDialog().show(readActivity.getSupportFragmentManager(), "readQuality");
                mode = "readQuality";
                break;
            }
            // Danmaku toggle; a missing adapter ends the case with no tracking.
            case 8: {
                ChapterPageAdapter adapter = readActivity.currentAdapter();
                if (adapter == null) {
                    break;
                }
                // A null page or an empty page id counts as not video.
                boolean isVideo = readActivity.currentPage() != null && StringUtils2.isNotEmpty(readActivity.currentPage().getPageId()) && readActivity.currentPage().getPageId().equals("video");
                if (isVideo) {
                    // Video pages only refresh the danmaku of the player for pendingChapterPage's
                    // chapter; ReadConfig and selectionEnabled are left alone.
                    ReadPlayerView player = ReadPlayerManager.getInstance().getPlayer(readActivity.pendingChapterPage.getChapterId());
                    if (player != null) {
                        player.updateDanmakuDisplay();
                    }
                } else {
                    // The setting view's danmaku status is saved and selectionEnabled is set to
                    // its inverse; for example, status true gives selectionEnabled false, tracked
                    // as "弹幕开启" and recorded as "弹幕-1".
                    ReadConfig.setBarrageEnabled(readActivity.getContext(), readActivity.settingViewForMode().getDanmakuStatus());
                    if (readActivity.settingViewForMode().getDanmakuStatus()) {
                        adapter.selectionEnabled = false;
                        if (readActivity.recordCallback != null) {
                            readActivity.recordCallback.onError("18");
                        }
                        readActivity.onPageMessage("mkz_danmaku_open");
                    } else {
                        adapter.selectionEnabled = true;
                        if (readActivity.recordCallback != null) {
                            readActivity.recordCallback.onError("19");
                        }
                        readActivity.onPageMessage("mkz_danmaku_close");
                    }
                }
                // The labels read selectionEnabled after the update above, so on video pages they
                // follow its existing value.
                readActivity.trackMenuClick(v, readActivity.currentAdapter().selectionEnabled ? "弹幕关闭" : "弹幕开启", "");
                RecordUserBehavior.getInstance().recordTripleExtra("弹幕-" + (readActivity.currentAdapter().selectionEnabled ? "0" : "1"), "Read", readActivity.comicBean.getComicId());
                break;
            }
            case 3: {
                readActivity.setLandscape(false);
                readActivity.findViewById(R.id.vs_read_setting).setVisibility(View.VISIBLE);
                mode = "readBright";
                break;

            }
            // Orientation: any open setting popup is closed first, and settingChanged and
            // isVideoCommentPending are set before the presenter toggles orientation for the
            // current page list and index.
            case 4: {
                if (readActivity.optionsPopup != null && readActivity.optionsPopup.isShowing()) {
                    readActivity.optionsPopup.dismiss();
                }
                readActivity.settingChanged = true;
                readActivity.isVideoCommentPending = true;
                // isPortrait() is read after this toggle, so the map, the label and the record all
                // describe the new orientation.
                readActivity.readPresenter.toggleOrientation(readActivity.currentPageList(), readActivity.currentPageIndex());
                readActivity.findViewById(R.id.vs_read_setting).setVisibility(View.VISIBLE);
                // isPortrait() true is recorded as portrait (竖屏) and false as landscape (横屏),
                // both in the map and in the tracking labels.
                if (readActivity.readPresenter.isPortrait()) {
                    map.put("srcreenOrientation", "竖屏");
                } else {
                    map.put("srcreenOrientation", "横屏");

                }
                readActivity.trackMenuClick(v, readActivity.readPresenter.isPortrait()
                        ? "设置-竖屏" : "设置-横屏", "");
                RecordUserBehavior.getInstance().recordTripleExtra("横竖屏-" + (!readActivity.readPresenter.isPortrait() ? "横屏"
                        : "竖屏"), "Read", readActivity.comicBean.getComicId());
                mode = "readScreenHV";
                break;
            }
            case 5: {
                // Setting popup: new ReadSettingCallback and SettingDismissListener instances are
                // attached each time it opens, and the read stop time is recorded as it opens.
                readActivity.trackMenuClick(v, "设置", "");
                readActivity.setLandscape(false);
                readActivity.optionsPopup.setCallback(new ReadSettingCallback(this));
                readActivity.optionsPopup.show();
                readActivity.recordReadStopTime();
                readActivity.optionsPopup.setOnDismissListener(new SettingDismissListener(this));
                RecordUserBehavior.getInstance().recordTripleExtra("设置", "Read", readActivity.comicBean.getComicId());
                mode = "readReadSetting";
                break;
            }
            case 6: {
                // Progress: the view's tag carries the UI visibility as a Boolean; without a tag,
                // only the tracking and the "16" report happen.
                readActivity.trackMenuClick(v, "进度", "");
                if (readActivity.recordCallback != null) {
                    readActivity.recordCallback.onError("16");
                }
                if (v.getTag() != null) {
                    boolean uiVisible = (boolean) v.getTag();
                    if (!uiVisible) {
                        // With the UI hidden, a zoomed list in landscape hides the keyboard and
                        // collapses the input layout; this break leaves the switch and skips the
                        // expand below.
                        if (readActivity.scaleRecyclerView != null && readActivity.scaleRecyclerView.isZoomed() && !readActivity.readPresenter.isPortrait()) {
                            readActivity.landscapeSettingView.hideKeyboard();
                            readActivity.landscapeSettingView.updateInputLayout(false);
                            break;
                        }
                    }
                    readActivity.landscapeSettingView.updateInputLayout(true);
                }
                break;
            }
            case 7: {
                //切换夜间模式和日间模式
                if (readActivity.recordCallback != null) {
                    readActivity.recordCallback.onError("17");
                }
                // The light setting is toggled first and then read back, so the label is "日间" and
                // the record is "夜间-0" when isChangeReadLight is true after the toggle.
                ReadConfig.toggleChangeReadLight(readActivity);
                readActivity.updateReadActivityUI(v, false);
                boolean changeLight = ReadConfig.isChangeReadLight(readActivity);
                readActivity.trackMenuClick(v, changeLight ? "日间" : "夜间", "");
                RecordUserBehavior.getInstance().recordTripleExtra("夜间-" + (changeLight ? "0" : "1"), "Read", readActivity.comicBean.getComicId());
                break;
            }
            case 9: {
                // Uses the same video test as item 8; a video page pauses its player and sets the
                // night icon before the menu panel is shown.
                boolean isVideo = readActivity.currentPage() != null && StringUtils2.isNotEmpty(readActivity.currentPage().getPageId()) && readActivity.currentPage().getPageId().equals("video");
                if (isVideo) {
                    ReadPlayerView player = ReadPlayerManager.getInstance().getPlayer(readActivity.pendingChapterPage.getChapterId());
                    if (player != null) {
                        player.pausePlayback();
                        readActivity.videoSettingView.setNightIcon(true);
                    }
                }
                readActivity.setLandscape(false);
                readActivity.showMenuPanel(v);
                break;
            }
            case 10: {
                //评论
                readActivity.trackMenuClick(v, "评论", "");
                if (readActivity.recordCallback != null) {
                    readActivity.recordCallback.onError("3");
                }
                readActivity.setLandscape(false);
                // Comments open only for a comic with an id; status 0 shows the down-frame toast
                // and returns before CommentActivity starts.
                if (readActivity.comicBean != null && StringUtils2.isNotEmpty(readActivity.comicBean.getComicId())) {
                    if (readActivity.comicBean.getStatus() == 0) {
                        DialogUtils.showToastMessage(readActivity, R.string.mkz_comic_down_frame_tip, false);
                        return;
                    }
                    Intent intent = CommentActivity.createIntent(readActivity, readActivity.comicBean.getComicId(), 0, "101");
                    readActivity.startActivity(intent);
                }
                break;

            }
            case 11: {
                //收藏
                if (readActivity.recordCallback != null) {
                    readActivity.recordCallback.onError("2");
                }
                readActivity.trackMenuClick(v, "收藏图标", "");
                // Favorite toggling is left to otherDataPresenter, which is called with false.
                readActivity.otherDataPresenter.toggleFavorite(false);
                mode = "readCollection";
                break;
            }
            case 12: {
                // Crop: page message "910" is sent before storage permission is requested;
                // PhotoCropPermissionCallback does the capture when the result arrives.
                readActivity.sendMessagePage("910");

                PermissionUtils.requestPermissions(readActivity, new PhotoCropPermissionCallback(this), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
            case 13: {
                readActivity.setLandscape(false);
                break;
            }
            case 14: {
                DataCallback callback = readActivity.recordCallback;
                // Auto scroll works only in reel mode; in page mode a describing toast is shown
                // and the method returns.
                if (!readActivity.readPresenter.isReelMode()) {
                    readActivity.showToast(readActivity.getString(R.string.mkz_page_mode_describe));
                    return;
                }
                // A null or "stop" tag starts scrolling; any other tag records the stop time and
                // stops it.
                if (v.getTag() == null || "stop".equals(v.getTag())) {
                    readActivity.startAutoScroll();
                } else {
                    readActivity.recordReadStopTime();
                    readActivity.stopAutoScroll();
                }
                break;
            }
            case 15: {
                // Enters video comic mode: the flag is saved, refreshing is turned on,
                // lastChapterIndex is reset to -1 and the current chapter is reopened by its
                // index. Item 17 undoes this without the reset, and it hides the menu and pauses
                // the current chapter's player first.
                ReadConfig.setReadVideoComicMode(readActivity, true);
                readActivity.readPresenter.setRefreshing(true);
                readActivity.lastChapterIndex = -1;
                ChapterPage currentPage = readActivity.readPresenter.getCurrentPage();
                readActivity.readPresenter.openChapter(currentPage.getChapterIndex(), null);
                break;
            }
            case 16: {
                // Play/pause targets the player of pendingChapterPage's chapter; nothing happens
                // when no player is registered.
                ReadPlayerView player = ReadPlayerManager.getInstance().getPlayer(readActivity.pendingChapterPage.getChapterId());
                if (player != null) {
                    player.togglePlayPause();
                }

                break;
            }
            case 17: {
                ReadConfig.setReadVideoComicMode(readActivity, false);
                readActivity.readPresenter.setRefreshing(false);
                readActivity.updateMenuVisibility(false);
                ChapterPage currentPage = readActivity.readPresenter.getCurrentPage();
                ReadPlayerManager.getInstance().pausePlayer(currentPage.getChapterId());
                readActivity.readPresenter.openChapter(currentPage.getChapterIndex(), null);
                break;
            }
            case 18: {
                readActivity.trackMenuClick(v, "更多-详情", ComicDetailActivity.class.getName());
                readActivity.updateMenuVisibility(false);
                // The read record is uploaded and the menu is hidden before the detail screen
                // opens.
                readActivity.uploadReadRecord();
                readActivity.startActivity(ComicDetailActivity.getComicIntent(readActivity.comicBean.getComicId()));
                mode = "readDetail";
                break;
            }
            case 19: {
                // Items 19 and 20 call setCommentLiked with true (19) or false (20) for the
                // current page's chapter after clearing isLikeRequested; logged-out users get the
                // login prompt instead.
                if (UserManager.isLogin()) {
                    readActivity.isLikeRequested = false;
                    readActivity.otherDataPresenter.setCommentLiked(true, readActivity.currentPage().getChapterId());
                } else {
                    readActivity.showLoginPrompt();
                }
                break;
            }
            case 20: {
                if (UserManager.isLogin()) {
                    readActivity.isLikeRequested = false;
                    readActivity.otherDataPresenter.setCommentLiked(false, readActivity.currentPage().getChapterId());
                } else {
                    readActivity.showLoginPrompt();
                }
                break;
            }
            case 21: {
                // The chosen speed is applied by PlaybackSpeedListener.
                readActivity.videoSettingView.showSpeedDialog(new PlaybackSpeedListener(this));
                break;
            }
        }
        // Cases 10 and 14 can return early and skip this step, but neither of them sets mode.
        if (!TextUtils.isEmpty(mode)) {
            MobclickAgent.onEvent(readActivity, mode, map);
        }
    }
}
