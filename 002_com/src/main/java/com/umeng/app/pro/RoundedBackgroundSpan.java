/*
 * Replaces a text range with a filled rounded box, a stroked rounded outline and then the text
 * itself. getSize measures the text plus two corner radii and stores the result in spanWidth,
 * which draw reuses, so getSize must run for the same range before draw.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    int spanWidth;
    int bgColor;
    int cornerRadius;

    public RoundedBackgroundSpan(int bgColor, int cornerRadius) {
        super();
        this.bgColor = bgColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // For example, text measuring 100px with cornerRadius 10 gives a span width of 120.
        spanWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
        return spanWidth;
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // The fill and outline rectangles both end 60px short of spanWidth, and the text is drawn
        // starting 60px to the right of x.
        RectF rectF = new RectF(x + 6, y + paint.ascent() + 2, x + spanWidth - 2 - 60, y + paint.descent() - 1);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setColor(Color.parseColor("#EBE2B7"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectFTop = new RectF(x + 2, y + paint.ascent(), x + spanWidth - 60, y + paint.descent() + 1);
        canvas.drawRoundRect(rectFTop, cornerRadius, cornerRadius, paint);
        // The paint is shared with the rest of the line, so its original color and FILL style are
        // restored before the text is drawn.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, start, end, x + 60, y, paint);
    }
}
