package com.solmetec.library.views.pulltorefresh.internal;

import android.view.View;

/**
 * A list inside a pull-to-refresh view whose empty view is kept by the wrapper.
 */
public interface EmptyViewAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
