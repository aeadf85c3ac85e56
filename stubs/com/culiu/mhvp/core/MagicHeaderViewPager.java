/*
 * Stand-in for the MagicHeaderViewPager library (com.culiu.mhvp; not served): a header above a tab
 * row and a ViewPager of scrolling pages. This replacement stacks the three vertically and tells the
 * header scroll listener how far the current page's InnerListView has scrolled; the header itself
 * does not collapse.
 */
package com.culiu.mhvp.core;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.culiu.mhvp.core.tabs.com.astuetz.PagerSlidingTabStrip;

public class MagicHeaderViewPager extends LinearLayout {

    /** Hears the header's scroll offset in pixels. */
    public interface a_2 {
        void a(int offset);
    }

    private final LinearLayout headerLayout;
    private final LinearLayout tabsLayout;
    private final ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private a_2 headerScrollListener;

    public MagicHeaderViewPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(VERTICAL);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        a(tabsLayout);
    }

    /** Fills the tab row; subclasses add their tabs and hand them to setTabsArea/setPagerSlidingTabStrip. */
    protected void a(LinearLayout tabsLayout) {
    }

    /** Adds a header view above the tabs. */
    public void a(View header) {
        headerLayout.addView(header);
    }

    public void a(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** The room kept free above the content (a title bar over it). */
    public void d(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setTabsArea(View tabs) {
    }

    public void setPagerSlidingTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (tabStrip != null) {
            tabStrip.setViewPager(viewPager);
        }
    }

    public void setOnHeaderScrollListener(a_2 listener) {
        this.headerScrollListener = listener;
    }

    public int getCurrentInnerScrollerIndex() {
        return viewPager.getCurrentItem();
    }

    /** The header's resting offset. */
    public int getmHeaderStart() {
        return 0;
    }

    /** An InnerListView of a page scrolled to this offset. */
    void onInnerScroll(int offset) {
        if (headerScrollListener != null) {
            headerScrollListener.a(offset);
        }
    }
}
