/*
 * Sets item offsets so that a grid, or a one-column list, gets equal gaps between items. With
 * includeEdge, the same gap also runs along the outer edges. Positions are counted after
 * headerCount items, and the headers and the last footerCount items get no offsets.
 */
package com.solmetec.library.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the items of a grid (or of a list, with one column). includeEdge also puts the
 * gap along the outer edges. The first headerCount and last footerCount rows get no gap.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int headerCount;
    private final int footerCount;

    /**
     * A span count of 0 means the count is read from the layout manager on each call.
     */
    public ItemSpacingDecoration(int spacing) {
        this(0, spacing, false, 0, 0);
    }

    public ItemSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, 0, 0);
    }

    public ItemSpacingDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount, int footerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        int count = state.getItemCount() - headerCount - footerCount;
        // This skips the headers, the footers and views without an adapter position, where -1
        // minus headerCount is negative.
        if (position < 0 || position >= count) {
            return;
        }
        int spans = spanCount;
        if (spans <= 0) {
            // A non-grid layout manager is treated as one column.
            spans = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        }
        // The column assumes that each item fills one span, starting from column 0 after the
        // headers.
        int column = position % spans;
        if (includeEdge) {
            // With 3 spans and a spacing of 12, the left and right offsets are 12/4, 8/8 and 4/12,
            // so each gap between items and each outer edge is 12. Integer division can make an
            // edge 1 px uneven.
            outRect.left = spacing - column * spacing / spans;
            outRect.right = (column + 1) * spacing / spans;
            if (position < spans) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same case gives 0/8, 4/4 and 8/0. The gaps between items stay 12
            // and the outer edges are 0.
            outRect.left = column * spacing / spans;
            outRect.right = spacing - (column + 1) * spacing / spans;
            if (position >= spans) {
                outRect.top = spacing;
            }
        }
    }
}
