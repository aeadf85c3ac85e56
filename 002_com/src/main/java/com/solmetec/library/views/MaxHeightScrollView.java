/*
 * A ScrollView whose height spec is clamped to a pixel limit taken from max_show_height, which
 * defaults to 500dp. The parent's measure mode is never changed, so the cap applies only when the
 * incoming size is larger than the limit. For example, EXACTLY 900px with a 600px cap becomes
 * EXACTLY 600px, while AT_MOST 400px passes through untouched.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.solmetec.library.utils.DisplayUtils;

/**
 * 限制最大显示高度
 */

public class MaxHeightScrollView extends ScrollView {
    /**
     * Maximum height in pixels, set only by the three-argument constructor, which the other
     * constructors call.
     */
    private int maxShowHeight;

    public MaxHeightScrollView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, com.solmetec.library.R.styleable.MaxHeightScrollView);
            // The value falls back to the same 500dp as the no-attribute branch when the XML omits
            // it.
            maxShowHeight = ta.getDimensionPixelSize(com.solmetec.library.R.styleable.MaxHeightScrollView_max_show_height, DisplayUtils.dpToPx(context,500.0F));
            ta.recycle();
        } else {
            maxShowHeight = DisplayUtils.dpToPx(context,500.0F);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (size>maxShowHeight){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxShowHeight,mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
