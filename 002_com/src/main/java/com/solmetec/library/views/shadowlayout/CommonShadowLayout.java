/*
 * Draws a rounded rectangle behind its children, inside a 4 dp padding. It first draws a faint
 * fill with a blurred shadow layer, then a thin stroke, both with a 6 dp radius. The two setters
 * change a paint and then redraw.
 */
package com.solmetec.library.views.shadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a rounded card: a soft shadow in one colour behind a stroke in another.
 */
public class CommonShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CommonShadowLayout(Context context) {
        this(context, null);
    }

    public CommonShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The padding leaves room for the 4 dp shadow blur outside the drawn rectangle.
        setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        shadowPaint.setColor(0x22000000);
        shadowPaint.setShadowLayer(4 * density, 0, density, 0x22000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFFE5E5E5);
    }

    public void setShadowColor(int color) {
        shadowPaint.setShadowLayer(4 * getResources().getDisplayMetrics().density, 0, 0, color);
        // Keeps the colour's RGB and limits its alpha with the mask, so 0xFF336699 becomes
        // 0x22336699. The shadow set here has no vertical offset, unlike the 1 dp offset set in
        // the constructor.
        shadowPaint.setColor(color & 0x22FFFFFF);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
        canvas.drawRoundRect(bounds, radius, radius, strokePaint);
        // Children are drawn after onDraw, so they sit on top of the card.
        super.onDraw(canvas);
    }
}
