/*
 * Shows the message-read layout in a dialog that does not dim the screen behind it and cannot be
 * cancelled by the user. It dismisses itself two seconds after it starts.
 */
package com.solmetec.mkz.business.push;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.mkz.R;

public class AllMsgReadDialogFragment extends BaseDialogFragment {


    @Override
    protected void setupWindow(Dialog dialog) {
        super.setupWindow(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the content behind the dialog at full brightness.
            window.setDimAmount(0f);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_message_read, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart posts a new delayed dismiss on the main looper. dismissAllowingStateLoss
        // avoids the exception a plain dismiss would throw if state was already saved when the
        // delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        AllMsgReadDialogFragment.this.dismissAllowingStateLoss();
                    }
                }, 2000);
    }
}
