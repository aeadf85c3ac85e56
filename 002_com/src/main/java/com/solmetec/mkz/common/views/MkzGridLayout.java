/*
 * Lays out a ListAdapter's items as a grid with a fixed number of columns by stacking horizontal
 * LinearLayout rows inside this vertical layout. The width is set from outside, and the height
 * follows the content. setAdapter creates every item view at once with no recycling. It tags each
 * item with its position so that onClick can pass that position to the item click listener.
 * setNumColumns has to run before setAdapter. setSpace and setGridHeight change the shared row and
 * column layout params that setAdapter hands to the rows and cells.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 按列数把adapter的子布局排成若干行的网格布局。
 * 只能定宽度，高度根据内容而定。
 */
public class MkzGridLayout extends LinearLayout implements View.OnClickListener {
    private AdapterView.OnItemClickListener onItemClickListener;
    private ListAdapter adapter;

    /**
     * Defaults to 0, and setAdapter divides by it, so a positive value must be set before the
     * adapter is.
     */
    private int numColumns;

    /**
     * Both column params are 0 wide with weight 1, so cells split the row width evenly. Keeping
     * two objects lets setSpace give a left margin to every column except the first.
     */
    private LayoutParams firstColumnParams;
    private LayoutParams otherColumnParams;
    /**
     * setGridHeight can change the first row's height, and setSpace gives the other rows a top
     * margin.
     */
    private LayoutParams firstRowParams;
    private LayoutParams otherRowParams;

    public MkzGridLayout(Context context) {
        super(context);
        init();
    }

    public MkzGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkzGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        firstColumnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        otherColumnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        firstRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        otherRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // Only real item views carry an Integer tag and a click listener. The callback gets a null
        // AdapterView and an id of 0.
        if (v.getTag() instanceof Integer && onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, (Integer) v.getTag(), 0);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;

        // Clears the old rows so that calling this again rebuilds the grid instead of adding to
        // it.
        removeAllViews();
        int itemCount = adapter.getCount();
        // Rounds the row count up. For example, 7 items in 3 columns gives 7 % 3 = 1, so 7 / 3 + 1
        // = 3 rows.
        int rowCount = itemCount % numColumns == 0 ? itemCount / numColumns : (itemCount / numColumns + 1);
        int columnCount = numColumns;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            for (int j = 0; j < columnCount; j++) {
                View child;
                // Cells past the last item get empty Views so the last row keeps equal cell
                // widths. With 7 items in 3 columns, row 2 holds item 6 and two blanks.
                if (i * columnCount + j < itemCount) {
                    // convertView is always null, so the adapter builds a new view for every
                    // position.
                    child = adapter.getView(i * columnCount + j, null, layout);
                    child.setTag(i * numColumns + j);
                    child.setOnClickListener(this);
                } else {
                    child = new View(getContext());
                }
                if (j == 0) {
                    layout.addView(child, firstColumnParams);
                } else {
                    layout.addView(child, otherColumnParams);
                }
            }

            // The first row uses params with no top margin, so vSpace only falls between rows.
            if (i == 0) {
                layout.setLayoutParams(firstRowParams);
                addView(layout);
            } else {
                layout.setLayoutParams(otherRowParams);
                addView(layout);
            }
        }
    }

    /**
     * Only changes the first row's height. The other rows stay wrap_content.
     */
    public void setGridHeight(int height) {
        firstRowParams.height = height;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The margins go only between cells, not around the grid: hSpace before each column after the
     * first, and vSpace above each row after the first.
     */
    public void setSpace(int hSpace, int vSpace) {
        otherColumnParams.leftMargin = hSpace;
        otherRowParams.topMargin = vSpace;
    }
}
