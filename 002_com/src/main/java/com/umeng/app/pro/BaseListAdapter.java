/*
 * Serves as a base for list adapters that keep their own copy of the item list and expose helpers
 * for reading strings and colors from the stored context. setData and clear change that list and
 * then call notifyDataSetChanged so attached views redraw. getCount treats a null list and an
 * empty list the same way.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> dataList;
    protected LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter. A null
     * list leaves dataList null until setData is called.
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.context=context;
        if (list != null) {
            dataList = new ArrayList<T>(list);
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    protected String getString2(int resId) {
        return context.getString(resId);
    }

    @Override
    public int getCount() {
        // Returns 0 when dataList is null or empty, so an adapter built without data shows no
        // rows.
        return ListUtils.isNotEmpty(dataList) ? dataList.size() : 0;
    }

    protected String getString3(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    @Override
    public T getItem(int position) {
        // Only valid for positions below getCount; there is no bounds or null check here.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    protected int getColor3(int resId) {
        return context.getResources().getColor(resId);
    }

    public void setData(List<T> dataList) {
        if (dataList == null) {
            this.dataList = null;
        } else {
            this.dataList = new ArrayList<>(dataList);
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the existing list in place rather than replacing it, so a list previously obtained
     * from getData also becomes empty. A null list stays null.
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits to it show up only after the next
     * notifyDataSetChanged.
     */
    public List<T> getData() {
        return dataList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
