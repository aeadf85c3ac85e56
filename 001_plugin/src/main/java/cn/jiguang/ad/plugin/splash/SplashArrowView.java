/*
 * Draws the arrow as two stroked lines with round caps that meet at the right middle of the view.
 * setStrokeWidth and setPaintColor update the shared paint and redraw.
 */
package cn.jiguang.ad.plugin.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The ">" arrow at the right of the splash ad's text bar.
 */
public class SplashArrowView extends View {
    /**
     * Until setStrokeWidth is called the width is 0, which Android draws as a one-pixel hairline.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplashArrowView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the round caps stay inside the view. For a 20x30 view with
        // width 2, the lines run (2,2) to (18,15) and (18,15) to (2,28).
        float inset = paint.getStrokeWidth();
        float w = getWidth() - inset;
        float h = getHeight();
        canvas.drawLine(inset, inset, w, h / 2, paint);
        canvas.drawLine(w, h / 2, inset, h - inset, paint);
    }
}
