/*
 * A non-cancelable bottom sheet for the shake detail screen that offers delete and feedback.
 * createContentView nests the shared options layout inside a manage layout, relabels its left
 * option as delete, and sends both taps to the DialogCallback after dismissing, while a tap on the
 * outer root only dismisses. onStart then pins the window to the bottom at full width and nearly
 * full height, without dimming or focus.
 */
package com.midafen.shake.ui.detail.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.shake.R;

public class DialogBottom extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // Assigning flags replaces every existing window flag with FLAG_NOT_FOCUSABLE rather than
        // adding it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Height is screen height minus the status bar: a 1920 px screen with a 60 px status bar
        // gives a 1860 px window, so the transparent root covers the area below the status bar and
        // catches taps outside the options.
        windowParams.height = com.solmetec.library.base.DeviceInfo.screenHeight - com.solmetec.library.utils.DisplayUtils.getStatusBarHeight(getContext());
        // With no dim, the screen behind stays fully visible.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here so that the base onCreateView, which checks isCancelable right after this
        // returns, wraps the content.
        setCancelable(false);
        View optionsView = inflater.inflate(R.layout.mkz_shake_detail_dialog_more_options, null);
        View view = inflater.inflate(R.layout.mkz_shake_detail_dialog_manage, null);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.shake_detail_manage_root);
        LinearLayout llyParent = (LinearLayout) view.findViewById(R.id.shake_detail_manage_parent);
        llyParent.addView(optionsView);
        LinearLayout dialogRoot = (LinearLayout) optionsView.findViewById(R.id.dialog_root);
        // The options row is fixed at 140 dp tall and full width inside the manage parent.
        optionsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.solmetec.library.utils.DisplayUtils.dpToPx(140f)));

        TextView note = (TextView) optionsView.findViewById(R.id.dialog_option_left);
        TextView feedBack = (TextView) optionsView.findViewById(R.id.dialog_feed_back);
        // The shared layout's left item is reused as the delete action with its own text and top
        // icon.
        note.setText(R.string.shake_delecte);
        note.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_dm_deldm, 0, 0);


        dialogRoot.setBackgroundResource(R.drawable.mkz_shake_detail_top_right_corn_10_1f1e23);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both handlers dismiss before calling back, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (callback != null) {
                    callback.onDelete();
                }
            }
        });
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onFeedback();
                }
            }
        });
        // The outer root is returned rather than optionsView, so its dismiss-on-tap handler covers
        // the whole area.
        return root;
    }

}
