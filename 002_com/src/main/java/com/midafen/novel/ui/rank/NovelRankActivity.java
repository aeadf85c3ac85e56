/*
 * Hosts a two-page ranking screen, with the girls' page at position 0 and the boys' page at
 * position 1, each a NovelSexRankFragment. onCreate reads gender and index from a deep-link URI or
 * from intent extras. It builds both pages so that only the page matching the gender receives
 * index, and it opens on that page. A custom tab provider and a page listener share selectedIndex
 * and the two tab TextViews to keep the selected tab's text at 19sp and the other tab's at 16sp.
 * On Lollipop and later the top bar is stretched so it sits under the status bar.
 */
package com.midafen.novel.ui.rank;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelRankActivity extends BaseRxActivity {

    SmartTabLayout tabLayout;

    private TextView girlTab;
    private TextView boyTab;
    private ImageView backButton;
    private ImageView searchButton;


    private RankPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;

    /**
     * Only 2 selects the girls' page; any other parsed value opens the boys' page.
     */
    private int gender = 2;
    /**
     * Given only to the page that matches gender; the other page gets 0.
     */
    private int index;
    /**
     * Position of the highlighted tab. It must be set before the tabs are built because
     * createTabView reads it, and onPageSelected updates it afterwards.
     */
    private int selectedIndex;

    /**
     * 顶部占位
     */
    private FrameLayout topLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_new_rank);
        // A URI query wins over extras. parseInt throws NumberFormatException for a missing or
        // non-numeric parameter, and the catch keeps whatever was assigned before the throw: a bad
        // gender leaves 2 and 0, while a good gender with a bad index keeps the parsed gender and
        // index 0.
        try {
            if (getIntent().getData() != null) {
                gender = Integer.parseInt(getIntent().getData().getQueryParameter("gender"));
                index = Integer.parseInt(getIntent().getData().getQueryParameter("index"));
            } else {
                gender = getIntent().getIntExtra("gender", 2);
                index = getIntent().getIntExtra("index", 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        topLayout = (FrameLayout) findViewById(R.id.top_fl);
        // Example: gender=1&index=3 builds pages (2, 0) and (1, 3) and sets selectedIndex to 1.
        if (gender == 2) {
            fragments.add(NovelSexRankFragment.newInstance(2, index));
            fragments.add(NovelSexRankFragment.newInstance(1, 0));
            selectedIndex = 0;
        } else {
            fragments.add(NovelSexRankFragment.newInstance(2, 0));
            fragments.add(NovelSexRankFragment.newInstance(1, index));
            selectedIndex = 1;
        }
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        backButton = (ImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchButton = (ImageView) findViewById(R.id.search_iv);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("xmtj://mkz/search?&type=1");
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Runs once per page when setViewPager builds the tabs; only positions 0 and 1 get
                // a label and a stored reference.
                View convertView = LayoutInflater.from(NovelRankActivity.this).inflate(R.layout.novel_sex_rank_tab, container, false);
                TextView textView = (TextView) convertView.findViewById(R.id.tab_tv);

                if (selectedIndex == position)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                else
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (position == 0) {
                    girlTab = textView;
                    girlTab.setText(getString(R.string.mkz_girl_pin));
                } else if (position == 1) {
                    boyTab = textView;
                    boyTab.setText(getString(R.string.mkz_boy_pin));
                }
                return convertView;
            }
        });

        // The custom provider is set first because setViewPager creates the tab views through it.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on girlTab and boyTab having been stored by createTabView, so the page
                // listener only works after the tabs exist.
                selectedIndex = position;
                if (position == 0) {
                    girlTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    boyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    girlTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    boyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // 为状态栏留出高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The bar height becomes 44dp converted to pixels plus the status bar height, and the
            // top padding equals the status bar height, so the bar's content sits just below the
            // status bar.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 44.0F) + statusBarHeight);
            topLayout.setLayoutParams(layoutParams);

            topLayout.setPadding(topLayout.getPaddingLeft(), statusBarHeight,topLayout.getPaddingRight(),
                    topLayout.getPaddingBottom());
        }
        // Runs last, after the adapter and tabs are in place, so the screen opens on the page
        // chosen from gender.
        viewPager.setCurrentItem(selectedIndex);
    }


    /**
     * Serves the same fragment list the activity filled in onCreate.
     */
    class RankPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public RankPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Skips the base call, so a page is not removed when it scrolls out of range, and getItem
         * hands back the same instance when the page returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面不销毁
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
