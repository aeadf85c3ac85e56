package com.solmetec.library.views.rvheadview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views above its rows and footer views below them.
 * Rows of the wrapped adapter keep their own view types; headers and footers take negative ones.
 */
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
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
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public boolean isHeaderOrFooter(int position) {
        return position < headers.size() || position >= headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int inner = position - headers.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - adapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) { };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new RecyclerView.ViewHolder(footers.get(viewType - TYPE_FOOTER)) { };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderOrFooter(position)) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }
}
