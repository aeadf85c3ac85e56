/*
 * Base BaseAdapter that owns a copy of its data and runs a view-holder cycle. getView builds a row
 * with createView and createViewHolder only when no recycled view is offered, stores the holder in
 * the view's tag, and calls bindView with the item on every call. Subclasses supply those three
 * methods.
 */
package com.solmetec.library.views.addpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapter<DATA, VIEWHOLDER> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Null until the first setData, so getCount reports 0 and no rows are drawn before then.
     */
    protected List<DATA> dataList;

    public ViewHolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 适配器的数据更新(会清空数据后再填充)
     */
    public void setData(List<DATA> dataList) {
        // Copies the entries into this adapter's own list, so later changes to the caller's list
        // show only after another setData; the argument must not be null.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.dataList != null ? this.dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * 创建item 的布局
     */
    public abstract View createView(LayoutInflater inflater, int position);

    /**
     * 创建viewholder
     */
    public abstract VIEWHOLDER createViewHolder(View view, int position);

    /**
     * 填充数据
     */
    public abstract void bindView(VIEWHOLDER viewHolder, DATA data, int position);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VIEWHOLDER holder;
        if (convertView == null) {
            convertView = createView(inflater, position);
            holder = createViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was stored when it was first created.
            holder = (VIEWHOLDER) convertView.getTag();
        }
        bindView(holder, this.dataList.get(position), position);
        return convertView;
    }
}
