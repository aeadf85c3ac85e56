package com.solmetec.mkz.business.main.preview;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.solmetec.library.utils.RouterUtils;

class MultiShopLinkClickListener implements View.OnClickListener {
    final MultiCardDialogTask task;
    final Dialog dialog;

    MultiShopLinkClickListener(MultiCardDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uri.encode keeps characters such as "&" or spaces in the group values from breaking the
        // query string.
        RouterUtils.startActivity(
                String.format("xmtj://mkz/charmshop?group=%s&group_name=%s", Uri.encode(task.groupId), Uri.encode(task.groupName)));
        dialog.dismiss();
    }
}
