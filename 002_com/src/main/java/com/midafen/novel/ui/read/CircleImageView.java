/*
 * Draws an ImageView's content clipped to a circle centred in the view. Each constructor calls
 * initPaints, so the draw filter and paint exist before the first onDraw. onDraw builds the
 * circular clip path on its first call and keeps it for later draws. It then clips the canvas to
 * that path and lets ImageView draw the image inside it.
 */
package com.midafen.novel.ui.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class CircleImageView extends ImageView {

    public PaintFlagsDrawFilter drawFilter;
    Path clipPath;
    Paint paint;

    public CircleImageView(Context context) {
        super(context);
        initPaints();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        // While set on the canvas, the draw filter turns on anti-aliasing and bitmap filtering for
        // every draw, smoothing the clipped edge and the scaled image.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The paint is transparent, so the circle onDraw draws with it leaves no visible fill.
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int canvasHeight = getMeasuredHeight();
        int canvasWidth = getMeasuredWidth();
        // Both sizes shrink by 3 pixels before use: a 100 by 100 view gives a 97 by 97 area,
        // centre (48.5, 48.5) and radius 48.5.
        canvasHeight -= 3;
        canvasWidth -= 3;
        // The path is built once, from the size measured at the first draw, and reused on later
        // draws.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.addCircle(canvasWidth / 2.0f, canvasHeight / 2.0f, (float) Math.min(canvasWidth / 2.0f, (canvasHeight / 2.0) - 0), Path.Direction.CCW);
            clipPath.close();
        }
        canvas.drawCircle(canvasWidth / 2.0f, canvasHeight / 2.0f, Math.min(canvasWidth / 2.0f, canvasHeight / 2.0f), paint);
        // The count taken before save lets restoreToCount undo the clip after the image is drawn,
        // so later drawing on this canvas is not clipped.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // From API 26 the clip uses the overload without a Region.Op; older levels pass
        // Region.Op.REPLACE explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
