/*
 * Builds a six-page rank screen. setupTabs fills a fixed list of titled rank tabs, creates one
 * RankTabFragment per tab, and hands both lists to an inner FragmentStatePagerAdapter that shares
 * them by reference. MkzPageIndicatorLayout1 gets one tab per entry and is bound to the ViewPager.
 * Each tab tap is logged through ReadRecordManager with a label chosen by tab position. The
 * optional "current_tab" argument from newInstance picks the starting tab by matching tab titles
 * against it.
 */
package com.solmetec.mkz.business.main.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.record.ReadRecordManager;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.AppConfig;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.RankTabBean;

import java.util.ArrayList;
import java.util.List;

public class RankContainerFragment extends BaseRxFragment {

    private MkzPageIndicatorLayout1 tabIndicator;
    private ViewPager viewPager;
    private RankTabPagerAdapter adapter;
    /**
     * Shared by reference with RankTabPagerAdapter. setupTabs clears and refills both lists in one
     * loop, so tabs[i] always describes fragments[i].
     */
    private List<RankTabBean> tabs = new ArrayList<>();
    List<RankTabFragment> fragments = new ArrayList<>();

    /**
     * The tab string is stored under "current_tab" and read back in setupTabs. Any text that
     * contains a tab's title selects that tab.
     */
    public static RankContainerFragment newInstance(String tab) {
        RankContainerFragment rankContainerFragment = new RankContainerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("current_tab", tab);
        rankContainerFragment.setArguments(bundle);

        return rankContainerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_rank_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabIndicator = (MkzPageIndicatorLayout1) view.findViewById(R.id.tab_layout_white);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Must run after both lookups above, because setupTabs adds tabs to the indicator and sets
        // the pager's adapter.
        setupTabs();

    }

    private void setupTabs() {

        // Clearing first keeps a repeated call from duplicating tabs and pages. Every call builds
        // new RankTabFragment instances.
        tabs.clear();
        fragments.clear();

        // This order fixes page positions 0 to 5. The number paired with each title is the code
        // RankTabFragment.createRequest switches on: page 1 (code 2) loads getTicketRank, and page
        // 3 (code 1) loads getExclusiveRank.
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_popular_tab), 0));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_ticket_tab), 2));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_collection_tab), 4));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_exclusive_tab), 1));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_latest_tab), 3));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_ascension_tab), 5));

        if (ListUtils.isNotEmpty(tabs)) {
            for (RankTabBean rankTabBean : tabs) {
                tabIndicator.addTab(rankTabBean.getRankName());
                RankTabFragment tabFragment = RankTabFragment.newInstance(rankTabBean);
                fragments.add(tabFragment);
            }
        }

        // The adapter gets these same list objects, not copies, so later changes to tabs or
        // fragments show up in it.
        adapter = new RankTabPagerAdapter(getChildFragmentManager(), tabs, fragments);
        viewPager.setAdapter(adapter);
        // All three callbacks are empty, so this listener adds no behavior on page change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabIndicator.setOnTabClickListener(new MkzPageIndicatorLayout1.OnTabClickListener() {
            @Override
            public void onTabClick(MkzPageIndicatorLayout1.TabView tabView, int previousPosition, int position) {
                // Labels are keyed by position in tabs, not by type code. Position 1 is the second
                // tab added (code 2), and so on up to 5. Any other position records nothing.
                switch (position){
                    case 0:
                        ReadRecordManager.getInstance().recordClick(tabView,"人气榜", AppConfig.RANK_PAGE, RankActivity.class);
                        break;
                    case 1:
                        ReadRecordManager.getInstance().recordClick(tabView,"月票榜", AppConfig.RANK_PAGE, RankActivity.class);
                        break;
                    case 2:
                        ReadRecordManager.getInstance().recordClick(tabView,"收藏榜", AppConfig.RANK_PAGE, RankActivity.class);
                        break;
                    case 3:
                        ReadRecordManager.getInstance().recordClick(tabView,"独家榜", AppConfig.RANK_PAGE, RankActivity.class);
                        break;
                    case 4:
                        ReadRecordManager.getInstance().recordClick(tabView,"新作榜", AppConfig.RANK_PAGE, RankActivity.class);
                        break;
                    case 5:
                        ReadRecordManager.getInstance().recordClick(tabView,"上升榜", AppConfig.RANK_PAGE, RankActivity.class);
                        break;
                }
            }
        });
        // Binding happens after setAdapter, so the pager already has its six pages when the
        // indicator is attached.
        tabIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // Without arguments the pager stays on page 0. Example: a current_tab that matches no
        // title makes findCurrentTabIndex return 6, which the check below turns into 0.
        if (getArguments() != null) {
            int currItem = findCurrentTabIndex(getArguments().getString("current_tab"));
            if (currItem >= tabs.size()) {
                currItem = 0;
            }
            tabIndicator.setCurrentItem(currItem);
        }
    }

    /**
     * Searches in tab order, and the first title contained in currentTab wins. No match returns
     * tabs.size() rather than -1.
     */
    private int findCurrentTabIndex(String currentTab) {

        int index = 0;
        for (RankTabBean tab : tabs) {
            if (currentTab.contains(tab.getRankName())) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * Page fragments are built up front in setupTabs; this adapter only looks them up by position.
     */
    public class RankTabPagerAdapter extends FragmentStatePagerAdapter {
        List<RankTabFragment> fragments;
        List<RankTabBean> tabs;

        public RankTabPagerAdapter(FragmentManager fm, List<RankTabBean> tabs, List<RankTabFragment> fragments) {
            super(fm);
            this.tabs = tabs;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale whenever notifyDataSetChanged is
            // called, so all pages are fetched again through getItem.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getRankName();
        }

        @Override
        public int getCount() {
            // The page count follows fragments, not tabs. The two lists have the same size after
            // setupTabs.
            return (ListUtils.isNotEmpty(fragments)) ? fragments.size() : 0;
        }

        /**
         * Left empty, so FragmentStatePagerAdapter never removes a page's fragment or saves its
         * state. A page fragment, once added, stays in the child fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


}
