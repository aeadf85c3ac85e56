package com.umeng.app.pro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-layout RecyclerView adapter: subclasses name the row layout in b() and fill each row in
 * a(holder, item).
 */
public abstract class an<T> extends RecyclerView.Adapter<an.a> {
    protected Context context;
    protected List<T> data;

    public an(List<T> data, Context context) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        return new a(LayoutInflater.from(context).inflate(b(), parent, false));
    }

    @Override
    public void onBindViewHolder(a holder, int position) {
        a(holder, data.get(position));
    }

    /** The row layout. */
    protected abstract int b();

    /** Fills one row. */
    protected abstract void a(a holder, T item);

    /** Row holder that caches the views it has looked up. */
    public static class a extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public a(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
