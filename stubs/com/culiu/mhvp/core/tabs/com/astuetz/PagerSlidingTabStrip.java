/*
 * Stand-in for the PagerSlidingTabStrip that the MagicHeaderViewPager library carries (not served):
 * one tab per page of the ViewPager, titled by the adapter; a tab tap shows its page, and the
 * selected tab takes the text colour and tells the order callback.
 */
package com.culiu.mhvp.core.tabs.com.astuetz;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The astuetz strip is a HorizontalScrollView that draws an indicator and scrolls to the current
 * tab, but this one is a plain row of equal-width tabs.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /** Hears tab changes. */
    public interface a_2 {
        void onTabSelected(int position);

        void onTabUnselected(int position);
    }

    private int textColor = Color.RED;
    private a_2 orderCallback;
    private int selected;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setOrderCallback(a_2 callback) {
        this.orderCallback = callback;
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // A pager without an adapter fails here with a NullPointerException, while the astuetz
        // strip throws IllegalStateException.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (orderCallback != null) {
                    orderCallback.onTabUnselected(selected);
                    orderCallback.onTabSelected(position);
                }
                selected = position;
                paint();
            }
        });
        selected = pager.getCurrentItem();
        paint();
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? textColor : Color.DKGRAY);
        }
    }
}
