/*
 * A centred vertical LinearLayout that inflates a layout holding a MkzLoadingView and ties that
 * view's animation to its own visibility. getMkzLoadingView exposes the inner view, so callers can
 * also drive its progress bar.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solmetec.library.R;

/**
 * @描述：加载动画布局
 */
public class MkzLoadingLayout extends LinearLayout {
    private MkzLoadingView loadingView;

    public MkzLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public MkzLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MkzLoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_load_default, this, true);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // The cast expects the element with id loading_view in this layout to be a MkzLoadingView.
        loadingView = (MkzLoadingView) findViewById(R.id.loading_view);
    }

    public MkzLoadingView getMkzLoadingView() {
        return loadingView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Showing restarts the inner view's frame animation and hiding stops it, in step with
            // the visibility just applied to this layout.
            loadingView.playLoading();
        } else {
            loadingView.stopLoading();
        }
    }
}
