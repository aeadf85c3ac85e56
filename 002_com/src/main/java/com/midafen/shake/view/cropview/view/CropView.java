/*
 * Keeps the frame as a left edge in view pixels, where -1 means not placed yet. frame() centres
 * the frame on first use, clamps it inside the view and writes the clamped value back.
 * onTouchEvent moves that edge by the finger's horizontal travel, and onDraw shades the two sides
 * outside the frame. getCropBitMap maps the same frame onto the source bitmap by the ratio of
 * bitmap size to view size.
 */
package com.midafen.shake.view.cropview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over a picture and shows a crop frame of the given width and the view's full height that
 * can be dragged sideways; getCropBitMap hands the part of the picture inside the frame to the
 * callback.
 */
public class CropView extends View {
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private Bitmap source;
    private int cropWidth;
    private float frameLeft = -1;
    private float lastX;
    private CropBitmapCallBack callBack;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(128, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setSourceBitmap(Bitmap source) {
        this.source = source;
        invalidate();
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        // Re-centres the frame on the next draw or crop.
        frameLeft = -1;
        invalidate();
    }

    public void setCropBitmapCallBack(CropBitmapCallBack callBack) {
        this.callBack = callBack;
    }

    private RectF frame() {
        int width = Math.min(cropWidth, getWidth());
        if (frameLeft < 0) {
            // E.g. a view 1080 wide with a crop of 600 starts the frame at 240 and ends it at 840.
            frameLeft = (getWidth() - width) / 2f;
        }
        // Undoes drags past either edge, so the stored left edge always keeps the frame inside the
        // view.
        frameLeft = Math.max(0, Math.min(frameLeft, getWidth() - width));
        return new RectF(frameLeft, 0, frameLeft + width, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = frame();
        canvas.drawRect(0, 0, frame.left, getHeight(), shade);
        canvas.drawRect(frame.right, 0, getWidth(), getHeight(), shade);
        canvas.drawRect(frame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            frameLeft += event.getX() - lastX;
            invalidate();
        }
        // Updated on every event, including the down, so the first move measures from where the
        // finger landed.
        lastX = event.getX();
        return true;
    }

    /** Cuts the frame's part out of the picture, scaled from the view to the picture. */
    public void getCropBitMap() {
        if (source == null || callBack == null || getWidth() == 0 || getHeight() == 0) {
            // Does nothing without a picture, a callback or a laid-out view; the size check also
            // avoids dividing by zero.
            return;
        }
        RectF frame = frame();
        float scaleX = source.getWidth() / (float) getWidth();
        float scaleY = source.getHeight() / (float) getHeight();
        int x = (int) (frame.left * scaleX);
        // With a 2160 px wide bitmap in a 1080 px view, scaleX is 2, so a frame at 240 crops from
        // x 480 with a width of 1200. The min keeps the cut inside the bitmap, and the max of 1
        // avoids a zero size, which createBitmap rejects.
        int width = Math.max(1, Math.min(source.getWidth() - x, (int) (frame.width() * scaleX)));
        int height = Math.max(1, Math.min(source.getHeight(), (int) (frame.height() * scaleY)));
        callBack.onCropped(Bitmap.createBitmap(source, x, 0, width, height));
    }

    public interface CropBitmapCallBack {
        void onCropped(Bitmap bitmap);
    }
}
