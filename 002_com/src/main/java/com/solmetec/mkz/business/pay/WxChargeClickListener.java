/*
 * Handles a tap on the charge dialog's WeChat button. It starts a gold order through PayManager
 * with PayType.WxApp, passing the dialog's amount as productId, then dismisses the dialog if it is
 * still showing and the activity is not finishing.
 */
package com.solmetec.mkz.business.pay;

import android.app.Dialog;
import android.view.View;

class WxChargeClickListener implements View.OnClickListener {
    final ChargeDialog chargeDialog;
    final Dialog dialog;

    WxChargeClickListener(ChargeDialog chargeDialog, Dialog dialog) {
        this.chargeDialog = chargeDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        chargeDialog.payManager.startPay("gold", PayType.WxApp,
                chargeDialog.amount, "", null);
        if (dialog.isShowing() && !chargeDialog.payManager.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
