/*
 * Abstract BaseAdapter that requires subclasses to provide clear, remove and move operations on
 * their items.
 */
package com.umeng.app.pro;

import android.widget.BaseAdapter;

public abstract class AbstractListAdapter extends BaseAdapter {
    public abstract void clear();

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);
}
