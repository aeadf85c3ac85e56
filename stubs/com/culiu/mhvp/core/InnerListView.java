/*
 * Stand-in for the MagicHeaderViewPager library's page list (com.culiu.mhvp; not served): a ListView
 * that tells the MagicHeaderViewPager around it how far it has scrolled.
 */
package com.culiu.mhvp.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

public class InnerListView extends ListView {

    public InnerListView(Context context) {
        this(context, null);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = getChildAt(0);
                int offset = first == null ? 0 : firstVisibleItem * first.getHeight() - first.getTop();
                for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                    if (p instanceof MagicHeaderViewPager) {
                        ((MagicHeaderViewPager) p).onInnerScroll(offset);
                        return;
                    }
                }
            }
        });
    }
}
