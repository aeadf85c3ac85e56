/*
 * Creates both detail pages up front for one comic and passes each its position as the page type,
 * so position 0 shows chapters and 1 shows comments. Titles and fragments are parallel arrays of
 * the same length. getFragment returns the same instance the pager shows, which lets the screen
 * reach a page directly.
 */
package com.solmetec.mkz.view.comic.detail.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of the comic detail screen: its chapters, then its comments.
 */
public class ComicDetailPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"目录", "评论"};
    /**
     * The array length follows TITLES, so the page count and the titles always agree.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];

    public ComicDetailPagerAdapter(FragmentManager fm, int comicId) {
        super(fm);
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = ComicDetailFragment.newInstance(comicId, i);
        }
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
