/*
 * Puts header views before and footer views after the items of an inner adapter, which shifts
 * every inner position by the header count. Change notices from the inner adapter are forwarded
 * with that shift. View types keep header and footer rows apart from inner rows. On a grid, the
 * span lookup is replaced so those rows fill a whole line. Headers and footers can only be added,
 * and each add redraws the whole list.
 */
package com.solmetec.library.views.rvheadview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views before its items and footer views after them.
 * Header and footer views take the whole row of a grid.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from Integer.MIN_VALUE and footer types count up from MIN_VALUE / 2,
     * so header n is MIN_VALUE + n and footer n is MIN_VALUE / 2 + n. The inner adapter's own
     * types are passed through unchanged.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted past the headers: with 2 headers, an inner change at
                // position 0 is row 2 here.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than being mapped to new positions.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    public boolean isHeaderOrFooter(int position) {
        // With 2 headers and 5 items, positions 0–1 are headers, 2–6 are inner items, and 7 onward
        // are footers.
        return position < headers.size() || position >= headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int inner = position - headers.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        // With 2 headers and 5 items, position 8 gives inner 6, so the type is MIN_VALUE / 2 + 1,
        // the second footer.
        return TYPE_FOOTER_BASE + inner - adapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type is mapped back to a list index. The same view object goes into a new
        // FixedHolder each time this runs.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they were added. Only inner rows are bound, and
        // they get their inner position.
        if (!isHeaderOrFooter(position)) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The grid's earlier lookup still decides the span of inner rows, and it is
                    // asked with the inner position.
                    return isHeaderOrFooter(position) ? grid.getSpanCount() : inner.getSpanSize(position - headers.size());
                }
            });
        }
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
