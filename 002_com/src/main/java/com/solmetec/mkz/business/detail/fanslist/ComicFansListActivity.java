/*
 * Hosts three fan-ranking lists for one comic in a ViewPager. Each list is a ComicFansListFragment
 * built from the comic id in the launch intent and a rank type of 1, 2 or 3. Two title bars, a
 * normal one and a white one, each carry their own page indicator bound to the same pager, and
 * only one bar is visible at a time. Each fragment reports its list's scroll distance through
 * onTabScrolled; the activity stores it per tab, and the current tab's value decides which bar
 * shows. Page changes go through one listener that re-applies the stored distance for the new tab,
 * syncs both indicators and records tab analytics.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.ComicClickReporter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝榜 activity
 */
public class ComicFansListActivity extends BaseRxActivity implements ComicFansListFragment.ScrollListener, View.OnClickListener, ScreenAutoTracker {

    /**
     * 漫画id
     */
    private String comicId;
    /**
     * Holds the three fragment pages; its current item decides which stored scroll distance drives
     * the title bar.
     */
    private ViewPager viewPager;

    /**
     * Found in onCreateOptionsMenu and hidden there straight away.
     */
    private MenuItem menuItem;

    private FansPagerAdapter pagerAdapter;

    /**
     * Filled in onCreate in rank-type order 1, 2, 3, so a page index equals its rank type minus
     * one; passed to the adapter by reference.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private FrameLayout  normalTitleLayout;	//正常状态头部
    /**
     * This icon and backIcon both finish the activity in onClick.
     */
    private ImageView closeIcon;
    /**
     * Mirrors whiteIndicator; onPageSelected keeps both on the same page, so whichever bar is
     * visible shows the right tab.
     */
    private MkzPageIndicatorLayout1 normalIndicator;

    private FrameLayout whiteTitleLayout;	//白色状态头部

    private ImageView backIcon;
    private MkzPageIndicatorLayout1 whiteIndicator;

    /**
     * 标题选项列表
     */
    private List<String> titles = new ArrayList<>();
    /**
     * tab的左右padding值
     */
    private float tabPadding = 0.0f;

    //3个列表的滑动距离
    private int activityScrollY = 0;
    private int goldScrollY = 0;
    private int monthScrollY = 0;

    /**
     * Page index seen by the previous onPageSelected call; behavior is recorded only when the new
     * position differs from it.
     */
    private int lastPosition = 0;
    /**
     * Counts tab selections modulo 2 so that trackTabSelected reports only every other one.
     */
    private int trackToggle = 0;

    /**
     * 页面切换监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            //切换tab后按当前tab的滑动距离刷新标题栏
            switch (position) {
                // Each case restores the title bar from the distance last reported by that tab's
                // list, so switching to a tab already scrolled past the threshold shows the white
                // bar at once.
                case 0:
                    updateTitleBar(activityScrollY);
                    normalIndicator.setCurrentItem(position);
                    whiteIndicator.setCurrentItem(position);
                    trackTabSelected(0);
                    break;
                case 1:
                    updateTitleBar(goldScrollY);
                    normalIndicator.setCurrentItem(position);
                    whiteIndicator.setCurrentItem(position);
                    trackTabSelected(1);
                    break;
                case 2:
                    updateTitleBar(monthScrollY);
                    normalIndicator.setCurrentItem(position);
                    whiteIndicator.setCurrentItem(position);
                    trackTabSelected(2);
                    break;
            }
            //统计tab使用
            if(lastPosition != position && ListUtils.isNotEmpty(titles) && viewPager != null){
                // The title is looked up by the pager's current item; titles are in page order, so
                // page 1 gives the reward list title.
                int currentItem = viewPager.getCurrentItem();
                String title = titles.get(currentItem);
                RecordUserBehavior.getInstance().recordPairEvent(title, "ComicFansList");
            }
            lastPosition = position;
        }

    };

    /**
     * 埋点统计，每两次切换只上报一次
     * @param position tab位置
     */
    private void trackTabSelected(int position){
        // Trace: a toggle of 0 reports and becomes 1; the next call moves it to 2, which the reset
        // below returns to 0 without reporting. So the 1st, 3rd and 5th selections are reported.
        if(trackToggle == 0){
            String name = "";
            switch(position){
                case 0:
                    name = "活跃榜tab";
                    break;
                case 1:
                    name = "打赏榜tab";
                    break;
                case 2:
                    name = "月票tab";
                    break;
            }
            // Only the tab name reaches the reporter as click type; the view is null here.
            trackExposure(null , name , "");
            trackToggle++;
        }else{
            trackToggle = trackToggle + 1;
        }
        if(trackToggle == 2){
            trackToggle = 0;
        }

    }

