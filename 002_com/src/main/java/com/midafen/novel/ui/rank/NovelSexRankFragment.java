/*
 * Pairs a vertical list of six rank tabs with a pager that holds one fragment per tab, both built
 * from the same tabs list so position i matches in each. Tab 0, with rank type 0, gets an
 * all-theme fragment; the others get NovelRankTabFragment with their rank type and the gender
 * argument. Clicking a tab marks it selected, redraws the list and moves the pager to the same
 * position. The initial tab and gender come from the arguments set in newInstance.
 */
package com.midafen.novel.ui.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.bean.NovelRankTabBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.views.NoHorizontallyScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class NovelSexRankFragment extends BaseRxFragment {
    /**
     * Same key string as NovelRankTabFragment's GENDER_ARG_KEY.
     */
    public static String GENDER_ARG_KEY = "rank_gender";

    private NoHorizontallyScrollViewPager viewPager;

    private List<NovelRankTabBean> tabs = new ArrayList<>();
    RecyclerView rankRecyclerView;
    private ArrayList<Fragment> fragments;
    /**
     * Indexes both tabs and the pager, so it must lie in 0..5; tabs.get(currentTab) throws for
     * anything else.
     */
    private int currentTab;
    RankTabAdapter tabAdapter;
    private int gender = 1;

    private void setupTabs() {
        // Clearing first keeps the list at six entries if the view is created again.
        tabs.clear();
        tabs.add(new NovelRankTabBean(getString(R.string.mkz_all_category), 0));
        tabs.add(new NovelRankTabBean(getString(R.string.mkz_rank_popular), 1));
        tabs.add(new NovelRankTabBean(getString(R.string.mkz_rank_collection), 2));
        tabs.add(new NovelRankTabBean(getString(R.string.mkz_sell_well_list), 3));
        tabs.add(new NovelRankTabBean(getString(R.string.mkz_rank_ticket), 4));
        tabs.add(new NovelRankTabBean(getString(R.string.mkz_reward_list), 5));
        fragments = new ArrayList<>();
        NovelAllThemeRankFragment allThemeFragment = null;
        NovelRankTabFragment tabFragment = null;
        for (NovelRankTabBean rankTab : tabs) {
            // Only the all-category tab has type 0, so exactly one all-theme fragment is created,
            // at position 0.
            if (rankTab.getRankType() <= 0) {
                allThemeFragment = NovelAllThemeRankFragment.newInstance(rankTab, gender);
                fragments.add(allThemeFragment);
            } else {
                tabFragment = NovelRankTabFragment.newInstance(rankTab, gender);
                fragments.add(tabFragment);
            }

        }
        viewPager.setNoSmoothScroll(true);
        // getCount and getItem read the fragments list built above. The empty destroyItem leaves
        // pages attached once created.
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        viewPager.setCurrentItem(currentTab);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tabAdapter = new RankTabAdapter(tabs, getActivity());
        // selectedTab must be one of the instances in tabs, because bindView compares by
        // reference.
        tabAdapter.selectedTab = tabs.get(currentTab);
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelRankTabBean>() {
            @Override
            public void onItemClick3(NovelRankTabBean o, int position) {
                tabAdapter.selectedTab = o;
                tabAdapter.notifyDataSetChanged();
                // Works because tab position i and fragment position i come from the same loop
                // over tabs.
                viewPager.setCurrentItem(position);
            }
        });
        rankRecyclerView.setAdapter(tabAdapter);

    }

    public static NovelSexRankFragment newInstance(int gender, int currentTab) {
        NovelSexRankFragment fragment = new NovelSexRankFragment();

        Bundle args = new Bundle();
        // Read back in onCreate; it defaults to 0 when absent.
        args.putInt("current_tab", currentTab);
        args.putInt(GENDER_ARG_KEY, gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gender = getArguments().getInt(GENDER_ARG_KEY, 1);
            currentTab = getArguments().getInt("current_tab", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_novel_sex_rank, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must be found before setupTabs, which uses them immediately.
        rankRecyclerView = (RecyclerView) view.findViewById(R.id.rv_rank);
        viewPager = (NoHorizontallyScrollViewPager) view.findViewById(R.id.view_pager);
        setupTabs();
    }

    private class RankTabAdapter extends BaseRecyclerAdapter2<NovelRankTabBean> {
        public NovelRankTabBean selectedTab;

        public RankTabAdapter(List<NovelRankTabBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.layout_item_novel_rank_tab;
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, NovelRankTabBean tab, int position) {
            TextView tv = (TextView) holder.getView(R.id.tv);
            ImageView iv = (ImageView) holder.getView(R.id.iv);
            holder.setText(R.id.tv, tab.getRankName());
            // Reference comparison: a tab counts as selected only when it is the same object
            // stored in selectedTab.
            if (tab == selectedTab) {
                iv.setImageResource(R.drawable.mkz_bg_xsfl_choose_on);
                tv.setTextColor(getResources().getColor(R.color.mkz_white));
            } else {
                iv.setImageResource(R.drawable.mkz_bg_xsfl_choose_off);
                tv.setTextColor(getResources().getColor(R.color.mkz_gray8));
            }
        }
    }
}
