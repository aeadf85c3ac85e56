/*
 * Shows the category screen as two swipeable pages, male and female, under custom tabs that draw
 * the selected title in bold. initView sets up the toolbar, the tab views and the page listener,
 * then attaches a pager holding two NovelCategoryOldFragment instances with sex 0 and sex 1.
 * onCreate prepares the status bar and toolbar before loading the layout, and the options menu
 * adds a search entry.
 */
package com.midafen.novel.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介 分类
 */

public class NovelCategoryOldActivity extends BaseToolBarActivity {
    /**
     * Tab titles captured as the tabs are built, so onPageSelected can bold the selected one.
     */
    private TextView femaleTab;
    private TextView maleTab;

    /**
     * The tab provider and the page listener are set before setViewPager, which builds the tabs,
     * so both are in place when the tabs and pages appear.
     */
    private void initView() {
        applyDefaultNavIcon();
        setNavIcon(R.drawable.mkz_ic_nav_back_green);
        setTitle(R.string.mkz_tab_category);
        setDividerShown(false);

        final SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layot);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = LayoutInflater.from(NovelCategoryOldActivity.this);
                View tabLayout = inflater.inflate(R.layout.mkz_layout_novel_category_tab, container, false);

                TextView titleView = ((TextView) tabLayout.findViewById(R.id.tab_tv));

                   // Position 0 starts bold because the pager opens on its first page.
                   if (position == 0) {
                       maleTab = titleView;
                       maleTab.getPaint().setFakeBoldText(true);
                    titleView.setText(R.string.mkz_novel_category_male);
                } else if (position == 1) {
                    femaleTab = titleView;
                    titleView.setText(R.string.mkz_novel_category_female);
                }

                return tabLayout;
            }
        });

        // Relies on both tab views already existing. Each selection bolds exactly one title and
        // clears the other.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                maleTab.getPaint().setFakeBoldText(position == 0);
                femaleTab.getPaint().setFakeBoldText(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "sex" argument picks the label set in NovelCategoryOldFragment: 0 gives male labels,
        // any other value female. The sex 0 page sits at position 0 under the male tab title and
        // the sex 1 page at position 1 under the female one.
        final List<Fragment> fragments = new ArrayList<>();
        NovelCategoryOldFragment categoryOldFragment = new NovelCategoryOldFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", 0);
        categoryOldFragment.setArguments(bundle);

        NovelCategoryOldFragment categoryOldFragmentfemale = new NovelCategoryOldFragment();
        Bundle bundlefemale = new Bundle();
        bundlefemale.putInt("sex", 1);
        categoryOldFragmentfemale.setArguments(bundlefemale);

        fragments.add(categoryOldFragment);
        fragments.add(categoryOldFragmentfemale);
        // getCount returns 2 to match the two fragments in the list.
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return  fragments.get(position);
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Status-bar setup runs before super.onCreate. The toolbar's 20dp top margin is set after it,
     * before the content layout is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);

        ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = DisplayUtils.dpToPx(20.0F);
        setContentView(R.layout.mkz_activity_novel_category);
        initView();
    }

    /**
     * The search entry works through a click listener on the item's action view, which opens the
     * search route with type=1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mkz_menu_novel_category_main, menu);
        MenuItem menuItem = menu.findItem(R.id.novel_category);

        menuItem.setVisible(true);
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("xmtj://mkz/search?&type=1");
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
