/*
 * Shows an image as a square tile that paints a coloured frame over itself while selected.
 * setSelected stores the flag, tells the optional listener and invalidates, and onDraw reads the
 * flag to decide whether to draw the four frame strips.
 */
package com.solmetec.mkz.imagepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solmetec.mkz.R;

/**
 * 用于图片选择的ImageView,选中选择后显示选中效果
 */
public class PickerImageView extends ImageView {
    private boolean selected;

    private Paint paint = null;

    private SelectionListener listener;

    /**
     * Frame thickness in pixels; the 1 is replaced by the resource value in init.
     */
    private int borderSize = 1;

    public PickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.picker_color));
        borderSize = getResources().getDimensionPixelSize(R.dimen.picker_border_size);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is drawn after the image so it sits on top; with width 100 and borderSize 4,
        // the right strip spans x 96 to 100.
        super.onDraw(canvas);
        if (selected) {
            //左边
            canvas.drawRect(0, 0, borderSize, getHeight(), paint);
            //右边
            canvas.drawRect(getWidth() - borderSize, 0, getWidth(), getHeight(), paint);
            //上边
            canvas.drawRect(0, 0, getWidth(), borderSize, paint);
            //下边
            canvas.drawRect(0, getHeight() - borderSize, getWidth(), getHeight(), paint);
        }
    }

    //设置宽高保持一致
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, ignoring the height spec: a measured width of
        // 120 gives a 120 by 120 view.
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        // Setting the current value again returns early, so the listener fires and a redraw is
        // requested only on a real change.
        if (selected == this.selected) {
            return;
        }
        this.selected = selected;
        if (listener != null) {
            listener.onSelectedChanged(selected);
        }
        invalidate();
    }

    public interface SelectionListener {
        void onSelectedChanged(boolean selected);
    }
}
