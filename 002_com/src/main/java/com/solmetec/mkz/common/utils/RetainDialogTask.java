/*
 * Builds the retain dialog that showRetainDialog posts to the UI thread and wires how its
 * dismissal continues. Its three buttons steer the static flags in DialogHelper. The sure button
 * opens the timed notice itself and clears callbackOnDismiss, the close text clears
 * retainDialogEnabled and routes away, and the close icon only dismisses. RetainDismissListener
 * then reads those flags to either chain into showTimedDialogOnce or run the caller's callback.
 */
package com.solmetec.mkz.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.DialogUtils.ActionCallback;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;

final class RetainDialogTask implements Runnable {
    final Activity activity;
    final boolean showRetain;
    final ActionCallback callback;

    RetainDialogTask(Activity activity, boolean showRetain, ActionCallback actionCallback) {
        this.activity = activity;
        this.showRetain = showRetain;
        this.callback = actionCallback;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params;
        // Each new retain dialog starts with callbackOnDismiss set, undoing a clear left behind by
        // an earlier dialog's sure button.
        DialogHelper.callbackOnDismiss = true;
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View initView = LayoutInflater.from(this.activity).inflate(R.layout.mkz_dialog_get_vip, null);
        ImageView ivClose = (ImageView) initView.findViewById(R.id.close);
        TextView tvSure = (TextView) initView.findViewById(R.id.iv_vip_sure);
        View sureLine = initView.findViewById(R.id.sort_vline);
        TextView tvClose = (TextView) initView.findViewById(R.id.iv_lottery_close);
        // With showRetain the sure button and its divider are shown; without it, the close text
        // gets 42.5dp side margins instead.
        if (this.showRetain) {
            tvSure.setVisibility(View.VISIBLE);
            sureLine.setVisibility(View.VISIBLE);
        } else {
            params = (LinearLayout.LayoutParams) tvClose.getLayoutParams();
            params.setMargins(DisplayUtils.dpToPx(42.5f), 0, DisplayUtils.dpToPx(42.5f), 0);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapper reads callbackOnDismiss when it runs. If the notice was already
                // shown once, that is immediately, while the flag is still set; otherwise it is
                // when the notice closes.
                DialogHelper.showTimedDialogOnce(RetainDialogTask.this.activity, new ActionCallback() {
                    @Override
                    public void execute() {
                        if (RetainDialogTask.this.callback != null && DialogHelper.callbackOnDismiss) {
                            RetainDialogTask.this.callback.execute();
                        }
                    }
                });
                if (dialog.isShowing() && !RetainDialogTask.this.activity.isFinishing()) {
                    DialogHelper.callbackOnDismiss = false;
                    dialog.dismiss();
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing retainDialogEnabled before dismissing makes RetainDismissListener skip
                // the timed notice and report the callback directly.
                DialogHelper.retainDialogEnabled = false;
                RouterUtils.startActivity("");
                if (dialog.isShowing() && !RetainDialogTask.this.activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing() && !RetainDialogTask.this.activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        // The dismiss listener handles every exit, including the back key, because the dialog is
        // cancelable.
        dialog.setOnDismissListener(new RetainDismissListener(this));
        dialog.setContentView(initView);
        dialog.setCancelable(true);
        if (!this.activity.isFinishing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.mkz_anim_dialog);
                window.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
    }
}
