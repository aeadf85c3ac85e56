/*
 * Marks the setting popup as no longer showing on ReadActivity when the popup opened by menu item
 * 5 is dismissed.
 */
package com.solmetec.mkz.business.read;

import android.widget.PopupWindow;

class SettingDismissListener implements PopupWindow.OnDismissListener {
    final ReadMenuListener menuListener;

    SettingDismissListener(ReadMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onDismiss() {
        menuListener.readActivity.setSettingPopupShowing(false);
    }
}
