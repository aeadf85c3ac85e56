/*
 * A vertical LinearLayout that inflates a list-loading layout into itself. It keeps the frame
 * animation of the layout's loading_view image running only while the layout is visible. init
 * starts the animation at construction, and the setVisibility override starts or stops it on each
 * later visibility change.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmetec.library.R;

/**
 * @描述：列表布局中加载动画控件
 */
public class MkzListLoadingLayout extends LinearLayout {
    /**
     * Image found in the inflated layout. Its drawable is animated only when it is an
     * AnimationDrawable, and any other drawable is left alone.
     */
    private ImageView loadingView;

    public MkzListLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public MkzListLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MkzListLoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_list_load_default, this, true);
        setOrientation(VERTICAL);
        loadingView = (ImageView) findViewById(R.id.loading_view);
        if (loadingView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingView.getDrawable()).start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // loadingView stays null until init has run, and this check keeps an earlier
            // visibility call from failing.
            if (loadingView != null && loadingView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingView.getDrawable()).start();
            }
        } else {
            if (loadingView != null && loadingView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingView.getDrawable()).stop();
            }
        }
    }
}
