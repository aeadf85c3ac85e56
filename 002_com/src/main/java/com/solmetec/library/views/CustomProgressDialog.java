/*
 * Builds, in code, a titleless dialog that holds a spinner and, below it, a text when one is
 * given. The static show method creates the dialog, sets whether it can be cancelled and its
 * cancel listener, shows it, and returns it to the caller to dismiss.
 */
package com.solmetec.library.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and an optional message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, CharSequence message) {
        super(context);
        // A window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp becomes pixels by the screen density, so a density of 2 gives 32 px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
    }

    /** Builds the dialog, shows it and returns it. */
    public static CustomProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
