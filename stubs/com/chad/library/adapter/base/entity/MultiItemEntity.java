// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served by Maven Central:
// an item whose row layout is chosen by its type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
