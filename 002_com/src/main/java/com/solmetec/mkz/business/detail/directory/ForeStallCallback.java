/*
 * Receives the result of a forestall purchase dialog for one chapter and routes it back to the
 * directory fragment. A ChapterInfo result marks that chapter as bought in the list. A CouponInfo
 * result opens the ticket compound dialog for the coupon's star level and count and closes the
 * forestall dialog. CompoundDoneCallback then reopens the forestall dialog once compounding is
 * dismissed.
 */
package com.solmetec.mkz.business.detail.directory;

import com.umeng.app.pro.ResultCallback;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.CompoundConfigManager;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.user.account.AdvanceTicketCompoundDialog;

class ForeStallCallback implements ResultCallback {
    final ChapterInfo info;
    final ForeStallDialogFragment foreStallDialog;
    final FullDirectoryDialogFragment fragment;

    ForeStallCallback(FullDirectoryDialogFragment fragment, ChapterInfo item,
                      ForeStallDialogFragment dialog) {
        this.fragment = fragment;
        this.info = item;
        this.foreStallDialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ChapterInfo) {
            ChapterInfo info = (ChapterInfo) result;
            fragment.markAdvanceBought(info);
        } else if (result instanceof CouponInfo) {
            CouponInfo info = (CouponInfo) result;
            // Looks up the compound configuration that matches the coupon's star level in the
            // shared CompoundConfigManager.
            CompoundConfig config = CompoundConfigManager.getInstance().findBySourceLevel(info
                    .getStarLevel());
            AdvanceTicketCompoundDialog compoundDialog = AdvanceTicketCompoundDialog.newInstance
                    (fragment.getActivity(), fragment.comic.getComicId(),
                            fragment.comic.getComicName(), info.getCount(), config,
                            PayManager.buildSourceParams());
            compoundDialog.show(fragment.getFragmentManager(), "advance_ticket_compound_dialog");
            // The listener is attached after show; the forestall dialog is dismissed next, so on
            // dismiss a fresh one is opened for the same chapter.
            compoundDialog.setDismissListener(new CompoundDoneCallback(ForeStallCallback.this));
            foreStallDialog.dismiss();
        }
    }

    @Override
    public void onError(String errorMsg) {

    }
}
