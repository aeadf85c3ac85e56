/*
 * A cancelable full-screen options dialog over a page image, offering save picture and feedback.
 * It reads the image address from the "url" argument; a tap on the root dismisses, while each
 * option dismisses and then calls the DialogCallback. The save option passes an address rewritten
 * by ImageQualityUtil.getImageUrl with a fixed suffix.
 */
package com.midafen.shake.ui.detail.dialog;

import android.os.Bundle;
import com.solmetec.library.utils.ImageQualityUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.midafen.shake.R;

public class DialogOption extends BaseDialogFragment {
    LinearLayout rootLayout;
    /**
     * Starts empty and is overwritten from the arguments in createContentView.
     */
    String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the full screen height taken from DeviceInfo.
        windowParams.height = com.solmetec.library.base.DeviceInfo.screenHeight;
        window.setAttributes(windowParams);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cancelable, so the base onCreateView returns this view unwrapped.
        setCancelable(true);
        // getArguments() must be non-null here; a missing "url" key leaves url null.
        url = getArguments().getString("url");
        View view = inflater.inflate(R.layout.mkz_shake_detail_dialog_more_options, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.dialog_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_option_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // The callback gets the rewritten address, not the raw argument.
                    callback.onSavePicture(ImageQualityUtil.getImageUrl(url, "!page-800-x"));
                }
            }
        });
        view.findViewById(R.id.dialog_feed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onFeedback();
                }
            }
        });
        return view;
    }
}
