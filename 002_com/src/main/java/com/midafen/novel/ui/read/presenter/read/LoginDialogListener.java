/*
 * Dialog callback that acts only on confirm, where it opens the login screen for a result; cancel
 * and dismiss do nothing, and the presenter passed to the constructor is not kept.
 */
package com.midafen.novel.ui.read.presenter.read;

import android.app.Dialog;

import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.RouterUtils;

class LoginDialogListener implements DialogUtils.DialogCallback {
    LoginDialogListener(NovelReadPresenter novelReadPresenter) {
    }

    @Override // com.solmetec.library.utils.DialogUtils.DialogCallback
    public void onCancel(Dialog dialog) {
    }

    @Override // com.solmetec.library.utils.DialogUtils.DialogCallback
    public void onConfirm(Dialog dialog) {
        // Uses NovelReadFragment's request code so the returned login result can be matched to
        // that fragment.
        RouterUtils.startActivityForResult(ActivityHolder.getInstance().getActivity(), "xmtj://mkz/login", NovelReadFragment.loginRequestCode);
    }

    @Override // com.solmetec.library.utils.DialogUtils.DialogCallback
    public void onDismiss2(Dialog dialog) {
    }
}
