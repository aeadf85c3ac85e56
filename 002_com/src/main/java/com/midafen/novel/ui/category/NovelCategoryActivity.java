/*
 * Shows novel categories in two swipeable tabs, girls first and boys second, each backed by a
 * NovelCategoryFragment built for gender 2 or 1. onCreate reads the gender, an optional theme
 * label and an optional filter. They come either from the launch URI's query parameters, parsed
 * from JSON with Gson, or from intent extras. Only the fragment for the chosen gender gets the
 * theme and filter, and that tab is selected at the end. The tab text sizes follow the selected
 * page, and on Lollipop and above the top bar grows by the status bar height.
 */
package com.midafen.novel.ui.category;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说分类
 */
public class NovelCategoryActivity extends BaseRxActivity {

    SmartTabLayout tabLayout;
    private ImageView backImage, searchImage;
    private int currentTab;
    private TextView girlTab, boyTab;
    public ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    //1 男生，2 女生
    private int gender = 2;
    private NovelLabelBean.Label theme = null;
    private NovelFliterBean.FliterDataBean filter = null;
    private FrameLayout topLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_new_category);
        // Any failure while reading launch data is caught below, so the screen still builds with
        // whatever gender, theme and filter were set before the failure.
        try {
            if (getIntent().getData() != null) {
                // If gender is absent or not a number, gender stays 2 and theme and filter are
                // still read.
                try {
                    gender = Integer.parseInt(getIntent().getData().getQueryParameter("gender"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The theme parameter must hold JSON for a Label. Malformed JSON throws
                // JsonSyntaxException into the outer catch, which also skips reading the finish
                // parameter.
                if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("theme"))) {
                    theme = new Gson().fromJson(getIntent().getData().getQueryParameter("theme"), NovelLabelBean.Label.class);
                }
                if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("finish"))) {
                    // The filter comes from the query parameter named "finish", parsed as a
                    // FliterDataBean.
                    filter = new Gson().fromJson(getIntent().getData().getQueryParameter("finish"), NovelFliterBean.FliterDataBean.class);
                }
            } else {
                // Without a URI the default gender is 1 (boys), while the URI path defaults to 2
                // (girls).
                gender = getIntent().getIntExtra("gender", 1);
                if (getIntent().getSerializableExtra("theme") != null) {
                    // An extra of another type fails this cast with ClassCastException, which the
                    // general catch below absorbs.
                    theme = (NovelLabelBean.Label) getIntent().getSerializableExtra("theme");
                }
                if (getIntent().getSerializableExtra("finish") != null) {
                    filter = (NovelFliterBean.FliterDataBean) getIntent().getSerializableExtra("finish");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        topLayout = findViewById(R.id.top_fl);

        //女生在第一个tab，按性别选中对应tab
        if (gender == 2) {
            // Gender 2 sends theme and filter to the girls' page at index 0. Any other value, such
            // as 1, 0 or 3, takes the else branch and selects the boys' page at index 1.
            fragments.add(NovelCategoryFragment.newInstance(2, theme, filter));
            fragments.add(NovelCategoryFragment.newInstance(1, null, null));
            currentTab = 0;
        } else {
            fragments.add(NovelCategoryFragment.newInstance(2, null, null));
            fragments.add(NovelCategoryFragment.newInstance(1, theme, filter));
            currentTab = 1;
        }
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        this.backImage = (ImageView) this.findViewById(R.id.back_iv);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelCategoryActivity.this.onBackPressed();
            }
        });
        searchImage = (ImageView) this.findViewById(R.id.search_iv);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens through the router using a fixed in-app URI.
                RouterUtils.startActivity("xmtj://mkz/search?&type=1");
            }
        });
        viewPager = findViewById(R.id.view_pager);
        // The adapter keeps this same two-element list, girls at 0 and boys at 1.
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The custom tab provider has to be set before setViewPager, because SmartTabLayout builds
        // the tab views when the pager is attached.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = LayoutInflater.from(NovelCategoryActivity.this);
                View tabView = inflater.inflate(R.layout.novel_sex_rank_tab, container, false);
                TextView tabTV = (TextView) tabView.findViewById(R.id.tab_tv);
                // The tab for currentTab starts at 19sp and the other at 16sp. With gender 1,
                // position 1 gets 19sp.
                if (currentTab == position) {
                    tabTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                } else {
                    tabTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                // Keeps references to both tab labels so onPageSelected can resize them later.
                // With two pages, both are assigned once the pager is attached.
                if (position == 0) {
                    girlTab = tabTV;
                    girlTab.setText(getString(R.string.mkz_girl_pin));
                } else if (position == 1) {
                    boyTab = tabTV;
                    boyTab.setText(getString(R.string.mkz_boy_pin));
                }
                return tabView;
            }
        });
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the new page and swaps the sizes, making the selected tab 19sp and the
                // other 16sp. Any position other than 0 counts as the boys' tab.
                currentTab = position;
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
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        //顶部栏高度加上状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 44.0F) + statusHeight);
            topLayout.setLayoutParams(topParams);
            topLayout.setPadding(topLayout.getPaddingLeft(), statusHeight, topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
        // Runs after the adapter and tabs are attached, so the pager opens on the page chosen from
        // the gender.
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * Pages come from a fixed list of fragments, and its overrides keep pages alive once created.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // There is no bounds check, so callers rely on getCount matching the list size.
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager, on notifyDataSetChanged, that every page is gone and
            // must be requested again.
            return POSITION_NONE;
        }
    }
}
