/*
 * ImageSpan that draws its drawable centred on the middle of the text line instead of sitting on
 * the baseline.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        final Drawable b = getDrawable();
        // Midpoint of the ascent and descent lines minus half of bounds.bottom: y=100, ascent=-30,
        // descent=10 gives (110+70)/2=90, so a drawable with bottom 40 is drawn from 70.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
