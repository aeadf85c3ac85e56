/*
 * Handles the outcome of an advance chapter purchase started from the directory. A ChapterInfo
 * result refreshes the directory's advance state and flags the matching chapter in the activity's
 * chapterList as bought in advance. A CouponInfo result opens a ticket compound dialog configured
 * for the coupon's star level and closes the current forestall dialog. When that compound dialog
 * is dismissed, the forestall dialog is reopened for the same chapter and directory. Other result
 * types and errors are ignored.
 */
package com.solmetec.mkz.business.detail;

import com.umeng.app.pro.ResultCallback;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.business.detail.directory.CouponInfo;
import com.solmetec.mkz.business.detail.directory.DirectoryView;
import com.solmetec.mkz.business.detail.directory.ForeStallDialogFragment;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.user.account.AdvanceTicketCompoundDialog;
import com.solmetec.mkz.CompoundConfigManager;

class ChapterPurchaseCallback implements ResultCallback<Object> {

    final ComicDetailActivity detailActivity;
    final DirectoryView directoryView;
    final ChapterInfo chapterInfo;
    final ForeStallDialogFragment dialogFragment;

    ChapterPurchaseCallback(ComicDetailActivity detailActivity,
                            DirectoryView directoryView, ChapterInfo chapterInfo,
                            ForeStallDialogFragment dialogFragment) {
        this.detailActivity = detailActivity;
        this.directoryView = directoryView;
        this.chapterInfo = chapterInfo;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ChapterInfo) {
            ChapterInfo chapter = (ChapterInfo) result;
            directoryView.refreshAdvanceState();
            if (ListUtils.isNotEmpty(detailActivity.chapterList)) {
                // indexOf relies on ChapterInfo's equals. The flag is set on the list's own
                // element, not on the result object, so the screen's chapter data sees the change.
                int index = detailActivity.chapterList.indexOf(chapter);
                if (index != -1) {
                    ChapterInfo item = detailActivity.chapterList.get(index);
                    item.setAcvanceBuy(true);
                }
            }
        } else if (result instanceof CouponInfo){
            CouponInfo couponInfo = (CouponInfo) result;
            CompoundConfig compoundConfig = CompoundConfigManager.getInstance().findBySourceLevel(couponInfo.getStarLevel());
            AdvanceTicketCompoundDialog dialog = AdvanceTicketCompoundDialog.newInstance(detailActivity,
                    detailActivity.comicBean.getComicId(),
                    detailActivity.comicBean.getComicName(),
                    couponInfo.getCount(), compoundConfig, PayManager.buildSourceParams());
            dialog.show(detailActivity.getSupportFragmentManager(), "advance_ticket_compound_dialog");
            // The dismiss listener captures the original chapterInfo and directoryView, so closing
            // the compound dialog leads the user straight back into the purchase dialog for that
            // chapter.
            dialog.setDismissListener(new AdvanceTicketCompoundDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    detailActivity.openForestallDialog(chapterInfo, directoryView);
                }
            });
            // The forestall dialog is closed only on the coupon path; on the ChapterInfo path it
            // is left to whatever else manages it.
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onError(String error) {

    }

}
