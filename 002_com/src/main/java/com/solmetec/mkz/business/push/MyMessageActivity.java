package com.solmetec.mkz.business.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.umeng.app.pro.CachedFragmentPagerAdapter;

/**
 * The user's messages: interactions, activities and system notices, one tab each (the tab type of
 * MyPushMessageListFragment).
 */
public class MyMessageActivity extends BaseToolBarActivity {

    private static class MessagePagerAdapter extends CachedFragmentPagerAdapter {
        MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MyPushMessageListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_my_message);
        setTitle(R.string.mkz_my_message);
        MkzPageIndicatorLayout1 indicatorLayout = (MkzPageIndicatorLayout1) findViewById(R.id.tab_layout);
        indicatorLayout.addTab(getString(R.string.mkz_tab_interact), 0);
        indicatorLayout.addTab(getString(R.string.mkz_tab_activity), 0);
        indicatorLayout.addTab(getString(R.string.mkz_system_message), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The three pages are kept: a page made anew would skip its load (BaseSwipePageFragment
        // loads once) and show no list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        indicatorLayout.setViewPager(viewPager);
    }
}
