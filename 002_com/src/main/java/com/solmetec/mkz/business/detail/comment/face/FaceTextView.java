/*
 * Extends the library's face text view so any drawable it hosts repaints the whole view, and so
 * that detaching from a window passes the view to FaceImageGetter.recycleView.
 */
package com.solmetec.mkz.business.detail.comment.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solmetec.library.views.face.FaceImageGetter;

public class FaceTextView extends com.solmetec.library.views.face.FaceTextView implements View.OnAttachStateChangeListener {

    public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Redraws the entire view whatever drawable asked for it, without calling the superclass
        // method.
        invalidate();
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Runs only when this view is registered as its own attach-state listener; attaching does
        // nothing.
        FaceImageGetter.recycleView(this);
    }
}
