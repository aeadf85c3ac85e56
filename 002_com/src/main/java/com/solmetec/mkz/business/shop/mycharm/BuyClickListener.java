/*
 * Handles the confirm button of a UserCharmDialog for one charm, either applying the charm at once
 * or first checking the server for one already in effect.
 */
package com.solmetec.mkz.business.shop.mycharm;

import android.view.View;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.UserManager;

class BuyClickListener implements View.OnClickListener {
    final UserCharmDialog dialog;
    final MyCharmBean charm;

    BuyClickListener(UserCharmDialog dialog, MyCharmBean charm) {
        this.dialog = dialog;
        this.charm = charm;
    }

    @Override
    public void onClick(View v) {
        // The check runs when the dialog is not yet an overwrite confirmation (its charm is null)
        // and the charm is of type 3 or 4. The server is asked which charm of that kind is in
        // effect for the group, and BuyResultCallback decides what follows. In every other case
        // the charm is applied directly.
        if (dialog.charm == null && (charm.getType() == 3 || charm.getType() == 4)) {
            ComicApiClient.getInstance(dialog.getContext()).useCharm("104", dialog.groupId, UserManager.getUserId(), UserManager.getLoginAccount())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BuyResultCallback(this));
        } else {
            dialog.buyCharm(charm);
        }
    }
}
