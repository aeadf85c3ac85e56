/*
 * Shows a ranking screen with a RecyclerView of eight rank tabs and a non-swipeable pager holding
 * one RankComicFragment per tab. onCreate binds the views, then setUpViews builds the tab list,
 * creates the fragments in the same order and wires both adapters to that shared order. Clicking a
 * tab marks it selected, redraws the tab list, moves the pager to the same index, and updates the
 * header title and background from that tab. As the app bar collapses, the tab list is shifted up
 * by the same offset.
 */
package com.solmetec.mkz.business.main.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.RankTabBean;

import java.util.ArrayList;
import java.util.List;

public class NewRankActivity extends BaseRxActivity {
    private AppBarLayout appBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));// 沉浸式状态栏 黑色字体。
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_new_fans);
        appBar = findViewById(R.id.app_bar_layout);
        backgroundView = findViewById(R.id.rank_iv_bg);
        titleView = findViewById(R.id.rank_tv_title);
        comicPager = findViewById(R.id.fans_vp_comic);
        comicPager.setNoSmoothScroll(true);
        rankList = findViewById(R.id.fans_rv_rank);
        setUpViews();
    }

    private void setUpViews() {
        findViewById(R.id.rank_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rank_search).setOnClickListener(new View.OnClickListener() {// 搜索
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("xmtj://mkz/search?searchWord=斗破苍穹");
            }
        });

        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            texts.add("排行漫画排行漫画排行漫画排行漫画" + i);
        }
        rankList.setLayoutManager(new LinearLayoutManager(this));
        // verticalOffset is 0 when the app bar is fully expanded and becomes more negative as it
        // collapses. Copying it to translationY moves the tab list up by the same pixels: an
        // offset of -120 lifts the list 120 px.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d("onOffsetChanged        " + verticalOffset);
                rankList.setTranslationY(verticalOffset);
            }
        });
        // Clearing first stops a repeated setUpViews call from appending a second set of tabs. Tab
        // order here decides pager order. The integer in each bean is not in list order (0, 4, 3,
        // 5, 2, 6, 7, 8), so the list position, not that integer, is the pager index.
        tabs.clear();
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_popular), 0, R.drawable.mkz_bg_ph_rq));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_collection), 4, R.drawable.mkz_bg_ph_sc));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_latest), 3, R.drawable.mkz_bg_ph_xz));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_ascension), 5, R.drawable.mkz_bg_ph_ss));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_ticket), 2, R.drawable.mkz_bg_ph_yp));
        tabs.add(new RankTabBean(getString(R.string.mkz_reward_list), 6, R.drawable.mkz_bg_ph_ds));
        tabs.add(new RankTabBean(getString(R.string.mkz_score_list), 7, R.drawable.mkz_bg_ph_pf));
        tabs.add(new RankTabBean(getString(R.string.mkz_pay_list), 8, R.drawable.mkz_bg_ph_ff));

        // Fragments are created in tab order, so fragments.get(i) belongs to tabs.get(i). The
        // click handler depends on this match when it passes the adapter position straight to the
        // pager.
        fragments = new ArrayList<>();
        for (RankTabBean tab : tabs) {
            RankComicFragment f = RankComicFragment.newInstance(tab);
            fragments.add(f);
        }
        comicPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 不销毁 fragment，保留已创建的页面
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows the fragment list, which holds one fragment per tab, so
                // there are eight pages.
                return fragments.size();
            }
        });
        tabAdapter = new RankTabAdapter(tabs, this);
        // Only the highlight starts on tab 0. The title and background are changed only when a tab
        // is clicked, not here.
        comicPager.setCurrentItem(0);
        tabAdapter.selectedTab = tabs.get(0);
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<RankTabBean>() {
            @Override
            public void onItemClick3(RankTabBean rankTabBean, final int position) {
                // Selection is stored by reference. notifyDataSetChanged rebinds every row, which
                // also removes the highlight from the previously selected row.
                tabAdapter.selectedTab = rankTabBean;
                tabAdapter.notifyDataSetChanged();
                comicPager.setCurrentItem(position);

                titleView.setText(rankTabBean.getRankName());
                backgroundView.setBackgroundResource(rankTabBean.getBgResId());
            }
        });
        rankList.setAdapter(tabAdapter);
    }

    /**
     * These fields are initialised when the activity is constructed, before onCreate runs, so tabs
     * is already non-null when setUpViews clears it.
     */
    private List<RankTabBean> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private RankTabAdapter tabAdapter;
    private RecyclerView rankList;
    private NoScrollViewPager comicPager;
    private TextView titleView;
    private ImageView backgroundView;

    private class RankTabAdapter extends BaseRecyclerAdapter2<RankTabBean> {
        /**
         * bindView compares this with ==, so it must be the same instance held in the tab list.
         * While it is null, no row is highlighted.
         */
        public RankTabBean selectedTab;

        public RankTabAdapter(List<RankTabBean> datas, Context context) {
            super(datas, context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.layout_item_rank;
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, RankTabBean rankTabBean, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv);
            ImageView imageView = (ImageView) holder.getView(R.id.iv);
            holder.setText(R.id.tv, rankTabBean.getRankName());

            if (rankTabBean == selectedTab) {// 选中状态
                ImageLoader.loadGifResource(imageView, R.drawable.mkz_bg_phb_choose, 0);

                textView.setTextColor(getResources().getColor(R.color.mkz_white));
            } else {// 普通状态
                // Rows are recycled, so clearing both the background and the image removes any
                // selected-state animation left from an earlier bind.
                imageView.setBackgroundResource(0);
                imageView.setImageResource(0);
                textView.setTextColor(getResources().getColor(R.color.mkz_color_666666));
            }
        }
    }
}
