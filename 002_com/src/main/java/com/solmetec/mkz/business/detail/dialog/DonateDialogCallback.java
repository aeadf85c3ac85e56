package com.solmetec.mkz.business.detail.dialog;

/**
 * Told by the vote and donate dialogs how much the reader just added, so the host can show the
 * new counts.
 */
public interface DonateDialogCallback {

    void onVoteUpdated(int addedAmount);

    void onDonateUpdated(int addedAmount);
}
