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
 * A one-layout RecyclerView adapter: subclasses name the row layout in getLayoutId() and fill
 * each row in bindItem(holder, item).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {
    protected Context context;
    protected List<T> dataList;

    public BaseRecyclerAdapter(List<T> data, Context context) {
        this.context = context;
        this.dataList = data != null ? data : new ArrayList<T>();
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setData(List<T> data) {
        this.dataList = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Appends one row at the end.
     */
    public void addData(T item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Appends a page of rows at the end.
     */
    public void addData(List<T> items) {
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Puts the rows before the current ones, as an older page goes on top.
     */
    public void insertData(List<T> items) {
        dataList.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, dataList.get(position));
    }

    /** The row layout. */
    protected abstract int getLayoutId();

    /** Fills one row. */
    protected abstract void bindItem(ItemViewHolder holder, T item);

    /** Row holder that caches the views it has looked up. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ItemViewHolder(View itemView) {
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
