/*
 * Reopens the forestall dialog for the held callback's chapter, through its directory fragment,
 * once the advance ticket compound dialog is dismissed.
 */
package com.solmetec.mkz.business.detail.directory;

import com.solmetec.mkz.business.user.account.AdvanceTicketCompoundDialog;

class CompoundDoneCallback implements AdvanceTicketCompoundDialog.DismissListener {

    final ForeStallCallback callback;

    CompoundDoneCallback(ForeStallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismissed() {
        callback.fragment.showForeStallDialog(callback.info);
    }
}
