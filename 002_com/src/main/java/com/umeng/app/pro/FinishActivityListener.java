/*
 * Finishes the given activity when a dialog is cancelled, when a dialog button is clicked, or when
 * run directly; all three paths go through run().
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {


    private final Activity activity;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
