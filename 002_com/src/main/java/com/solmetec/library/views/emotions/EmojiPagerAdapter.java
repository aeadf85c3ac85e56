/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count taken from the
 * list size.
 */
package com.solmetec.library.views.emotions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class EmojiPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = null;

    public EmojiPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
// FragmentPagerAdapter's default detaches the fragment instead of removing it, so each page's
// fragment instance is kept for reuse.
super.destroyItem(container,position,object);
    }
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

}
