/*
 * Lets each view type have its own ItemViewDelegate, which builds the item view and fills it with
 * data. onCreateViewHolder asks the subclass for a delegate for the view type and stores it in a
 * BindableViewHolder; onBindViewHolder gets that delegate back, binds the item, and sets click and
 * long-click handlers. A tap is passed in order to the outside listener, then to the delegate's
 * onClick, then to the subclass hook. For a long press, only the outside listener decides the
 * return value.
 */
package com.umeng.app.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * item支持多布局类型
 */
public abstract class MultiItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list, so changes to the list passed to setItems later do not reach
     * it.
     */
    protected final List<T> items = new ArrayList<>();
    protected OnViewClickListener clickListener;
    protected OnViewLongClickListener longClickListener;

    public void setItems(List<T> items) {
        this.items.clear();
        // Replaces all items and then refreshes the whole list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder must come from onCreateViewHolder below, which always wraps the view in a
        // BindableViewHolder.
        if (!(holder instanceof BindableViewHolder)) {
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
        final ItemViewDelegate binder = ((BindableViewHolder) holder).binder;
        binder.bind(getItem(position), position);
        //点击事件处理
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
            binder.onClick();
            MultiItemAdapter.this.onItemClick(v, position);

        });
        //长按事件处理
        holder.itemView.setOnLongClickListener(v -> {
            // Returns false when there is no outside listener; the subclass hook runs either way
            // but cannot change the result.
            boolean result = false;
            if (longClickListener != null) {
                result = longClickListener.onItemLongClick(v, position);
            }
            MultiItemAdapter.this.onItemLongClick(v, position);
            return result;
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from RecyclerView's getItemViewType for the item; the delegate made
        // here stays with the holder for all later binds.
        ItemViewDelegate<T> binder = createItemDelegate(viewType);
        View itemView = binder.createView(parent);
        return new BindableViewHolder<T>(itemView, binder);
    }

    /**
     * 创建item代理
     */
    protected abstract ItemViewDelegate<T> createItemDelegate(int viewType);

    /**
     * 单击事件接口
     */
    public interface OnViewClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 长按事件接口
     */
    public interface OnViewLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * 设置click回调听
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 子类点击事件处理
     */
    protected void onItemClick(View view, final int position) {

    }

    /**
     * 子类长按点单事件处理
     */
    protected void onItemLongClick(View view, final int position) {

    }
}
