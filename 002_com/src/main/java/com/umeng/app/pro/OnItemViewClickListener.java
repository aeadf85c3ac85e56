/*
 * Callback reporting a click on a list item, giving its position and the clicked item view.
 */
package com.umeng.app.pro;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemClick(int position, View item);
}
