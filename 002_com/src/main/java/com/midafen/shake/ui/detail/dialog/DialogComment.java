/*
 * Builds a bottom sheet that nests the comment list as a child fragment and forwards things to it:
 * the listener and callback at creation, and recorded audio later. The count label shows whatever
 * number the owner pushes in. Both setters that reach child views work only after
 * createContentView has run.
 */
package com.midafen.shake.ui.detail.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.ui.detail.ShakeDetailListener;
import com.midafen.shake.ui.detail.dialog.comment.ShakeCommentFragment;

import java.io.File;

/**
 * The comment sheet of the shake detail (opened by ShakeDetailActivity): the comment
 * count and a close button over the ShakeCommentFragment, which gets this sheet's arguments, the
 * screen's listener and callback, and a recorded file.
 */
public class DialogComment extends BaseDialogFragment {
    /**
     * Read once, in createContentView; a listener set after the view is built never reaches the
     * comment fragment, so setListener must be called before the sheet is shown.
     */
    private ShakeDetailListener listener;
    private ShakeCommentFragment commentFragment;
    private TextView countText;

    public void setListener(ShakeDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height, e.g. a 1920 px screen gives 1280 px. This is done in
        // onStart because the dialog's window exists by then.
        params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        window.setAttributes(params);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mkz_layout_shake_detail_comment_dialog, container, false);
        countText = (TextView) root.findViewById(R.id.shake_detail_comment_number);
        root.findViewById(R.id.shake_detail_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commentFragment = new ShakeCommentFragment();
        // The child shares this sheet's arguments Bundle.
        commentFragment.setArguments(getArguments());
        commentFragment.setDetailCallback(listener);
        commentFragment.setPicCallback(callback);
        getChildFragmentManager().beginTransaction().replace(R.id.shake_detail_comment_root, commentFragment).commit();
        return root;
    }

    public void setCommentCount(long count) {
        // Null until the view is inflated, so a count set earlier is dropped rather than kept for
        // later.
        if (countText != null) {
            countText.setText(count + "条评论");
        }
    }

    public void setAudioFile(File file) {
        // Before the view exists, the file is ignored.
        if (commentFragment != null) {
            commentFragment.onAudioRecorded(file);
        }
    }
}
