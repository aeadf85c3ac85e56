/*
 * Supplies a view pager with fragments: either a list handed in, or a count of fresh instances of
 * one fragment class, each told its page index. Both setters end in setFragments(List), which
 * swaps the backing list and calls notifyDataSetChanged so the pager reads getCount and getItem
 * again.
 */
package com.solmetec.mkz.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments: given ones, or count pages of one fragment class, each told its position
 * in its arguments (POSITION).
 */
public class RankPagerAdapter extends FragmentPagerAdapter {
    /**
     * Argument key under which setFragments(int, Class) stores each page index, from 0 to count-1.
     */
    public static final String POSITION = "position";

    private List<Fragment> fragments = new ArrayList<>();

    public RankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is stored itself, not a copy.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setFragments(int count, Class<? extends Fragment> type) {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            try {
                // newInstance needs a public no-argument constructor. If it fails, the checked
                // exception is rethrown as IllegalArgumentException before setFragments(list)
                // runs, so the pages stay as they were. A count of 0 or less skips the loop and
                // installs an empty list.
                Fragment fragment = type.newInstance();
                Bundle args = new Bundle();
                args.putInt(POSITION, i);
                fragment.setArguments(args);
                list.add(fragment);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        setFragments(list);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
