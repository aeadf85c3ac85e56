package com.solmetec.mkz.business.detail.dialog;

/**
 * What a donate or vote dialog tells the fragment that opened it (its parent or target fragment).
 */
public interface DonateDialogCallback {
    void onVoteUpdated(int addedAmount);

    void onDonateUpdated(int addedAmount);
}
