/*
 * An AppCompatImageView subclass that adds no behaviour of its own. Its three constructors forward
 * unchanged to the superclass, so it measures and draws exactly like its parent.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MkzAdImageView extends AppCompatImageView {

    public MkzAdImageView(Context context) {
        super(context);
    }

    public MkzAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkzAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
