/*
 * Replaces the parent's ListView with a ViewPager over the same pages list. It overrides showPages
 * and showPage, so the chapter loading, drawer choices and seeking kept in the parent drive the
 * pager instead. Page changes reach the parent's pageShown through onPageSelected, and on the last
 * page that call also requests the next chapter.
 */
package com.solmetec.mkz.view.comic.viewer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The old reader's pages side by side, one page a screen: the same chapters and controls as the
 * vertical viewer, turned by swiping; a tap on a page goes to the reader.
 */
public class HorizontalViewerFragment extends VerticalViewerFragment {

    @Override
    protected View createPagesView(Context context) {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView page = pageView(container.getContext());
                // Each page view loads the image URI of its entry in the shared pages list.
                page.setImageURI(pages.get(position).getImage());
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tap on a page counts as a page tap; this pager never reports a
                        // blank tap.
                        reader().onSingleTap();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager rebuild every page view on
                // notifyDataSetChanged, so pages replaced by a drawer chapter don't keep showing
                // old images.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageShown(position);
            }
        });
        return pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager tells no selection of the item it opens on, so that page is told here.
        if (!pages.isEmpty()) {
            pageShown(0);
        }
    }

    @Override
    protected void showPages() {
        ((ViewPager) getView()).getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void showPage(int position) {
        ViewPager pager = (ViewPager) getView();
        // Setting the item that is already current selects nothing new, so no onPageSelected
        // arrives.
        boolean alreadyCurrent = pager.getCurrentItem() == position;
        pager.setCurrentItem(position, false);
        // In that case the page is reported here instead; after a drawer chapter replaces the
        // pages while page 0 is current, showPage(0) would otherwise leave the reader's page count
        // for the old chapter.
        if (alreadyCurrent) {
            pageShown(position);
        }
    }
}
