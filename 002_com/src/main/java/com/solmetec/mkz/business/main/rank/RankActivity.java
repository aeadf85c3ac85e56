/*
 * Rank screen built from a side RecyclerView of eight rank tabs, a NoScrollViewPager with one
 * RankComicFragment per tab, a title and a background cover image. onCreate finds the views and
 * sets the toolbar margin, then initData builds the tabs, fragments and pager. initData also picks
 * the starting tab from the "current_tab" route parameter. Clicking a tab updates
 * tabAdapter.selectedTab, the pager page, the title and the background, and reports an analytics
 * event. Fragments call updateTabCover after loading data, which stores the cover on the matching
 * tabs entry so later clicks can show it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.UmengEventReporter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.mkz.bean.RankTabBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜Activity
 */

public class RankActivity extends BaseRxActivity {

    /**
     * There is one fragment per tab, in the same order as tabs, so a tab's list position is also
     * its pager index.
     */
    private ArrayList<Fragment> fragments;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    private NoScrollViewPager viewPager;
    private ImageView bgImageView;
    private TextView titleView;
    /**
     * The tab list is shared with RankTabAdapter. initData and updateTabCover search it with
     * indexOf, so matches depend on RankTabBean.equals.
     */
    private List<RankTabBean> tabs = new ArrayList<>();
    private RankTabAdapter tabAdapter;

