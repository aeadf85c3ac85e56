package com.midafen.shake.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;

import com.solmetec.library.base.bean.UploadAudioResult;

import java.io.File;

/**
 * A dialog of the shake detail that acts once when it closes (used by ShakeCommentFragment), and
 * the actions its owner answers.
 */
public abstract class BaseDetailDialog extends Dialog {

    public interface DialogActionListener {
        void onCheckedChanged(boolean checked);

        void onFeedback();

        void onAudioUploaded(File audio, UploadAudioResult audioResult, String text);

        void onDelete();
    }

    public BaseDetailDialog(Context context) {
        super(context);
    }

    public abstract void performAction();
}
