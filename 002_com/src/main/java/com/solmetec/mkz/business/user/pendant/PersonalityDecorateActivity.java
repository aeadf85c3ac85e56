/*
 * Hosts two swipeable tabs for personal decoration, with the pendant page at index 0 and the theme
 * page at index 1. onCreate sets up a transparent toolbar and the status bar mode, inflates the
 * layout and binds the tab indicator and ViewPager. initData then adds the fragments and the tab
 * labels in the same order and links the indicator to the pager, starting on the first tab.
 */
package com.solmetec.mkz.business.user.pendant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性装扮
 */

public class PersonalityDecorateActivity extends BaseToolBarActivity {

    MkzPageIndicatorLayout1 tabIndicator;
    public ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag and the status bar setup are handled before super.onCreate, so the flag already
        // holds true while the base class's onCreate runs.
        transparentToolbar = true;
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_personalitydecorate);
        setTitle(getString(com.aliyun.svideo.common.R.string.mkz_pendant_title));
        setNavIcon(com.aliyun.svideo.common.R.drawable.ic_read_nav_return);
        setDividerShown(false);
        boldTitle();
        tabIndicator = (MkzPageIndicatorLayout1) findViewById(com.aliyun.svideo.common.R.id.tab_layout);
        viewPager = findViewById(R.id.mkz_item_pager);
        initData();
    }

    private void initData(){
        // The tab labels below are added in this same order, the first for the pendant page and
        // the second for the theme page.
        fragments.add(new PersonalityDecorateFragment());
        fragments.add(new PersonalityThemeFragment());
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.addTab("头像框");
        tabIndicator.addTab("个性主题");
        // Links the indicator to the pager and selects page 0.
        tabIndicator.setViewPager(viewPager,0);
    }

    /**
     * ViewPager适配器
     */
    class FragmentListAdapter extends FragmentStatePagerAdapter {

        /**
         * Keeps the same list instance the activity passes in, so any later additions to that list
         * change getCount.
         */
        List<Fragment> fragments;
        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page count as changed on notifyDataSetChanged,
            // so the pager asks for all of them again.
            return POSITION_NONE;
        }

        /**
         * The empty body replaces the state adapter's removal step, so pages that leave the
         * offscreen range are neither removed nor saved by it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
