/*
 * TextView that centers its text and left compound drawable together as one block by shifting the
 * canvas before the normal draw.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
                int width = getWidth();
                // Only the left drawable, at index 0, triggers the shift. Example: width 300, text
                // 100, icon 24 and padding 8 give a 132-wide block, moved right by 84.
                canvas.translate((width - bodyWidth) / 2f, 0);
            }
        }
        super.onDraw(canvas);
    }
}
