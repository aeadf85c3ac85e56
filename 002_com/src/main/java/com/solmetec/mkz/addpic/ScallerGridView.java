/*
 * Grid view that always measures its height with an unbounded AT_MOST spec, so it takes the full
 * height of all its rows rather than a height limited by its parent.
 */
package com.solmetec.mkz.addpic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScallerGridView extends GridView {

    public ScallerGridView(Context context) {
        super(context);
    }

    public ScallerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size inside the 30 bits a MeasureSpec has for its value, because
        // the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
