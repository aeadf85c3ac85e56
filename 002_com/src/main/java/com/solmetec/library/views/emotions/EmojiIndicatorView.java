/*
 * Row of page dots for the emoji pager. setCount rebuilds one dot per page with the first one
 * selected, and updateSelection moves the highlight from one index to another, so setCount must
 * run before updateSelection.
 */
package com.solmetec.library.views.emotions;

import com.solmetec.library.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solmetec.library.utils.DisplayUtils;

import java.util.ArrayList;

public class EmojiIndicatorView extends LinearLayout {


    private Context context;

    /**
     * Dot size and spacing in dp, converted to pixels once in the constructor.
     */
    private int dotSizeDp = 6;
    private int dotMarginDp = 15;
    private int dotSize;
    private int dotMargin;
    private ArrayList<View> dots;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public void setCount(int count) {
        dots = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(context);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Only dots after the first get a left margin, so count dots span count × size +
            // (count − 1) × margin.
            if (i != 0) {
                params.leftMargin = dotMargin;
            }
            view.setLayoutParams(params);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
            } else {
                view.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
            }
            dots.add(view);
            addView(view);
        }
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dotSize = DisplayUtils.dpToPx(context,dotSizeDp);
        dotMargin = DisplayUtils.dpToPx(context,dotMarginDp);
    }

    public void updateSelection(int oldPos,int newPos){
        // Indices must be below the dot count. When either one is negative or both are equal, both
        // are replaced by 0.
        if (oldPos < 0 || newPos < 0 || newPos == oldPos) {
            oldPos = 0;
            newPos = 0;
        }
        View oldView = dots.get(oldPos);
        View newView = dots.get(newPos);
        newView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
        // The old dot is styled after the new one, so when both refer to the same view that dot
        // ends with the unselected drawable.
        oldView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
    }
}
