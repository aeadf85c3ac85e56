/*
 * Defines one row type: create its view, bind an item, handle clicks, reset.
 */
package com.umeng.app.pro;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate<T> {
    View createView(ViewGroup parent);

    void bind(T item, int position);

    void onClick();

    void reset();
}
