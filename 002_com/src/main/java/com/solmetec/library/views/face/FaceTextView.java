/*
 * A TextView whose drawable invalidations always redraw the whole view, and which releases its
 * FaceImageGetter resources when notified that it was detached.
 */
package com.solmetec.library.views.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class FaceTextView extends TextView implements View.OnAttachStateChangeListener{

    public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Invalidates for any drawable without checking which one asked, so GIF spans that use
        // this view as their callback keep animating.
        invalidate();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Clears the text, stops and releases GIFs and removes the getter tag; new content needs a
        // new FaceImageGetter.
        FaceImageGetter.recycleView(this);

    }
}
