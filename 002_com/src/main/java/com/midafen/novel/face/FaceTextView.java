/*
 * TextView that repaints itself for any drawable that asks to be redrawn, and passes itself to
 * a_2.a when a view it listens to leaves its window.
 */
package com.midafen.novel.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class FaceTextView extends TextView implements View.OnAttachStateChangeListener {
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
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        a_2.a(this);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Repainting the whole view skips the base class's check of which drawables belong to it,
        // so drawables it does not track still cause a redraw.
        invalidate();
    }
}