    /**
     * 根据滑动的距离切换标题栏
     *
     * @param scrollY 滑动
     */
    private void updateTitleBar(int scrollY) {

        // The 55 dp threshold is converted to pixels; at a density of 3 that is 165 px, so a
        // scrollY of 200 shows the white bar and 165 or less keeps the normal one.
        int showWihteTitleMinHeight = DisplayUtils.dpToPx(this, 55);

        // reportPageExit only supplies the current tab name for this log line.
        Log.d("mkz_log", "粉丝活跃榜tab切换，状态栏变化，当前是：TabName = " + reportPageExit() + " ,  滑动距离：totalScrollHeight = " + scrollY
                + " ,  状态栏显示白色最小高度 : showWihteTitleMinHeight= " + showWihteTitleMinHeight);

        if (scrollY > showWihteTitleMinHeight) {
            showWhiteTitleBar();
        } else {
            showNormalTitleBar();
        }
    }

    /**
     * 当前tab名称
     */
    private String reportPageExit() {

        // The name is chosen from the pager's current item; any index outside 0 to 2 yields an
        // empty string.
        int currentItem = viewPager.getCurrentItem();
        String name = "";
        switch (currentItem) {
            case 0:
                name = getString(R.string.mkz_detail_fans_rank);
                break;
            case 1:
                name = getString(R.string.mkz_gold_list);
                break;
            case 2:
                name = getString(R.string.mkz_month_ticket_list);
                break;
        }
        return name;
    }

    /**
     * Serves the shared fragment and title lists to the pager; a list that ListUtils treats as
     * empty gives zero pages, a null item or an empty title.
     */
    public class FansPagerAdapter extends CachedFragmentPagerAdapter {

        List<Fragment> fragments;
        private List<String> titles;

        public FansPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return ListUtils.isEmpty(fragments)? 0: fragments.size();
        }

