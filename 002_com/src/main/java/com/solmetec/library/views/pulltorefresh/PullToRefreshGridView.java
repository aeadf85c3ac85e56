/*
 * Supplies a vertical pull-to-refresh wrapper around a GridView built as an inner subclass. That
 * subclass sends public setEmptyView calls up to the wrapper and keeps the grid's own handling
 * reachable through setEmptyViewInternal. Each over-scroll of the grid is computed by the platform
 * first and then passed to OverScrollHelper with the wrapper as target.
 */
package com.solmetec.library.views.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.solmetec.library.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	@Override
	protected final GridView createRefreshableView(Context context, AttributeSet attrs) {
		 GridView gv;
		 gv = new OverScrollGridView(context, attrs);
	        // The grid takes the library's R.id.gridview id.
	        gv.setId(R.id.gridview);
	        return gv;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}
	/**
	 * Inner class, so it can reach the enclosing wrapper through PullToRefreshGridView.this.
	 */
	class EmptyViewGridView extends GridView implements com.solmetec.library.views.pulltorefresh.internal.EmptyViewAccessor {

		public EmptyViewGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Sends callers to the wrapper instead of attaching the empty view to the grid
			// directly.
			PullToRefreshGridView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Goes straight to GridView's own empty-view handling, skipping the redirect above.
			super.setEmptyView(emptyView);
		}

	}

	@TargetApi(9)
	final class OverScrollGridView extends EmptyViewGridView {

		public OverScrollGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The platform result is kept and returned unchanged after the helper call.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverScrollHelper.overScrollBy(PullToRefreshGridView.this, deltaX, scrollX,
					deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}
}
