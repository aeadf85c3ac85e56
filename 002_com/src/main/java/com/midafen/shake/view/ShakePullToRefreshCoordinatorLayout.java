/*
 * Hosts a pull-to-refresh list whose header sits in a collapsing app bar. createRefreshableView
 * inflates the layout once and stores its recycler, header and app bar in public fields, which
 * stay null until it has run. Both readiness checks read the app bar's scroll offset through its
 * AppBarLayout.Behavior, so a pull from either end starts only while that offset is 0. A pull from
 * the start draws an MkzStartLoadingLayout and any other mode draws the base class's loading
 * layout.
 */
package com.midafen.shake.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.midafen.shake.R;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.internal.LoadingLayout;
import com.solmetec.library.views.pulltorefresh.refresh.MkzStartLoadingLayout;

/**
 * The shake home's pull-to-refresh CoordinatorLayout (ShakeHomeFragment's, on the pattern of the
 * hot-post one): the header (banner, tabs, loading and error states) scrolls
 * away in the app bar above the list; pulling refreshes only while the app bar is fully open.
 */
public class ShakePullToRefreshCoordinatorLayout extends PullToRefreshBase<View>{

    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    public View contentView;
    /** The header in the app bar: banner, state views and tabs. */
    public View headerView;


    public ShakePullToRefreshCoordinatorLayout(Context context) {
        super(context);
    }

    public ShakePullToRefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakePullToRefreshCoordinatorLayout(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        contentView = View.inflate(context, R.layout.mkz_layout_pull_coordinatorlayout, null);
        CoordinatorLayout mCoordinatorLayout = contentView.findViewById(R.id.coord_root);
        mCoordinatorLayout.setVerticalScrollBarEnabled(true);
        recyclerView = contentView.findViewById(R.id.shake_coord_recycler);
        headerView = contentView.findViewById(R.id.shake_coord_header);
        appBarLayout = contentView.findViewById(R.id.app_bar_layout);
        // setOutlineProvider needs API 21. Clearing the app bar's outline keeps it from casting an
        // elevation shadow over the list, while the coordinator keeps a bounds outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
            mCoordinatorLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        return contentView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean refreshableViewAtTop = false;
        // The cast holds only while app_bar_layout is a direct child of a CoordinatorLayout; under
        // any other parent it throws ClassCastException.
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final CoordinatorLayout.Behavior behavior = lp.getBehavior();
        boolean isScrollBehavior = behavior instanceof AppBarLayout.Behavior;
        // Without an AppBarLayout.Behavior the offset can't be read, so the method answers false
        // and no pull starts.
        if (isScrollBehavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior != null) {
                // The offset is 0 when the app bar is fully open and negative once it scrolls up.
                // For example, a 300px header scrolled halfway gives -150, so the pull is refused.
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                refreshableViewAtTop = topAndBottomOffset == 0;
            }
        }
        return refreshableViewAtTop;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean refreshableViewAtBottom = false;
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final CoordinatorLayout.Behavior behavior = lp.getBehavior();
        boolean isScrollBehavior = behavior instanceof AppBarLayout.Behavior;
        if (isScrollBehavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior != null) {
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                // Same test as isReadyForPullEnd: the start is ready exactly when the app bar is
                // fully open.
                refreshableViewAtBottom = topAndBottomOffset == 0;
            }
        }
        return refreshableViewAtBottom;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Comparing ordinals gives the same result as mode == Mode.PULL_FROM_START.
        if(Mode.PULL_FROM_START.ordinal()==mode.ordinal()){
            LoadingLayout layout = new MkzStartLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
            return  layout;
        }else{
            return super.createLoadingLayout(context, mode, attrs);
        }
    }
}
