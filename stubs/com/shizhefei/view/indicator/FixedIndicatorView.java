// Stand-in for the shizhefei ViewPagerIndicator library's fixed tab row (not served by Maven
// Central): one equal-width tab per adapter item; a tap selects it, the selected tab is marked
// selected and underlined with the colour bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private OnItemSelectedListener listener;
    private ColorBar scrollBar;
    private int current = -1;
    private final Paint paint = new Paint();

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setScrollBar(ColorBar bar) {
        scrollBar = bar;
        invalidate();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount() || item == current) {
            return;
        }
        int previous = current;
        current = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        invalidate();
        if (listener != null) {
            listener.onItemSelected(getChildAt(item), item, previous);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = current < 0 ? null : getChildAt(current);
        if (tab != null && scrollBar != null) {
            // The bar is drawn only under the selected tab and jumps on a change, while the
            // library moves it along with the pager's scroll offset.
            paint.setColor(scrollBar.color);
            int w = scrollBar.getWidth(tab.getWidth());
            int left = tab.getLeft() + (tab.getWidth() - w) / 2;
            canvas.drawRect(left, getHeight() - scrollBar.height, left + w, getHeight(), paint);
        }
    }
}