        @Override
        public Fragment getItem(int item) {
            return ListUtils.isEmpty(fragments) ? null : fragments.get(item);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ListUtils.isEmpty(titles) ? "" : titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Because super is not called, a fragment the pager asks to drop stays in place; with
         * three pages and an offscreen limit of 3, every page is kept loaded anyway.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }

    }

    /**
     * onCreate reads the comic id back under the same extra key, so the two key strings must
     * match.
     */
    public static Intent createIntent(Context context, String comicId, String comicName) {
        Intent intent = new Intent(context, ComicFansListActivity.class);
        intent.putExtra("extra_comic_id", comicId);
        intent.putExtra("extra_comic_name", comicName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_ac_comic_fans_list);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        whiteTitleLayout = (FrameLayout) findViewById(R.id.white_title_bar_layout);
        backIcon = (ImageView) findViewById(R.id.run_back_icon);
        whiteIndicator = (MkzPageIndicatorLayout1) findViewById(R.id.indicator_layout);
        normalTitleLayout = (FrameLayout) findViewById(R.id.mkz_title);
        closeIcon = (ImageView) findViewById(R.id.run_close_icon);
        normalIndicator = (MkzPageIndicatorLayout1) findViewById(R.id.normal_indicator_layout);

        whiteIndicator.setSelectTabBold(true);
        normalIndicator.setSelectTabBold(true);
        whiteTitleLayout.setOnClickListener(this);
        normalTitleLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // All page setup runs only when an intent is present; without one the pager gets no
        // adapter.
        if (getIntent() != null) {
            comicId = getIntent().getStringExtra("extra_comic_id");
            getIntent().getStringExtra("extra_comic_name");
            setTitle(getString(R.string.mkz_title_comic_fans_list));

            // Rank types 1, 2 and 3 select the active, reward and monthly ticket requests in the
            // fragment; the activity itself is passed as the scroll listener.
            fragments.add(ComicFansListFragment.newInstance(comicId, 1, this));
            fragments.add(ComicFansListFragment.newInstance(comicId, 2, this));
            fragments.add(ComicFansListFragment.newInstance(comicId, 3, this));

            // Titles must stay in the same order as the fragments, since a page index is used to
            // look up both.
            titles.add(getString(R.string.mkz_activity_list));
            titles.add(getString(R.string.mkz_reward_list));
            titles.add(getString(R.string.mkz_month_ticket_list));

            pagerAdapter = new FansPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 3 with three pages keeps every list alive, so each stored scroll distance
            // still matches a live list.
            viewPager.setOffscreenPageLimit(3);

            // On Lollipop and newer, the normal bar is resized to 44 dp plus the status bar height
            // and padded by that height so it draws beneath a transparent status bar; older
            // versions only color the status bar.
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 44) + statusHeight);
                normalTitleLayout.setLayoutParams(lp);
                normalTitleLayout.setPadding(normalTitleLayout.getPaddingLeft(), statusHeight, normalTitleLayout.getPaddingRight(), normalTitleLayout.getPaddingBottom());
                StatusBarUtils.setTransparentStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
            }

            // Applies the same top padding to both bars, which also covers the white bar that the
            // branch above leaves alone.
            applyStatusBarPadding();

            setupViewPager();
        }
    }

    /**
     * 状态栏高度适配
     */
    private void applyStatusBarPadding() {
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        normalTitleLayout.setPadding(normalTitleLayout.getPaddingLeft(), statusHeight, normalTitleLayout.getPaddingRight(), normalTitleLayout.getPaddingBottom());

        whiteTitleLayout.setPadding(whiteTitleLayout.getPaddingLeft(), statusHeight, whiteTitleLayout.getPaddingRight(), whiteTitleLayout.getPaddingBottom());

    }


    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        // Both indicators bind to one pager and get identical tabs, so switching title bars never
        // changes the tab set; the normal bar starts visible.
        whiteIndicator.setViewPager(viewPager);
        normalIndicator.setViewPager(viewPager);

        whiteTitleLayout.setVisibility(View.GONE);
        normalTitleLayout.setVisibility(View.VISIBLE);

        if (ListUtils.isNotEmpty(titles)) {
            for (String title : titles) {
                // tabPadding is 0, so each tab is added with no extra horizontal padding.
                whiteIndicator.addTab(title, DisplayUtils.dpToPx(this, tabPadding));
                normalIndicator.addTab(title, DisplayUtils.dpToPx(this, tabPadding));
            }
        }
        // Page changes reach pageChangeListener through the indicators' setter, not through the
        // pager directly.
        whiteIndicator.setOnPageChangeListener(pageChangeListener);
        normalIndicator.setOnPageChangeListener(pageChangeListener);
        whiteIndicator.setCurrentItem(0);
        normalIndicator.setCurrentItem(0);
    }

    /**
     * 显示正常导航栏
     */
    private void showNormalTitleBar() {
        whiteTitleLayout.setVisibility(View.GONE);
        normalTitleLayout.setVisibility(View.VISIBLE);

        // The normal bar sits under a transparent status bar, while the white bar gets a solid
        // status bar color.
        StatusBarUtils.setTransparentStatusBar(this);
    }

    /**
     * 显示白色导航栏
     */
    private void showWhiteTitleBar() {
        whiteTitleLayout.setVisibility(View.VISIBLE);
        normalTitleLayout.setVisibility(View.GONE);
        StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg),this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mkz_menu_comic_fans_list_activity, menu);
        menuItem = menu.findItem(R.id.mkz_menu_id_all_fanslist);
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try{
            if (getIntent() != null && getIntent().hasExtra("extra_comic_id")){
                jsonObject.put("cid", getIntent().getStringExtra("extra_comic_id"));
            }

            if(ListUtils.isNotEmpty(titles) && viewPager != null){
                int currentItem = viewPager.getCurrentItem();
                String title = titles.get(currentItem);
                jsonObject.put("title" , title);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void onClick(View v){
        // The back and close icons both finish the activity; taps on the two title bar layouts
        // match no case and do nothing.
        switch(v.getId()){
            case R.id.run_back_icon:
            case R.id.run_close_icon:
                this.finish();
                break;
        }
    }

    /**
     * 记录各列表的滑动距离，当前tab的列表滑动时刷新标题栏
     *
     * @param rankType
     * @param scrollY
     */
    @Override
    public void onTabScrolled(int rankType, int scrollY , AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // Each list's distance is stored even when it is off screen, but the title bar refreshes
        // only when rankType minus one equals the current page, e.g. rank type 2 while page 1 is
        // shown.
        switch(rankType){
            case 1:
                activityScrollY = scrollY;
                if(viewPager.getCurrentItem() == rankType - 1){
                    updateTitleBar(activityScrollY);
                }
                break;
            case 2:
                goldScrollY = scrollY;
                if(viewPager.getCurrentItem() == rankType - 1){
                    updateTitleBar(goldScrollY);
                }
                break;
            case 3:
                monthScrollY = scrollY;
                if(viewPager.getCurrentItem() == rankType - 1){
                    updateTitleBar(monthScrollY);
                }
                break;
        }
    }

    @Override
    public void onTabScrollStateChanged(int rankType, int scrollY, AbsListView view, int scrollState) {

    }

    /**
     * 埋点
     */
    public void trackExposure(View view , String clickType , String clickParam) {
        // Reports a click for this comic through ComicClickReporter, with this activity class as
        // the source.
        ComicClickReporter.getInstance().reportClick(comicId, view, clickType, ComicFansListActivity.class);
    }

}
