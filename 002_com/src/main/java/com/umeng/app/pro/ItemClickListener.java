/*
 * Callback reporting a clicked view together with a view id.
 */
package com.umeng.app.pro;

import android.view.View;

public interface ItemClickListener {
    /**
     * item 点击回调
     */
    void onItemClick(int viewID, View view);
}
