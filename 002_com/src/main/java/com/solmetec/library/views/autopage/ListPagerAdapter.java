/*
 * Pager adapter over a generic item list with one page per item; the object each page is keyed by
 * must be the page View itself, because destroyItem casts it to View and isViewFromObject compares
 * by identity.
 */
package com.solmetec.library.views.autopage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ListPagerAdapter<T> extends PagerAdapter {
    public Context context;
    public List<T> items;

    public ListPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Returns the number of pages to be displayed, one per item
    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
