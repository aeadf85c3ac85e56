/*
 * A RecyclerView whose measured height never exceeds a pixel limit. The limit comes from the
 * max_height attribute or defaults to 500dp. The constructors set the limit once, and every
 * measure pass rewrites the height spec before RecyclerView measures its children.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solmetec.library.utils.DisplayUtils;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Height cap in pixels, fixed once the three-argument constructor has run, since the other two
     * constructors delegate to it.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, com.solmetec.library.R.styleable.MaxHeightRecyclerView);
            // The attribute is converted to whole pixels, and the same 500dp default is used when
            // the XML leaves it out.
            maxHeight = ta.getDimensionPixelSize(com.solmetec.library.R.styleable.MaxHeightRecyclerView_max_height, DisplayUtils.dpToPx(context,500.0F));
            ta.recycle();
        } else {
            maxHeight = DisplayUtils.dpToPx(context,500.0F);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);
        // The size is capped and the parent's mode is kept, except that an unspecified mode becomes
        // AT_MOST maxHeight. For example, AT_MOST 800px with a
        // maxHeight of 600px becomes AT_MOST 600px.
        if (mode==MeasureSpec.UNSPECIFIED){
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
        } else if (size>maxHeight){
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,mode);
        }
        // The adjusted spec never allows more than maxHeight, whatever mode the parent passed.
        super.onMeasure(widthSpec, heightSpec);
    }
}
