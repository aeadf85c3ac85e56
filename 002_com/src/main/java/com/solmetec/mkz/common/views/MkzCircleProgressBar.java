/*
 * Small circular progress indicator drawn over a ProgressBar. It draws a background ring, a
 * clockwise arc for getProgress()/getMax() starting at the top, and a center icon chosen by
 * Status. End uses orange colors with a triangle path built once in the constructor; Starting uses
 * grey colors with two vertical bars. onMeasure sizes the view to the ring plus stroke unless the
 * parent gives an exact size, and setStatus triggers a redraw.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.solmetec.mkz.R;

public class MkzCircleProgressBar extends ProgressBar {

    public enum Status {
        End, Starting
    }

    private Paint paint;

    /**
     * Starts as End; only setStatus changes it.
     */
    private Status status = Status.End;

    private int progressColor = 0xFFFF7830;
    private int progressStrokeWidth;

    private int backgroundColor = 0xFFD3D6DA;
    private int backgroundStrokeWidth;

    private int radius ;

    private Path tickPath;
    private int baseSize;

    public MkzCircleProgressBar(Context context) {
        this(context, null);
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public Status getStatus()
    {
        return status;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // backcolor
        paint.setStyle(Paint.Style.STROKE);
        // Colors are picked from the status on every draw, overwriting the values read from
        // attributes in the constructor.
        if(status == Status.End){
            this.backgroundColor = 0xFFFFE5D7;
        }else {
            this.backgroundColor = 0xFFF0F0F0;
        }
        paint.setColor(this.backgroundColor);
        paint.setStrokeWidth(backgroundStrokeWidth);
        canvas.drawCircle(radius, radius, radius, paint);

        //progressbar
        if(status == Status.End){
            this.progressColor = 0xFFFF7830;
        }else {
            this.progressColor = 0xffB4B4B4;
        }
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressStrokeWidth);
        // Example: progress 25 of max 100 gives 90 degrees, from -90 (twelve o'clock) round to
        // three o'clock.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), -90, sweepAngle, false, paint);

        if (status == Status.End) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FF7830"));
            canvas.drawPath(tickPath, paint);
        }else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(2));
            paint.setColor(Color.parseColor("#B4B4B4"));
            // The bars sit at one third and two thirds of the diameter, each spanning the middle
            // third. Example: radius 33 gives bars at x 22 and 44, from y 22 to 44.
            canvas.drawLine(radius * 2 / 3, radius * 2 / 3, radius * 2 / 3, radius * 2 * 2 / 3, paint);
            canvas.drawLine(radius * 2 - radius * 2 / 3, radius * 2 / 3, radius * 2 - radius * 2 / 3, radius * 2 * 2 / 3, paint);
        }

        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The wider of the two strokes is added once to the diameter. Example: radius 33, strokes
        // of 4 and no padding give 70 by 70.
        int stroke = Math.max(progressStrokeWidth, backgroundStrokeWidth);
        int expectWidth = getPaddingLeft() + getPaddingRight() + radius * 2 + stroke;
        int expectHeight = getPaddingTop() + getPaddingBottom() + radius * 2 + stroke;

        // An exact size from the parent is kept; AT_MOST and UNSPECIFIED are both replaced by the
        // expected size.
        super.onMeasure(
                widthMode == MeasureSpec.EXACTLY ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(expectWidth, MeasureSpec.EXACTLY),
                heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY));

    }

    public void setStatus(Status status)
    {
        this.status = status;
        invalidate();
    }

    public MkzCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MkzCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progressStrokeWidth = dpToPx(1.5f);
        backgroundStrokeWidth = dpToPx(1.5f);
        radius = dpToPx(11f);

        // Attributes are read by raw index: 0 radius, 1 background color, 2 background stroke, 3
        // progress color, 4 progress stroke. This relies on the attribute order in the styleable.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MkzCircleProgressBar);
        backgroundColor = a.getColor(1, 0xFFD3D6DA);
        progressColor = a.getColor(3, 0xFFFF7830);
        backgroundStrokeWidth = (int) a.getDimension(2, backgroundStrokeWidth);
        progressStrokeWidth = (int) a.getDimension(4, progressStrokeWidth);
        radius = (int) a.getDimension(0, radius);
        a.recycle();

        initPaint();

        // 结束状态下显示的三角形播放图标
        tickPath = new Path();
        // baseSize equals radius. The path runs down a vertical edge from radius - baseSize/2 to
        // radius + baseSize/2, then to an apex √3/2 × radius further right at height radius.
        // Example: radius 33 gives w about 18.7, an edge at x about 22.5 from y 17 to 49, and an
        // apex near (51.0, 33).
        baseSize = radius;
        double r3 = Math.sqrt(3) / 2f;
        double w = baseSize * 2 - 0 - r3 * radius;
        w = (float) (w / 2f);
        // The edge sits at 1.2 times w, where w is half of what remains of the diameter after the
        // triangle's width, so the shape lands a little right of the exact center.
        float tickStartX = (float) (w + 0.2 * w);
        float tickEndX = tickStartX;
        float tickStartY = radius - baseSize / 2;
        float tickEndY = radius + baseSize / 2;
        tickPath.moveTo(tickStartX, tickStartY);
        tickPath.lineTo(tickEndX, tickEndY);
        float tickX2 = (float) (tickStartX + r3 * radius);
        float tickY2 = radius;
        tickPath.lineTo(tickX2, tickY2);
        tickPath.lineTo(tickStartX, tickStartY);
    }
}
