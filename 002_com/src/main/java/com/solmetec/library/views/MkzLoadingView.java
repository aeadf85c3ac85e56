/*
 * A vertical LinearLayout that inflates an animated image and a progress bar. It starts the
 * image's frame animation as soon as it is built, then stops or restarts it whenever its
 * visibility changes. Callers set the bar's maximum and current value through setMaxProgress and
 * setProgress, which pass straight to the ProgressBar.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solmetec.library.R;

/**
 * @描述：加载动画控件
 */
public class MkzLoadingView extends LinearLayout {
    /**
     * Its drawable is cast to AnimationDrawable on every play and stop, so the inflated layout has
     * to give it one.
     */
    private ImageView loadingImage;
    private ProgressBar loadingProgress;

    public MkzLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MkzLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public MkzLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_anim_loading, this, true);
        loadingImage = (ImageView) findViewById(R.id.loading_image);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        // The animation starts here, so a newly created view is already animating before it is
        // first shown.
        playLoading();
    }


    public void playLoading() {
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }


    public void stopLoading() {
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }

    public void setMaxProgress(int max) {
        // Negative maximums are rejected before they reach the ProgressBar, while zero is
        // accepted.
        if (max < 0) {
            throw new IllegalArgumentException("max progress must be positive");
        }
        loadingProgress.setMax(max);
    }


    public void setProgress(int progress) {
        // The value is handed over unchanged, and ProgressBar itself keeps it within its min and
        // max.
        loadingProgress.setProgress(progress);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            playLoading();
        } else {
            stopLoading();
        }
    }
}
