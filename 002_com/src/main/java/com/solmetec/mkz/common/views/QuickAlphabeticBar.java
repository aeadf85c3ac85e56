/*
 * Vertical letter index that draws the given strings from top to bottom and spreads them over the
 * measured content height. The y of a touch is mapped to a letter index, which is reported to the
 * listener. While a finger is down, a translucent rounded background is drawn. onMeasure works out
 * letterHeight, textSize and contentHeight, and onDraw and onTouchEvent depend on them. For that
 * reason setAlphas and setTextSize request a new layout as well as a redraw.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solmetec.library.utils.DisplayUtils;

/**
 * 带抗锯齿功能的字母索引控件.
 */
public class QuickAlphabeticBar extends View {

    private String[] alphabets;                            // 用来显示的字母表
    private boolean highlighted = false;                // 按下时是否绘制背景
    private boolean touchable = true;                   // 是否响应touch事件
    private float textSize = 0;                         // 如果不设置这个值，会根据letterheight去动态调整
    private float letterHeight = 0;                     // 如果不设置这个值，会根据字体大小去动态调整
    /**
     * Only used when the height is not wrap_content and no letterHeight has been set. For example,
     * a 520 px height / 26 gives a letterHeight of 20 and a text size of 16.
     */
    private int letterCount = 26;
    private Paint textPaint;
    private Paint highlightPaint = null;
    private int contentHeight;                          //整个控件的高度
    /**
     * Built on the first highlighted draw from the view's size at that moment, then reused.
     */
    private Path highlightPath = null;
    private PathEffect cornerEffect = null;

    /**
     * 字母触摸监听.
     */
    private OnTouchingLetterChangedListener touchListener;

    public interface OnTouchingLetterChangedListener {
        /**
         * 手指按下或移动到某个字母时调用.
         *
         * @param letterIndex  字母列表index
         */
        public void onLetterTouched(int letterIndex);

        /**
         * touch事件手指抬起时调用
         */
        public void onTouchReleased();

    }

    public QuickAlphabeticBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setColor(Color.rgb(119,119,119));
        textPaint.setAntiAlias(true);   //设置抗锯齿

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#40000000"));
        // Rounds the highlight's corners with a 10 px radius.
        cornerEffect = new CornerPathEffect(10);
    }

    /**
     * 创建覆盖整个控件的背景路径
     */
    private Path createHighlightPath() {
        int w = getWidth();
        int h = getHeight();
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(w, 0);
        p.lineTo(w, h);
        p.lineTo(0, h);
        p.lineTo(0, 0);
        // The extra segment along the top edge makes the start corner a join between two segments,
        // so the corner effect rounds it like the other three.
        p.lineTo(w, 0);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphabets == null) {
            return;
        }
        int width = getWidth();

        if (highlighted) {
            if (highlightPath == null) {
                highlightPath = createHighlightPath();
            }
            highlightPaint.setPathEffect(cornerEffect);
            canvas.drawPath(highlightPath, highlightPaint);
        }

        float spaceHeight = 0;            // 根据能显示的字母的数量来调整字母的空间大小
        if (alphabets.length > 0) {
            // Spreads the height left over after the letters evenly between them. For example,
            // (600 - 20 * 26) / 26 ≈ 3.08 px per gap.
            spaceHeight = (contentHeight - letterHeight * alphabets.length) / alphabets.length;
        }

        for (int i = 0; i < alphabets.length; i++) {
            float letterLeft = width / 2 - textPaint.measureText(alphabets[i]) / 2;
            // Baseline of letter i. With letterHeight 20 and a gap of 3.08, letter 0 sits at 18
            // and letter 1 at 40 + 3.08 - 2 = 41.08.
            float letterBottom = (i + 1) * letterHeight + i * spaceHeight - letterHeight * 0.1f;                //这里的0.1是为了字母能够的垂直居中
            canvas.drawText(alphabets[i], letterLeft, letterBottom, textPaint);
        }
    }

    /**
     * 根据字母数量、字体大小计算控件的高度，宽度不足时按字母宽度调整
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (alphabets == null) {
            return;
        }
        int width = getMeasuredWidth();
        // wrap_content case. When no letterHeight is set, the current textSize becomes the
        // letterHeight and the text shrinks to 80% of it. The height is then 1.5 text sizes per
        // letter, so 26 letters at size 32 give 1248. If textSize was never set, this branch works
        // out a height of 0.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && alphabets != null) {
            //xml 中添加的wrap_content 进行高度计算
            //如果没有设置letterheight只能通过字体大小动态调整
            if (letterHeight <= 0) {
                letterHeight = textSize;
                textSize = letterHeight * 0.8f;
            }
            contentHeight = (int) (alphabets.length * textSize * 1.5f);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        } else {
            //如果没有设置letterheight只能通过字体大小动态调整
            contentHeight = getMeasuredHeight();
            if (letterHeight <= 0) {
                letterHeight = (float) contentHeight / letterCount;
            }
            if (textSize <= 0) {
                textSize = letterHeight * 0.8f;
            }
        }
        textPaint.setTextSize(textSize);

        //控件宽度不足以显示字母时，按字母宽度调整控件宽度，否则将内容显示不全
        for (int i = 0; i < alphabets.length; i++) {
            // The first letter found wider than the measured width sets a new width, and the check
            // stops there.
            float textWidth = textPaint.measureText(alphabets[i]);
            if (width < textWidth) {
                setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) textWidth, MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
                break;
            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alphabets == null) {
            return true;
        }

        int action = event.getAction();
        float y = event.getY();// 点击的y位置
        OnTouchingLetterChangedListener listener = touchListener;
        // Maps the touch y to a letter index using the whole view height. For example, y = 130 in
        // a 520 px view with 26 letters gives 6. Touches above or below the view give out-of-range
        // values, which the cases below filter out.
        int index = (int) (y / getHeight() * alphabets.length);

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (null != listener && touchable) {
                    if (index >= 0 && index < alphabets.length) {
                        listener.onLetterTouched(index);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN:
                // The highlight turns on even when touchable is false. touchable only controls the
                // listener calls.
                highlighted = true;
                if (null != listener && touchable) {
                    if (index >= 0 && index < alphabets.length) {
                        listener.onLetterTouched(index);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                highlighted = false;
                if (null != listener && touchable) {
                    listener.onTouchReleased();
                }
                break;

            default:
                break;
        }
        // Redraws after every event so the highlight follows press and release. Returning true
        // keeps the move and up events coming.
        invalidate();
        return true;
    }

    /**
     * 设置字母
     */
    public void setAlphas(String[] alphabets) {
        // A null array makes onMeasure, onDraw and onTouchEvent skip their letter work.
        this.alphabets = alphabets;
        invalidate();
        requestLayout();

    }

    /**
     * 设置字母的触摸监听.
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * @param size 单位是dp
     */
    public void setTextSize(float size) {
        // Converts dp to px. onMeasure uses this value directly or derives letterHeight from it.
        textSize = DisplayUtils.dpToPx(getContext(), size);
        invalidate();
        requestLayout();
    }

    /**
     * @param color       字母颜色
     * @param letterCount 在第一次使用这个控件的时候要先设置字母的数量
     */
    public void setTextSizeAndColor(int color, int letterCount) {
        // Despite the name, this only sets the colour and letterCount. letterCount matters only
        // while letterHeight is still unset, and nothing is redrawn here.
        textPaint.setColor(color);
        this.letterCount = letterCount;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
