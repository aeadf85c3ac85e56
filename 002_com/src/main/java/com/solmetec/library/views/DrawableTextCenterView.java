/*
 * Centers the text together with its left or right compound drawable by shifting the canvas before
 * the normal TextView drawing.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableTextCenterView extends AppCompatTextView {
    public DrawableTextCenterView(Context context) {
        this(context, null);
    }

    public DrawableTextCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft;
        Drawable drawableRight;
        float rightWidth, drawablePadding;
        float bodyWidth, offX = 0;
        float moveX;
        Drawable[] drawables = getCompoundDrawables();
        int viewPaddingLeft = getPaddingLeft();
        int viewPaddingRight = getPaddingRight();
        // The group width is text width plus drawable width plus compound padding. With a 200 px
        // view, 60 px text, a 20 px drawable and 10 px padding that is 90, so a left drawable
        // shifts the canvas right by (200 - 90) / 2 = 55.
        if (drawables != null) {
            drawableLeft = drawables[0];
            if (drawableLeft != null) {
                Paint paint = getPaint();
                String str = getText().toString();
                bodyWidth = paint.measureText(str);
                drawablePadding = getCompoundDrawablePadding();
                rightWidth = drawableLeft.getIntrinsicWidth();
                float textWidth = bodyWidth + rightWidth + drawablePadding;
                moveX = (getWidth() - textWidth) / 2;
                canvas.translate(moveX, offX);
            }
            // A right drawable shifts the canvas left by the same amount, -55 in the example
            // above; when both drawables exist, the two translations are applied one after the
            // other and add up.
            drawableRight = drawables[2];
            if (drawableRight != null) {
                Paint paint = getPaint();
                String str = getText().toString();
                bodyWidth = paint.measureText(str);
                drawablePadding = getCompoundDrawablePadding();
                rightWidth = drawableRight.getIntrinsicWidth();
                float textWidth = bodyWidth + rightWidth + drawablePadding;
                moveX = (textWidth - getWidth()) / 2;
                canvas.translate(moveX, offX);
            }

        }
        super.onDraw(canvas);
    }
}
