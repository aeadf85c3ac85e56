/*
 * Contract for scrolling a ListView by a per-item offset and for jumping it to a given position.
 */
package com.umeng.app.pro;

import android.widget.ListView;

public interface ListScrollable {

    /**
     * listview滚动一个item距离单位
     */
    int getListOffset();

    /**
     * 设置listView指向到指定位置
     */
    void setListPosition(ListView listView, int position);
}
