/*
 * Draws up to four custom drawables, one per side, around the text, each at a pixel size taken
 * from XML attributes or the setters. onDraw first translates the canvas so the text and drawables
 * sit centered as a group, lets TextView draw the centered text, then places each drawable from
 * the text's center and measured size. These drawables are separate from TextView's compound
 * drawables; only the compound drawable padding is shared as the gap.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solmetec.library.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可设置4边图片的TextView, 不支持LTR/RTL
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * Marks an int as a side index for setDrawable: 0 left, 1 top, 2 right, 3 bottom, the order in
     * which the constructor fills the arrays.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawGravity {

    }

    /**
     * Indexed by side as in DrawGravity; the width and height arrays use the same index and hold
     * pixel sizes, 0 when the attribute is absent.
     */
    private Drawable[] drawables = new Drawable[4];

    private int[] drawableWidths = new int[4];

    private int[] drawableHeights = new int[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gravity is forced to CENTER because every drawable position is computed from the view's
        // center.
        setGravity(Gravity.CENTER);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawables[0] = attr.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[1] = attr.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[2] = attr.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[3] = attr.getDrawable(R.styleable.DrawableTextView_bottomDrawable);

        drawableWidths[0] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableWidth, 0);
        drawableWidths[1] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableWidth, 0);
        drawableWidths[2] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableWidth, 0);
        drawableWidths[3] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableWidth, 0);

        drawableHeights[0] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[1] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_topDrawableHeight, 0);
        drawableHeights[2] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_rightDrawableHeight, 0);
        drawableHeights[3] = attr.getDimensionPixelSize(R.styleable.DrawableTextView_bottomDrawableHeight, 0);
        attr.recycle();
    }

    /**
     * Shifts by half the extra width or height so the text and drawables are centered together.
     * With only a left drawable 20 px wide and 10 px padding, the canvas moves right by 15; with
     * left 20 and right 10 it moves by (20 - 10) / 2 = 5. Top and bottom heights work the same way
     * vertically.
     */
    private void offsetCanvasForDrawables(Canvas canvas, int drawablePadding) {
        int drawableMoveX = 0;
        int drawableMoveY = 0;
        if (drawables[0] != null && drawables[2] != null) {
            drawableMoveX = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (drawables[0] != null) {
            drawableMoveX = (drawableWidths[0] + drawablePadding) / 2;
        } else if (drawables[2] != null) {
            drawableMoveX = -(drawableWidths[2] + drawablePadding) / 2;
        }

        if (drawables[1] != null && drawables[3] != null) {
            drawableMoveY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            drawableMoveY = (drawableHeights[1] + drawablePadding) / 2;
        } else if (drawables[3] != null) {
            drawableMoveY = -(drawableHeights[3] + drawablePadding) / 2;
        }
        canvas.translate(drawableMoveX, drawableMoveY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();
        offsetCanvasForDrawables(canvas, drawablePadding);
        super.onDraw(canvas);

        // The translation stays in effect, so the drawables below share the text's shifted
        // coordinates. viewWidth and viewHeight are the center of the content box, not sizes:
        // width 200 with 10 px left and 30 px right padding gives (200 + 10 - 30) / 2 = 90.
        int viewWidth = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        int viewHeight = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // Half the width of the shown text, or of the hint when the text is empty and a hint
        // exists, measured as one line.
        float textWidth = getPaint().measureText((getText().toString().isEmpty() && getHint() != null ? getHint() : getText()).toString()) / 2;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;
        if (drawables[0] != null) {
            // The left drawable ends drawablePadding before the text's left edge. With center 100,
            // half text 30, padding 10 and width 20, it spans 40 to 60 and the text starts at 70.
            int left = (int) (viewWidth - drawablePadding - textWidth - drawableWidths[0]);
            int top = (int) (viewHeight - drawableHeights[0] / 2);
            drawables[0].setBounds(left, top, drawableWidths[0] + left, drawableHeights[0] + top);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }
        if (drawables[2] != null) {
            int left = (int) (textWidth + viewWidth + drawablePadding);
            int top = (int) (viewHeight - drawableHeights[2] / 2);
            drawables[2].setBounds(left, top, drawableWidths[2] + left, drawableHeights[2] + top);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }
        if (drawables[1] != null) {
            int left = (int) (viewWidth - drawableWidths[1] / 2);
            // The top drawable's bottom edge sits drawablePadding above the text's top, half a
            // line height above the center; the bottom drawable mirrors this below.
            int bottom = (int) (viewHeight - textHeight - drawablePadding);
            drawables[1].setBounds(left, bottom - drawableHeights[1], drawableWidths[1] + left, bottom);

            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }
        if (drawables[3] != null) {
            int left = (int) (viewWidth - drawableWidths[3] / 2);
            int top = (int) (viewHeight + textHeight + drawablePadding);
            drawables[3].setBounds(left, top, drawableWidths[3] + left, drawableHeights[3] + top);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * gravity must be 0 to 3 or the array access throws; width and height are in pixels.
     */
    public void setDrawable(@DrawGravity int gravity, Drawable drawable, int width, int height) {
        drawables[gravity] = drawable;
        drawableWidths[gravity] = width;
        drawableHeights[gravity] = height;
        postInvalidate();
    }

    /**
     * Ignores the call unless all three arrays exist with at least four entries. Accepted arrays
     * are stored as given, so later changes by the caller show on the next draw.
     */
    public void setDrawables(Drawable[] drawables, int[] drawableWidths, int[] drawableHeights) {
        if (drawables == null || drawables.length < 4
                || drawableWidths == null || drawableWidths.length < 4
                || drawableHeights == null || drawableHeights.length < 4) {
            return;
        }
        this.drawables = drawables;
        this.drawableWidths = drawableWidths;
        this.drawableHeights = drawableHeights;
        postInvalidate();
    }
}