    private void initData() {
        // The default is rank type 0 when the parameter is absent.
        int currentTab = RouterUtils.getParam(getIntent(), "current_tab", 0);
        findViewById(R.id.mkz_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mkz_iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button opens the search route with a fixed search word.
                RouterUtils.startActivity("xmtj://mkz/search?searchWord=斗破苍穹");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                LogUtils.debug("onOffsetChanged        " + i);
                // The offset is 0 or negative, so the tab list shifts up in step with the
                // collapsing app bar. An offset of -120 moves it up 120 px.
                recyclerView.setTranslationY(i);
            }
        });
        // The list is cleared before adding, so it holds exactly these eight tabs. The second
        // argument is the rank type that RankComicFragment.createObservable switches on. The list
        // order sets the position, so position 1 has type 4.
        tabs.clear();
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_popular), 0, R.drawable.mkz_icon_rank_popular));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_collection), 4, R.drawable.mkz_icon_rank_collection));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_latest), 3, R.drawable.mkz_icon_rank_latest));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_ascension), 5, R.drawable.mkz_icon_rank_rise));
        tabs.add(new RankTabBean(getString(R.string.mkz_rank_ticket), 2, R.drawable.mkz_icon_rank_ticket));
        tabs.add(new RankTabBean(getString(R.string.mkz_reward_list), 6, R.drawable.mkz_icon_rank_reward));
        tabs.add(new RankTabBean(getString(R.string.mkz_score_list), 7, R.drawable.mkz_icon_rank_score));
        tabs.add(new RankTabBean(getString(R.string.mkz_pay_list), 8, R.drawable.mkz_icon_rank_pay));
        fragments = new ArrayList<>();
        for (RankTabBean rankTabBean : tabs) {
            RankComicFragment rankComicFragment = RankComicFragment.newInstance(rankTabBean);
            fragments.add(rankComicFragment);
        }
        // destroyItem is left empty, so the default teardown does not run for pages that leave the
        // pager's range.
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        tabAdapter = new RankTabAdapter(tabs, this);
        // This probe bean carries only the requested rank type, with an empty name and icon 0, and
        // indexOf looks for a tab equal to it.
        RankTabBean rankTab = new RankTabBean("", currentTab, 0);
        int indexOf = tabs.indexOf(rankTab);
        if (indexOf >= 0) {
            titleView.setText(tabs.get(indexOf).getRankName());
        } else {
            // An unknown rank type falls back to the first tab, and the title is left unchanged in
            // that case.
            indexOf = 0;
        }
        viewPager.setCurrentItem(indexOf);
        // selectedTab is the instance held in tabs, which bindView compares by identity.
        tabAdapter.selectedTab = tabs.get(indexOf);
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<RankTabBean>() {
            @Override
            public void onItemClick3(RankTabBean data, int position) {
                // data is the clicked instance from tabs. notifyDataSetChanged rebinds every row
                // so the highlight moves to it.
                tabAdapter.selectedTab = data;
                tabAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
                titleView.setText(data.getRankName());
                // The background changes only when this tab already has a cover from its fragment;
                // otherwise the previous image stays.
                if (StringUtils2.isNotEmpty(data.getBgFirstCoverLateral())) {
                    ImageQualityUtil.loadImageWithFallback(RankActivity.this ,
                        ImageQualityUtil.getImageUrl(data.getBgFirstCoverLateral(),"!banner-600"),
                            R.drawable.mkz_bg_loading_img_3_4,bgImageView );
                }
                reportRankView(data.getRankName());

            }
        });
        recyclerView.setAdapter(tabAdapter);
    }

    /**
     * The displayed tab name is mapped to a fixed focus code. A name that is not one of these keys
     * puts null under focus_num.
     */
    private void reportRankView(String rankTabName) {
        Map<String, String> nameTitles = new HashMap<>();
        nameTitles.put("人气榜", "800");
        nameTitles.put("收藏榜", "801");
        nameTitles.put("新作榜", "802");
        nameTitles.put("上升榜", "803");
        nameTitles.put("月票榜", "804");
        nameTitles.put("打赏榜", "805");
        nameTitles.put("评分榜", "806");
        nameTitles.put("付费榜", "807");

        HashMap map = new HashMap<>();
        // screen_name comes from PageIdManager's current page id.
        map.put("screen_name", PageIdManager.getInstance().getPageId());
        map.put("focus_num", nameTitles.get(rankTabName));

        UmengEventReporter.getInstance().reportFocusEvent(map);
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        // The module, page and secondary page codes are fixed for this screen.
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("2");
        bean.setPage("2");
        bean.setSecondary_page("1");

        return bean;
    }


    @Override
    public boolean isRecordingLook() {
        return true;
    }


    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        // setNotReport(true) marks the look bean built by the base class so it is not reported.
        umengLookBean.setNotReport(true);
        return umengLookBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_rank);
        appBarLayout = findViewById(R.id.app_bar_layout);
        bgImageView = findViewById(R.id.img_bg);
        findViewById(R.id.tab_layout);
        findViewById(2131361910);
        titleView = findViewById(R.id.title_text_view);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setNoSmoothScroll(true);
        recyclerView = findViewById(R.id.tab_recycler_view);

        View toolbarLayout = findViewById(R.id.toolbar);
        // The toolbar's top margin is set to the status bar height. This happens in onCreate,
        // before the first layout pass.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        // initData uses every view found above, so it must run last.
        initData();
    }

    /**
     * A fragment calls this with its tab after loading data. The background is redrawn only if
     * that tab is the selected one, compared with equals. The cover is then copied into the
     * matching tabs entry so a later tab click can show it.
     */
    public void updateTabCover(RankTabBean rankTabBean) {
        if (null != rankTabBean) {
            RankTabBean selectedTab = tabAdapter.selectedTab;
            if (null != selectedTab && selectedTab.equals(rankTabBean)) {
                if (StringUtils2.isNotEmpty(rankTabBean.getBgFirstCoverLateral())) {
                    ImageQualityUtil.loadImageWithFallback(this, ImageQualityUtil.getImageUrl(rankTabBean.getBgFirstCoverLateral(), "!banner-600"),
                            R.drawable.mkz_bg_loading_img_3_4, bgImageView);
                }
            }
            // The cover is copied into the tabs entry because the click handler reads it from
            // there.
            tabs.get(tabs.indexOf(rankTabBean)).setBgFirstCoverLateral(rankTabBean.getBgFirstCoverLateral());
        }
    }

    private class RankTabAdapter extends BaseRecyclerAdapter2<RankTabBean> {

        /**
         * The selected tab is compared by identity in bindView, so it must be an instance taken
         * from tabs.
         */
        public RankTabBean selectedTab;

        public RankTabAdapter(List<RankTabBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_layout_rank_main_tab_item;
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, RankTabBean data, int position) {
            TextView textView = (TextView) holder.getView(R.id.txt_tab);
            ImageView imageView = (ImageView) holder.getView(R.id.tab_image_view);
            holder.setText(R.id.txt_tab, data.getRankName());
            // The selected row shows the GIF and white text. Other rows clear both the background
            // and the image, because recycled views could still hold the GIF.
            if (data == selectedTab) {
                ImageLoader.loadGifResource(imageView, R.drawable.mkz_bg_tonghua_fenlei, 0);
                textView.setTextColor(getResources().getColor(R.color.mkz_white));
            } else {
                imageView.setBackgroundResource(0);
                imageView.setImageResource(0);
                textView.setTextColor(getResources().getColor(R.color.mkz_color_666666));
            }
        }
    }
}
