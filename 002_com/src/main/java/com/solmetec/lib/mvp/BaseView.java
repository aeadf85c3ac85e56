package com.solmetec.lib.mvp;

import android.content.Context;

/**
 * A screen of the older app version as its presenter sees it.
 */
public interface BaseView {
    Context getViewContext();
}
