/*
 * Placeholder holder whose bind ignores its data, so the item view shows only what its layout
 * provides.
 */
package com.umeng.app.pro;

import android.view.View;

/**
 * 用来占位
 */

public class EmptyViewHolder extends BaseViewHolder3 {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data) {

    }
}
