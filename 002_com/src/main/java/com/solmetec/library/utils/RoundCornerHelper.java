/*
 * Returns a copy of a bitmap with the chosen corners rounded and the others left square. It paints
 * an opaque rounded-rect mask the size of the bitmap, then paints square patches over the corners
 * that should stay sharp. It then draws the source with SRC_IN, so only pixels under the mask
 * remain. On any exception the input bitmap is returned as it is.
 */
package com.solmetec.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 给Bitmap裁切圆角
 */
public class RoundCornerHelper {
    /**
     * @param bitmap 原图bitmap
     * @param r 圆角的半径
     * @param roundedCorners 需要圆角的位置, 圆角位置取值采用位运算 左上1 | 右上2 | 左下4 | 右下8
     * @return 裁切了圆角后的图片
     */
    public static Bitmap clipRoundedCorners(Bitmap bitmap, int r, int roundedCorners) {
        try{
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            // Clears to fully transparent, so the pixels the mask leaves out keep alpha 0 after
            // SRC_IN.
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xFF000000);

            final RectF rect = new RectF(0, 0, w, h);
            canvas.drawRoundRect(rect, r, r, paint);

            // Preserve corners that are not supposed to be rounded by painting them as square corners
            int flattenCorners = 0xf ^ roundedCorners;
            if ((flattenCorners & 1) != 0) {
                drawTopLeftCorner(canvas, paint,r,w,h);
            }
            if ((flattenCorners & 2) != 0) {
                drawTopRightCorner(canvas, paint, r, w, h);
            }
            if ((flattenCorners & 4) != 0) {
                drawBottomLeftCorner(canvas, paint, r, w, h);
            }
            if ((flattenCorners & 8) != 0) {
                drawBottomRightCorner(canvas, paint, r, w, h);
            }

            // SRC_IN keeps the source only where the mask is opaque, so the areas cut off by the
            // arcs end up transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, w, h);
            canvas.drawBitmap(bitmap, src, src, paint);
            return output;
        }catch (Exception e){
            return bitmap;
        }

    }

    //对角上绘制矩形
    private static void drawBottomRightCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        canvas.drawRect(new Rect(w - r, h - r, w, h), paint);
    }

    private static void drawTopLeftCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        canvas.drawRect(new Rect(0, 0, r, r), paint);
    }

    private static void drawTopRightCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        canvas.drawRect(new Rect(w - r, 0, w, r), paint);
    }

    private static void drawBottomLeftCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        canvas.drawRect(new Rect(0, h - r, r, h), paint);
    }
}
