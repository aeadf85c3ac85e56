package com.solmetec.library.views.pulltorefresh.refresh;

import android.content.Context;
import android.content.res.TypedArray;

import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.internal.LoadingLayout;

/**
 * The app's pull-down header: the spinner shows from the first pull, not only while refreshing.
 */
public class MkzStartLoadingLayout extends LoadingLayout {

    public MkzStartLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        progress.setVisibility(VISIBLE);
        progress.setAlpha(Math.min(1f, scaleOfLayout));
    }
}
