/*
 * GridView that takes the full height of all its rows instead of scrolling, by measuring under an
 * AT_MOST height bound that the rows never reach.
 */
package com.solmetec.library.views.addpic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScallerGridView extends GridView {
    public ScallerGridView(Context context) {
        super(context);
    }

    /***
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit the remaining 30 bits while staying effectively unlimited.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    public ScallerGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
