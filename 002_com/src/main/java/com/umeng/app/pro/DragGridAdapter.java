package com.umeng.app.pro;

import android.widget.BaseAdapter;

/**
 * The adapter a DragGridView drags its items in: told when an item is picked up, moved and
 * dropped. Written from its callers (DragGridView, CategoryTabEditActivity).
 */
public abstract class DragGridAdapter extends BaseAdapter {

    /** The item at dragPosition was picked up. */
    public abstract void onItemPicked(int dragPosition);

    /** The picked-up item moved from one position to another. */
    public abstract void onItemMoved(int from, int to);

    /** The item was dropped. */
    public abstract void onItemDropped();
}
