/*
 * Pull-to-refresh wrapper whose refreshable view is a CoordinatorLayout inflated from a header
 * layout holding an AppBarLayout and a RecyclerView; both are exposed through public fields. Pulls
 * are vertical, and a pull from the start uses MkzStartLoadingLayout as its indicator. Whether a
 * pull may begin at either end depends on the app bar behavior's offset, not on the list position.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.internal.LoadingLayout;
import com.solmetec.library.views.pulltorefresh.refresh.MkzStartLoadingLayout;
import com.solmetec.mkz.R;

public class FansPullToRefreshCoordinatorLayout extends PullToRefreshBase<CoordinatorLayout> {
    public FansPullToRefreshCoordinatorLayout(Context context) {
        super(context);
    }

    public FansPullToRefreshCoordinatorLayout(Context context, Mode mode) {
        super(context, mode);
    }

    public FansPullToRefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View headerView;

    public RecyclerView recyclerView;

    public AppBarLayout appBarLayout;

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected CoordinatorLayout createRefreshableView(Context context, AttributeSet attrs) {
        // The whole inflated layout is kept in headerView, but only its coordinator_content child
        // is returned; the list and app bar fields are filled here, so they stay null until the
        // base class calls this method.
        headerView = android.view.View.inflate(context, R.layout.mkz_header_coordinator_view, null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) headerView.findViewById(R.id.coordinator_content);
        coordinatorLayout.setVerticalScrollBarEnabled(true);
        recyclerView = (RecyclerView)headerView.findViewById(R.id.list);
        appBarLayout = (AppBarLayout) headerView.findViewById(R.id.appBar);
        // On Lollipop and newer, clearing the app bar's outline provider removes its elevation
        // shadow, and the coordinator uses its bounds as its outline.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
            coordinatorLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        return coordinatorLayout;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Modes are compared by ordinal; every other mode gets the base class's loading layout.
        if(Mode.PULL_FROM_START.ordinal() == mode.ordinal()) {
            return new MkzStartLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        }
        return super.createLoadingLayout(context, mode, attrs);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Ready only when the app bar's behavior is an AppBarLayout.Behavior whose offset is 0,
        // that is, fully expanded; any other behavior, or none, blocks the pull.
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            final int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            return topAndBottomOffset == 0;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Uses the same offset-0 test as isReadyForPullEnd, so both ends become ready in the same
        // app bar state; the offset is also logged.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            final int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            LogUtils.debug("DataOpt", "topAndBottomOffset=" + topAndBottomOffset);
            return topAndBottomOffset == 0;
        }
        return false;
    }


}
