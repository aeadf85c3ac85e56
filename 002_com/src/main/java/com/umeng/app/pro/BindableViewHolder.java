/*
 * A RecyclerView view holder that keeps the delegate which binds its item view, and calls reset on
 * that delegate as soon as the holder is built.
 */
package com.umeng.app.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindableViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemViewDelegate<T> binder;

    public BindableViewHolder(View itemView, ItemViewDelegate<T> binder) {
        super(itemView);
        this.binder = binder;
        binder.reset();
    }
}
