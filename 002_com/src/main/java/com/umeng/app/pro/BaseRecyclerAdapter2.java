/*
 * Generic RecyclerView adapter that keeps a list of items, inflates every row from one layout
 * given by the subclass, and hands each row's holder and item to the subclass's bindView. Row
 * clicks are wired on every bind and sent to a single listener, with the item and its current
 * adapter position. The holder caches views by id, so repeated binds skip fresh findViewById
 * lookups.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<BaseRecyclerAdapter2.CommonViewHolder> {

    protected Context context;
    protected List<T> data = new ArrayList<>();
    protected OnItemClickListener listener;

    /**
     * The caller's list becomes the backing list itself, so the field's initial empty list is
     * discarded and later changes by either side are shared.
     */
    public BaseRecyclerAdapter2(List<T> data, Context context) {
        this.context = context;
        this.data = data;
    }

    public void clear2(){
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws only when the new batch has items; an empty list changes nothing and
     * triggers no redraw.
     */
    public void addData(List<T> itemData){
        int itemCount = itemData.size();
        if (itemCount > 0){
            data.addAll(itemData);
            notifyDataSetChanged();
        }
    }

    public void setData2(List<T> itemData){
        if (itemData == null){
            itemData = new ArrayList<>();
        }
        // The previous list is emptied in place before the reference is swapped, so a caller still
        // holding the old list sees it empty.
        data.clear();
        data = itemData;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && data.size() > 0) {
                    // The position is read at click time rather than captured at bind, since rows
                    // can move; NO_POSITION (-1) during a pending layout falls back to the first
                    // item.
                    int pos = holder.getAdapterPosition();
                    if (pos < 0) {
                        pos = 0;
                    }
                    listener.onItemClick3(data.get(pos), pos);
                }
            }
        });
        bindView(holder, data.get(position) ,position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract void bindView(CommonViewHolder holder, T itemData, int position);

    protected abstract int getItemLayoutId();

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        SparseArray<View> viewCache = new SparseArray<>();

        public CommonViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <L extends View> L getView(@IdRes int id) {
            // Each id is looked up once per holder and the result is cached in the SparseArray;
            // the cast to L is unchecked, so a wrong target type fails where the caller assigns
            // the result.
            View view = viewCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }
            return (L) view;
        }

        public void setText(@IdRes int id, CharSequence text) {
            View view = viewCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }
            // Views that are not TextViews are ignored silently rather than raising an error.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick3(T itemData, int position);
    }

    protected String getStringRes(int resId) {
        return context.getString(resId);
    }

    protected String getFormattedString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    protected int getColor2(int idColor){
        return context.getResources().getColor(idColor);
    }
}
