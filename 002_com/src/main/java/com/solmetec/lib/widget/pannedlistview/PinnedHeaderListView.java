package com.solmetec.lib.widget.pannedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.solmetec.lib.widget.swipemenulistview.SwipeMenuListView;

/**
 * A list of sections whose adapter is a SectionedAdapter: each section is a header row followed by
 * its item rows, and the header of the section at the top stays drawn over the top of the list.
 * Rows can carry swipe menus as in SwipeMenuListView.
 */
public class PinnedHeaderListView extends SwipeMenuListView {

    /** The rows of the list, flattened: each section's header row comes before its items. */
    public interface SectionedAdapter extends ListAdapter {
        int getSectionForPosition(int position);

        /** The row's place in its section: 0 is the section's header row, 1 its first item. */
        int getPositionInSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    public interface ItemClickListener {
        /** position counts the section's header row as 0. */
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    private SectionedAdapter sectionedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedAdapter ? (SectionedAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                // Rows above the sections (header views) are not part of the adapter's sections.
                int position = rawPosition - getHeaderViewsCount();
                if (sectionedAdapter == null || position < 0 || position >= sectionedAdapter.getCount()) {
                    return;
                }
                int section = sectionedAdapter.getSectionForPosition(position);
                int inSection = sectionedAdapter.getPositionInSectionForPosition(position);
                if (inSection == 0) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, inSection, id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (sectionedAdapter == null || position < 0 || position >= sectionedAdapter.getCount() || getWidth() == 0) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(position);
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        }
        pinnedHeader.draw(canvas);
    }
}
