/*
 * Handles the outcome of a chapter purchase started from a forestall dialog on ReadActivity. A
 * returned ChapterInfo means the chapter was bought: the captured page is reloaded, event code 94
 * is posted, every open forestall dialog is dismissed and the presenter's copy of the chapter is
 * flagged as advance-bought. A returned CouponInfo opens the advance ticket compound dialog
 * instead, and dismissing that dialog re-shows the chapter limit through CompoundDialogCallback.
 */
package com.solmetec.mkz.business.read;

import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.CompoundConfigManager;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.business.detail.directory.CouponInfo;
import com.solmetec.mkz.business.detail.directory.ForeStallDialogFragment;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.user.account.AdvanceTicketCompoundDialog;

class ChapterBuyCallback implements ResultCallback<Object> {
    final ReadActivity readActivity;
    final ChapterInfo chapter;
    final ChapterPage page;
    /**
     * The dialog that started this purchase; the coupon branch dismisses only this one.
     */
    final ForeStallDialogFragment fragment;

    ChapterBuyCallback(ReadActivity activity, ChapterInfo chapterInfo, ChapterPage chapterPage, ForeStallDialogFragment dialogFragment) {
        readActivity = activity;
        chapter = chapterInfo;
        page = chapterPage;
        fragment = dialogFragment;
    }


    @Override
    public void onSuccess(Object data) {
        // Data of any other type is ignored, and isForestallShowing is left unchanged, as it is in
        // the ChapterInfo branch.
        if (data instanceof ChapterInfo) {
            ChapterInfo chapterInfo = (ChapterInfo) data;
            // Reloads the chapter and page captured at construction, at the page's position in the
            // current adapter's data.
            readActivity.readPresenter.loadChapterPage(chapter, page, readActivity.currentAdapter().getData().indexOf(page));
            EventBusPoster.postEventCode(94);
            for (int i = 0; i < readActivity.forestallFragments.size(); i++) {
                ForeStallDialogFragment f = readActivity.forestallFragments.get(i);
                f.dismiss();
            }
            // indexOf matches by equals, so the flag lands on the presenter's own list entry
            // rather than on the returned object.
            int currentIndex = readActivity.readPresenter.getChapterList().indexOf(chapterInfo);
            readActivity.readPresenter.getChapterList().get(currentIndex).setAcvanceBuy(true);
            if (readActivity.chapterCallback != null) {
                readActivity.chapterCallback.setCurrentChapter(chapterInfo);
            }
        } else if (data instanceof CouponInfo) {
            CouponInfo couponInfo = (CouponInfo) data;
            // The compound config is chosen by the coupon's star level.
            CompoundConfig config = CompoundConfigManager.getInstance().findBySourceLevel(couponInfo.getStarLevel());
            AdvanceTicketCompoundDialog dialog = AdvanceTicketCompoundDialog.newInstance(readActivity, readActivity.comicBean.getComicId(), readActivity.comicBean.getComicName(), couponInfo.getCount(), config, PayManager.buildSourceParams());
            dialog.show(readActivity.getSupportFragmentManager(), "advance_ticket_compound_dialog");
            dialog.setDismissListener(new CompoundDialogCallback(this));
            readActivity.isForestallShowing = false;
            fragment.dismiss();
        }
    }


    @Override
    public void onError(String error) {
        readActivity.isForestallShowing = false;
    }
}
