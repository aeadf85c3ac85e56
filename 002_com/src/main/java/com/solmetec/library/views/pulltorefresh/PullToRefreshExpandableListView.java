/*
 * Supplies a vertical pull-to-refresh wrapper around an ExpandableListView built as an inner
 * subclass. That subclass sends public setEmptyView calls up to the wrapper and keeps the list's
 * own handling reachable through setEmptyViewInternal. Each over-scroll of the list is computed by
 * the platform first and then passed to OverScrollHelper with the wrapper as target, so pulling
 * past the list's ends can drive the wrapper.
 */
package com.solmetec.library.views.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView>{

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv = new OverScrollExpandableListView(context, attrs);
		// The list gets the platform list id android.R.id.list.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/**
	 * Inner class, so it can reach the enclosing wrapper through
	 * PullToRefreshExpandableListView.this.
	 */
	class EmptyViewExpandableListView extends ExpandableListView implements
			com.solmetec.library.views.pulltorefresh.internal.EmptyViewAccessor {

		public EmptyViewExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Sends callers to the wrapper instead of attaching the empty view to the list
			// directly.
			PullToRefreshExpandableListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Goes straight to ExpandableListView's own empty-view handling, skipping the redirect
			// above.
			super.setEmptyView(emptyView);
		}

	}

	/**
	 * overScrollBy only exists from API level 9, hence the target annotation.
	 */
	@TargetApi(9)
	final class OverScrollExpandableListView extends EmptyViewExpandableListView {

		public OverScrollExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The platform result is computed first and returned unchanged; the helper only reacts
			// to the same deltas.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverScrollHelper.overScrollBy(PullToRefreshExpandableListView.this, deltaX, scrollX,
					deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}
}
