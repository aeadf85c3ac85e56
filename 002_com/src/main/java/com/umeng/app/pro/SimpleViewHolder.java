package com.umeng.app.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holds a header or footer view of BaseListAdapter2 as it is (written from BaseListAdapter2's calls). */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
