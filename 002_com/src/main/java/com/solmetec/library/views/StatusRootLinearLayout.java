package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical root that puts a status-bar-high spacer above a screen's content; its type marks a
 * content view that is already wrapped.
 */
public class StatusRootLinearLayout extends LinearLayout {

    public StatusRootLinearLayout(Context context) {
        super(context);
    }

    public StatusRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
