/*
 * Draws an ImageView's picture clipped to the largest circle that fits the view, or unclipped when
 * round is off. An optional border is stroked on top, as a ring or as a rectangle. Every setter
 * calls invalidate so the change shows on the next draw.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image drawn as a circle (unless round is turned off), with an optional ring in the
 * border colour around it.
 */
public class CircleImageView extends ImageView {
    /**
     * This paint has stroke width 0, which draws a hairline, until setBorderWidth is called.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private boolean roundEnabled = true;
    private boolean borderEnabled;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setRoundEnabled(boolean enabled) {
        roundEnabled = enabled;
        invalidate();
    }

    public void setBorderEnabled(boolean enabled) {
        borderEnabled = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side is used, so a 100x80 view gets a circle of radius 40 centred at
        // (50, 40).
        float radius = Math.min(cx, cy);
        if (roundEnabled) {
            clipPath.reset();
            clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            // The clip is saved and restored so that only the picture is clipped and the border
            // drawn afterwards is not.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (borderEnabled) {
            // The stroke is centred on its path, so the path is moved in by half the width. A 4 px
            // border on that radius-40 circle is drawn at radius 38, which keeps its outer edge
            // inside the view.
            float inset = borderPaint.getStrokeWidth() / 2f;
            if (roundEnabled) {
                canvas.drawCircle(cx, cy, radius - inset, borderPaint);
            } else {
                canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
            }
        }
    }
}
