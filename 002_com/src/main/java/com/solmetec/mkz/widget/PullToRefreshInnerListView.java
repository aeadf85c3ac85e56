/*
 * Pull-to-refresh wrapper around an InnerListView that, when a styled flag allows, also puts
 * loading layouts inside the list itself as a header view and a footer view.
 * handleStyledAttributes builds those two extra layouts, createLoadingLayouts adds them to the
 * proxy so settings made through it reach them too, and updateUiForMode hides them again and
 * restores the wrapper's own header or footer, re-pinning the list when it sat near that end.
 * loadingLayoutsEnabled is the switch these methods share; when it is false they defer to the base
 * class.
 */
package com.solmetec.mkz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.culiu.mhvp.core.InnerListView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshAdapterViewBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.internal.LoadingLayout;

public class PullToRefreshInnerListView extends PullToRefreshAdapterViewBase {

	private LoadingLayout headerLayout;

	private LoadingLayout footerLayout;

	private boolean loadingLayoutsEnabled;

	private FrameLayout footerContainer;

	public PullToRefreshInnerListView(Context context) {
		super(context);
	}

	public PullToRefreshInnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshInnerListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshInnerListView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	/**
	 * Gives the list the framework id android.R.id.list; createRefreshableView delegates here, so
	 * overriding this changes the list used by the whole widget.
	 */
	protected InnerListView createInnerListView(Context context, AttributeSet attrs) {

		InnerListView lv = new InnerListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected com.solmetec.library.views.pulltorefresh.LoadingLayoutProxy createLoadingLayouts(boolean header, boolean footer) {
		// Starts from the base proxy for the wrapper's own layouts and, for each end the current
		// mode shows, adds the in-list layout as well, so settings applied through the proxy reach
		// both.
		com.solmetec.library.views.pulltorefresh.LoadingLayoutProxy layout = super.createLoadingLayouts(header, footer);

		// headerLayout and footerLayout are created only when this flag is set, so this guard
		// keeps null layouts out of the proxy.
		if (loadingLayoutsEnabled) {
			Mode mode = getMode();

			if (header && mode.showHeaderLoadingLayout()) {
				layout.addLayout(headerLayout);
			}
			if (footer && mode.showFooterLoadingLayout()) {
				layout.addLayout(footerLayout);
			}
		}

		return layout;
	}

	@Override
	protected void updateUiForMode() {
		if (!loadingLayoutsEnabled) {
			super.updateUiForMode();
		} else {
			// Check our Mode and pick the matching loading layouts
			LoadingLayout originalLoadingLayout, listViewLoadingLayout;
			int selection, scrollToHeight;
			boolean refreshing;
			// PULL_FROM_END and MANUAL_REFRESH_ONLY use the footer and the last list position;
			// every other mode uses the header and position 0, with a negative scroll so the
			// header is revealed above the top.
			switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLayout;
				selection = ((InnerListView) this.refreshableView).getCount() - 1;
				scrollToHeight = getFooterSize();
				// Treated as still at the end when the last visible position is within one of the
				// last index; e.g. with a count of 20, selection is 19, so a last visible position
				// of 18 or 19 passes and 17 does not.
				refreshing = Math.abs(((InnerListView) this.refreshableView).getLastVisiblePosition() - selection) <= 1;
				break;
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLayout;
				selection = 0;
				scrollToHeight = -getHeaderSize();
				refreshing = Math.abs(((InnerListView) this.refreshableView).getFirstVisiblePosition() - selection) <= 1;
				break;
			}

			// Hide the ListView Loading Layout and restore the original one
			if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
				// Only acts while the in-list layout is shown: the wrapper's layout is made
				// visible again and the in-list one is set to GONE.
				originalLoadingLayout.showViews();
				listViewLoadingLayout.setVisibility(View.GONE);

				// Skipped in MANUAL_REFRESHING state; otherwise, if the list sat at that end, it
				// jumps to the end row and the wrapper is scrolled by the header or footer size so
				// the restored layout is in view.
				if (refreshing && getState() != State.MANUAL_REFRESHING) {

					((InnerListView) refreshableView).setSelection(selection);
					setHeaderScroll(scrollToHeight);
				}
			}

			// The base update runs last in both branches, after the in-list layouts have been
			// hidden.
			super.updateUiForMode();
		}
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		InnerListView lv = createInnerListView(context, attrs);

		return lv;
	}

	@Override
	protected void handleStyledAttributes(TypedArray array) {
		// Base attributes are processed first; the flag read next defaults to true when the
		// attribute is absent.
		super.handleStyledAttributes(array);
		// flag enabling the list's own loading layouts
		loadingLayoutsEnabled = array.getBoolean(14, true);
		// Each in-list layout starts hidden inside a FrameLayout added to the list as a
		// non-selectable header or footer, so it scrolls with the rows; one LayoutParams instance
		// is shared by both frames.
		if (loadingLayoutsEnabled) {
			// Create Loading Views ready for use later
			FrameLayout frame = new FrameLayout(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
			// Built in the pull-from-start style; the footer below uses the pull-from-end style.
			headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, array);
			headerLayout.setVisibility(View.GONE);
			frame.addView(headerLayout, lp);
			((InnerListView) refreshableView).addHeaderView(frame, null, false);

			footerContainer = new FrameLayout(getContext());
			footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, array);
			footerLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLayout, lp);
			((InnerListView) refreshableView).addFooterView(footerContainer, null, false);

			// enable scrolling while refreshing unless the attribute is set
			if (!array.hasValue(13)) {
				// Applied only when the styled array holds no value at that index, so an explicit
				// attribute keeps its own setting.
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/**
	 * Null when loadingLayoutsEnabled is false, because the layout is only created in
	 * handleStyledAttributes.
	 */
	public LoadingLayout getHeaderLoadingView() {
		return headerLayout;
	}

}
