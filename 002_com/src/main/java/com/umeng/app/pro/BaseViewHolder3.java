package com.umeng.app.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that fills its row from one item in bind.
 */
public abstract class BaseViewHolder3<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder3(View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }
}
