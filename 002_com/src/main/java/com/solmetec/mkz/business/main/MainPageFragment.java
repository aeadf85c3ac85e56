/*
 * Runs the home screen: a ViewPager of four pages (update, recommend, novel, shake) driven by two
 * tab strips, one inside topBar and one inside bottomBar, both bound to the same pager.
 * onViewCreated must run before most methods, because it binds the bars, sizes them from the
 * status bar height and builds the adapter that caches the pages. Scroll reports from the
 * recommend and shake pages, and page selections, decide which bar is visible and are forwarded
 * with the tab index to the static TabListener. Clicks, page selections and the boy/girl switch
 * also send analytics events, and the gender choice is stored in default preferences.
 */
package com.solmetec.mkz.business.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.hzhan.ui.home.HzhanHomeFragment;
import com.midafen.shake.ui.home.ShakeHomeFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.nt;
import com.umeng.app.pro.ThemeManager2;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.IdNameRegistry;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.main.recommend.RecommendTabFragment;
import com.solmetec.mkz.business.main.update.ComicUpdateFragment;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页：更新、推荐（默认）、小说、抖漫 四个tab
 */
public class MainPageFragment extends BaseRxFragment
        implements View.OnClickListener, MkzPageIndicatorLayout1.OnTabClickListener, RecommendTabFragment.ScrollListener, ShakeHomeFragment.ScrollListener {
    private int tabPadding = 0;
    private ViewPager viewPager;
    private MkzPageIndicatorLayout1 topIndicator;
    private MkzPageIndicatorLayout1 bottomIndicator;
    private TabAdapter tabAdapter;
    private int tabWidth;
    /**
     * Set once in adjustStatusBarPadding. It is passed to each page and used by
     * updateBarVisibility as the scroll threshold for swapping the bars.
     */
    private int statusBarHeight;
    private View topBar;
    public View bottomBar;
    TextView topSearchText;
    View topLeftView;
    View topRightView;
    TextView bottomSearchText;
    private ImageView tabIconFirst;
    private ImageView tabIconSecond;
    /**
     * Only the bottomIndicator page listener assigns this, so it stays empty until that strip
     * reports a selection.
     */
    private String currentTabName = "";

    /**
     * Page order must match the titles added to both strips in onViewCreated: 0 update, 1
     * recommend, 2 novel, 3 shake. The default of 2 pages is replaced by the constructor argument,
     * which is 4 here.
     */
    public class TabAdapter extends CachedFragmentPagerAdapter {
        public int pageCount = 2;

        public TabAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built with the status bar height. The recommend and shake pages also
            // get this fragment as their scroll listener, so their scroll reports come back here.
            // The analytics event is logged each time the adapter asks for a new page, not each
            // time a page is shown.
            if (position == 1) {
                MobclickAgent.onEvent(getActivity(), "homeRecommend");
                RecommendTabFragment recommendTabFragment =
                        RecommendTabFragment.newInstance(statusBarHeight);
                recommendTabFragment.setScrollListener(MainPageFragment.this);
                return recommendTabFragment;
            } else if (position == 0) {
                MobclickAgent.onEvent(getActivity(), "homeUpdate");
                return ComicUpdateFragment.newInstance(statusBarHeight);
            } else if (position == 2) {
                MobclickAgent.onEvent(getActivity(), "toNovel");
                return HzhanHomeFragment.newInstance(statusBarHeight);
            } else if (position == 3) {
                MobclickAgent.onEvent(getActivity(), "toShake");
                ShakeHomeFragment dancePage = ShakeHomeFragment.newInstance(statusBarHeight);
                dancePage.setScrollListener(MainPageFragment.this);
                return dancePage;
            } else {
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Left empty, without calling super, so a page leaving the offscreen range keeps its
            // fragment. With four pages and an offscreen limit of 3, every page stays in range
            // anyway.
            return;
        }
    }


    /**
     * 保存性别选择并切换男女按钮
     *
     * @param choiceSex
     */
    @Override
    public void onChoiceChanged(int choiceSex) {
        // The choice is saved and copied into the static DeviceInfo.versionCode, which the search
        // and tab reports below pass along. A value of 1 shows the girl buttons in both bars and
        // hides the boy ones; any other value does the reverse. Both bars must already be bound,
        // so this works only after onViewCreated.
        PrefsUtils.getDefaultPrefs(getActivity()).edit().putInt("mkz_choice_sex", choiceSex)
                .apply();
        DeviceInfo.versionCode = choiceSex;
        if (choiceSex == 1) {
            topBar.findViewById(R.id.girl_radio).setVisibility(View.VISIBLE);
            topBar.findViewById(R.id.boy_radio).setVisibility(View.GONE);
            bottomBar.findViewById(R.id.shake_bottom_girl).setVisibility(View.VISIBLE);
            bottomBar.findViewById(R.id.shake_bottom_boy).setVisibility(View.GONE);
        } else {
            topBar.findViewById(R.id.boy_radio).setVisibility(View.VISIBLE);
            topBar.findViewById(R.id.girl_radio).setVisibility(View.GONE);
            bottomBar.findViewById(R.id.shake_bottom_boy).setVisibility(View.VISIBLE);
            bottomBar.findViewById(R.id.shake_bottom_girl).setVisibility(View.GONE);
        }
    }

    /**
     * @param versionCode 1帅哥 2美女
     */
    private void openSexChannel(int versionCode) {
        // The value from onClick, 1 or 2, is handed to DialogUtils.createLoadingDialog; what that
        // call shows is decided there.
        DialogUtils.createLoadingDialog(getActivity(), versionCode, false, null);

    }

    private void notifyRecommendTab(int versionCode) {
        if (tabAdapter != null) {
            // Uses the adapter's cached page at position 1. If that page has not been created yet,
            // the choice is not forwarded.
            Fragment fragment = tabAdapter.getFragment(1);
            if (fragment != null && fragment instanceof RecommendTabFragment) {
                ((RecommendTabFragment) fragment).setSexChoice(versionCode);
            }
        }
    }

    /**
     * 获取到当前展示的tab
     *
     * @return -1 代表没有初始化
     */
    public int getCurrentTab() {
        // Reads the pager rather than either strip, so the result is the page actually shown.
        if (viewPager == null) {
            return -1;
        }
        return viewPager.getCurrentItem();
    }

    public String getCurrentTabName() {
        // Falls back to the recommend name, so callers get a label before any page selection has
        // been seen.
        if (!TextUtils.isEmpty(currentTabName)) {
            return currentTabName;
        } else {
            return "推荐";
        }
    }


    public void refreshTabTheme() {
        if (bottomIndicator != null) {
            // Both strips are set up together in onViewCreated, so a non-null bottomIndicator also
            // means the two tab icons are bound. Without a custom theme, fixed app colours and the
            // show2 icons are used; otherwise the colours come from ThemeManager2.
            if (!UserManager.hasCustomTheme()) {
                bottomIndicator.setTabTextColor(
                        BaseApplication.getInstance().getResources()
                                .getColorStateList(R.color.mkz_bg_tab_home_selector_02));
                tabIconFirst.setImageResource(R.drawable.show2_bt_girls_undered);
                tabIconSecond.setImageResource(R.drawable.show2_bt_boys_underred);
            } else {
                bottomIndicator.setTabTextColor(
                        ThemeManager2.getInstance().getColorStateList(R.color.mkz_text_color_tab_selector));
                tabIconFirst.setImageResource(R.drawable.show_bt_girls_undered);
                tabIconSecond.setImageResource(R.drawable.show_bt_boys_underred);
            }
        }
    }

    /**
     * 其他地方 关联到某个tabfragment
     */
    public Fragment getTabFragment(int index) {
        // Before onViewCreated this returns a new, detached RecommendTabFragment instead of null.
        // After that it returns the cached page, which is null if that page was never created.
        if (tabAdapter == null) {
            return new RecommendTabFragment();
        }
        return tabAdapter.getFragment(index);
    }

    /**
     * 获取tabView
     */
    public View getTabView(int index) {
        // Taken from topIndicator, which is the strip inside bottomBar. Calling this before
        // onViewCreated throws a NullPointerException.
        return topIndicator.getTabLayout().getChildAt(index);
    }

    private void recordTabSelect(int currentItem) {
        // Maps pages 0–3 to the click codes 005, 006, 007 and 000; any other position records
        // nothing. recordClick also drops the event while lookRecord is null.
        switch (currentItem) {
            case 0: {
                recordClick("005");
                break;
            }
            case 1: {
                recordClick("006");
                break;
            }
            case 2: {
                recordClick("007");
                break;
            }
            case 3: {
                recordClick("000");
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The girl buttons send 2 and the boy buttons 1. The recommend page is told first, then
        // openSexChannel runs, and then the click reports are sent.
        switch (v.getId()) {
            case R.id.girl_radio:
            case R.id.shake_bottom_girl: {
                trackFocusEvent("000", PageIdManager.getInstance().getPageId());
                notifyRecommendTab(2);
                openSexChannel(2);
                //记录点击 点击打开推荐的女生模块
                FormatUtils.recordClick("013");
                MobclickAgent.onEvent(getActivity(), "homeclickGirl");
                //                友盟用户行为记录单独记录
                RecordUserBehavior.getInstance().recordTripleExtra("男女切换", "MainPageFragment-推荐",
                        "0");
                UmengEventReporter.getInstance().reportHomepageClickWithActivity(
                        v, "男女切换", 0, MainPageFragment.class, MainActivity.class);
                break;
            }
            case R.id.boy_radio:
            case R.id.shake_bottom_boy: {
                trackFocusEvent("000", PageIdManager.getInstance().getPageId());
                notifyRecommendTab(1);
                openSexChannel(1);
                //记录点击 点击打开推荐的男生模块
                FormatUtils.recordClick("013");
                MobclickAgent.onEvent(getActivity(), "homeclickBoy");
                //                友盟用户行为记录单独记录
                RecordUserBehavior.getInstance().recordTripleExtra("男女切换", "MainPageFragment-推荐",
                        "1");
                UmengEventReporter.getInstance().reportHomepageClickWithActivity(
                        v, "男女切换", 1, MainPageFragment.class, MainActivity.class);
                break;
            }
            case R.id.search_top:
            case R.id.search_bottom: {// 搜索
                FormatUtils.recordClick("008");
                // Both search buttons open the search route with the same fixed keyword that
                // updateBarVisibility writes into the search boxes.
                RouterUtils.startActivity("xmtj://mkz/search?searchWord=斗破苍穹");
                MobclickAgent.onEvent(getActivity(), "homeSearch");
                UmengEventReporter.getInstance().reportHomepageClickWithActivity(
                        v, "搜索", DeviceInfo.versionCode, MainPageFragment.class, MainActivity.class);
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_main_page, container, false);
    }

    /**
     * Static, so one listener is shared by all instances. It is cleared when this fragment is
     * destroyed. The instance setter overwrites it.
     */
    public static TabListener tabListener;

    public void setTabListener(TabListener tabListener) {
        MainPageFragment.tabListener = tabListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPageEnd("MainPageFragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("MainPageFragment");

        // Applied again on every resume, so a theme changed elsewhere shows when the user returns
        // to this screen.
        refreshTabTheme();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar = view.findViewById(R.id.top_bar);
        bottomBar = view.findViewById(R.id.bottom_bar);
        topSearchText = (TextView) topBar.findViewById(R.id.edit);
        topLeftView = topBar.findViewById(R.id.top_left_view);
        topRightView = topBar.findViewById(R.id.top_right_view);
        bottomSearchText = (TextView) bottomBar.findViewById(R.id.edit);
        // The assignments cross over: bottomIndicator comes from topBar and topIndicator from
        // bottomBar. getTabView, onTabClick and the two page listeners below depend on exactly
        // these assignments.
        bottomIndicator = (MkzPageIndicatorLayout1) topBar.findViewById(R.id.tab_layout_top);
        topIndicator = (MkzPageIndicatorLayout1) bottomBar.findViewById(R.id.tab_layout);
        // Must run before the adapter is created, because each page is built with statusBarHeight.
        adjustStatusBarPadding();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 3 with 4 pages keeps every page attached once it has been created.
        viewPager.setOffscreenPageLimit(3);
        tabAdapter = new TabAdapter(getChildFragmentManager(), 4);
        viewPager.setAdapter(tabAdapter);
        // Setting a listener also makes each search layout clickable, so taps on the layout are
        // taken there and do nothing. Searches start only from search_top and search_bottom, which
        // are wired at the end of this method.
        topBar.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        bottomBar.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // tabPadding is 0, so every tab is added with a width of 0 px; how that is handled is up
        // to MkzPageIndicatorLayout1.
        tabWidth = DisplayUtils.dpToPx((Context) getActivity(), (float) tabPadding);
        // Titles must be added in the adapter's page order; both strips are bound to the same
        // pager.
        topIndicator.addTab(getString(R.string.mkz_tab_update), tabWidth);
        topIndicator.addTab(getString(R.string.mkz_tab_recommend), tabWidth);
        topIndicator.addTab(getString(R.string.mkz_tab_hzhan), tabWidth);
        topIndicator.addTab(getString(R.string.mkz_tab_shake), tabWidth);
        topIndicator.setViewPager(viewPager);

        bottomIndicator.addTab(getString(R.string.mkz_tab_update), tabWidth);
        bottomIndicator.addTab(getString(R.string.mkz_tab_recommend), tabWidth);
        bottomIndicator.addTab(getString(R.string.mkz_tab_hzhan), tabWidth);
        bottomIndicator.addTab(getString(R.string.mkz_tab_shake), tabWidth);
        bottomIndicator.setViewPager(viewPager);

        topBar.findViewById(R.id.girl_radio).setOnClickListener(this);
        topBar.findViewById(R.id.boy_radio).setOnClickListener(this);
        tabIconFirst = (ImageView) topBar.findViewById(R.id.tab_icon_first);
        tabIconSecond = (ImageView) topBar.findViewById(R.id.tab_icon_second);
        bottomBar.findViewById(R.id.shake_bottom_boy).setOnClickListener(this);
        bottomBar.findViewById(R.id.shake_bottom_girl).setOnClickListener(this);

        // The shake badge is hidden when the stored tag equals this week's key plus "_true". That
        // value is written when the shake page is selected in the bottom strip's listener. Once
        // the week key changes, the tag no longer matches and the badges show again.
        String shakePointClickTag = SpDataUtils.get("shakePointClickTag", "");
        String currentTagOfWeek = TimeFormatter.getCurrentWeekKey() + "_true";
        Log.d("DataOpt", "shakePointClickTag=" + shakePointClickTag + "    currentTagOfWeek=" + currentTagOfWeek);
        if (StringUtils2.isNotEmpty(shakePointClickTag) && shakePointClickTag.equals(currentTagOfWeek)) {
            bottomBar.findViewById(R.id.brand_shake).setVisibility(View.GONE);
            topBar.findViewById(R.id.brand_shake_top).setVisibility(View.GONE);
        }


        // Applies the stored gender choice, 1 by default, to both bars before the start page is
        // chosen.
        onChoiceChanged(PrefsUtils.getDefaultPrefs(getActivity()).getInt("mkz_choice_sex", 1));
        Bundle bundle = getArguments();
        // With arguments, the first entry of the "tabs" list picks the start page; for example,
        // [3, 0] opens the shake page. A missing or empty list falls back to page 2. The listener
        // is told that page with a scroll of 0.
        if (bundle != null) {
            ArrayList<Integer> tabs = bundle.getIntegerArrayList("tabs");
            int currentTabIndex = 2;
            if (tabs != null && !tabs.isEmpty()) {
                currentTabIndex = tabs.get(0);
            }
            topIndicator.setCurrentItem(currentTabIndex);
            bottomIndicator.setCurrentItem(currentTabIndex);
            updateBarVisibility(0);
            if (tabListener != null) {
                tabListener.onTabChanged(currentTabIndex, 0);
            }
        } else {
            // Without arguments the recommend tab is selected, and the listener is told that tab.
            topIndicator.setCurrentItem(1);
            bottomIndicator.setCurrentItem(1);
            if (tabListener != null) {
                tabListener.onTabChanged(1, 0);
            }
        }
        // Only topIndicator reports tab clicks to onTabClick.
        topIndicator.setOnTabClickListener(this);
        // This strip's listener tracks the drag state for lookRecord and sends the click and focus
        // reports.
        topIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                handlePageScrollState(state);
            }

            @Override
            public void onPageSelected(int position) {

                recordTabSelect(position);


                /**
                 * 点击事件埋点
                 */
                if (IdNameRegistry.enabled) {
                    // While IdNameRegistry.enabled is false, a selection sends no focus event and
                    // then turns the flag back on. Code that clears the flag therefore suppresses
                    // exactly one report.
                    trackTabEvent(position, PageIdManager.getInstance().getPageId());
                }
                IdNameRegistry.enabled = true;
                LogUtils.debug("wangconglongclick", "wangconglongclick onPageSelected 发送数据");
                // Only the recommend and shake pages report an offset; other pages use 0. The
                // listener gets the offset only when the pager's current page is 1. For the shake
                // page it therefore sees 0, while updateBarVisibility still uses the real offset.
                int scrollY = 0;
                Fragment fragment = tabAdapter.getFragment(position);
                if (fragment instanceof RecommendTabFragment) {
                    RecommendTabFragment fragment1 = (RecommendTabFragment) fragment;
                    scrollY = fragment1.getScrollY();
                }
                if (fragment instanceof ShakeHomeFragment) {
                    scrollY = ((ShakeHomeFragment) fragment).getScrollOffset();
                }
                if (tabListener != null) {
                    if (getCurrentTab() == 1) {
                        tabListener.onTabChanged(position, scrollY);
                    } else {
                        tabListener.onTabChanged(position, 0);
                    }
                }
                updateBarVisibility(scrollY);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // This strip repeats the offset and listener logic, then records the tab name and the
        // analytics for the page now shown.
        bottomIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                int scrollY = 0;
                Fragment fragment = tabAdapter.getFragment(position);
                if (fragment instanceof RecommendTabFragment) {
                    RecommendTabFragment fragment1 = (RecommendTabFragment) fragment;
                    scrollY = fragment1.getScrollY();
                }
                if (fragment instanceof ShakeHomeFragment) {
                    scrollY = ((ShakeHomeFragment) fragment).getScrollOffset();
                }
                if (tabListener != null) {
                    if (getCurrentTab() == 1) {
                        tabListener.onTabChanged(position, scrollY);
                    } else {
                        tabListener.onTabChanged(position, 0);
                    }
                }
                updateBarVisibility(scrollY);
                // Reads the pager again rather than using position. currentTabName is assigned
                // only in this listener.
                int curTab = MainPageFragment.this.getCurrentTab();
                if (curTab == 1) {
                    currentTabName = "推荐";
                    RecordUserBehavior.getInstance().recordPairEvent(currentTabName, "homeRecommend");
                    UmengEventReporter.getInstance().reportHomepageClick(getTabView(curTab), "推荐", DeviceInfo.versionCode,
                            MainPageFragment.class);
                } else if (curTab == 0) {
                    currentTabName = "更新";
                    RecordUserBehavior.getInstance().recordPairEvent(currentTabName, "homeUpdate");
                    UmengEventReporter.getInstance().reportHomepageClick(getTabView(curTab), "更新", DeviceInfo.versionCode,
                            MainPageFragment.class);
                } else if (curTab == 2) {  // 小说
                    currentTabName = "小说";
                    RecordUserBehavior.getInstance().recordPairEvent(currentTabName, "toNovel");
                    UmengEventReporter.getInstance().reportHomepageClick(getTabView(curTab), "小说", DeviceInfo.versionCode,
                            MainPageFragment.class);
                } else if (curTab == 3) {
                    currentTabName = "抖漫";
                    RecordUserBehavior.getInstance().recordPairEvent(currentTabName, "toShake");

                    // 隐藏抖漫角标，并记录本周已点击
                    boolean shakePointClicked = SpDataUtils.get("", false);
                    if (!shakePointClicked) {
                        // Both badges are hidden together, and the week tag is written
                        // asynchronously.
                        SpDataUtils.putAsync("shakePointClickTag", TimeFormatter.getCurrentWeekKey() + "_true");
                        bottomBar.findViewById(R.id.brand_shake).setVisibility(View.GONE);
                        topBar.findViewById(R.id.brand_shake_top).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // The search buttons are handled in onClick, next to the gender buttons.
        bottomBar.findViewById(R.id.search_bottom).setOnClickListener(this);
        topBar.findViewById(R.id.search_top).setOnClickListener(this);

        applyTabBackgrounds();
    }

    private void adjustStatusBarPadding() {
        // Both bars get a top padding equal to the status bar height, so their content starts
        // below the status bar.
        statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
        topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
        ViewGroup.LayoutParams topLayoutParams = topBar.getLayoutParams();
        // The top bar's height becomes 44 dp plus the status bar. For example, 132 px at density 3
        // plus a 72 px status bar gives 204 px. The bottom bar gets only the padding.
        topLayoutParams.height = DisplayUtils.dpToPx(44f) + statusBarHeight;
        bottomBar.setPadding(bottomBar.getPaddingLeft(), statusBarHeight, bottomBar.getPaddingRight(), bottomBar.getPaddingBottom());
    }

    private void applyTabBackgrounds() {
        addSkinViews(topBar, new nt("background", R.drawable.mkz_bg_tab_home_black));
        addSkinViews(topLeftView, new nt("background", R.drawable.xiaochuangkou));
        addSkinViews(topRightView, new nt("background", R.drawable.xiaochuangkou02));
        addSkinViews(topSearchText, new nt("textColor", R.color.mkz_textcolor_home_search_edit));
    }

    @Override
    public void onContentScroll(int scrollY) {
        if (tabListener != null) {
            tabListener.onTabChanged(getCurrentTab(), scrollY);
        }
    }

    @Override
    public void onHeadScroll(int scrollY) {
        // Fades bottomBar linearly over the first 100 px of header scroll: scrollY 30 gives an
        // alpha of 0.7, and scrollY 100 gives 0.
        float alpha = 1f - (scrollY / 100f);
        if (bottomBar != null) {
            bottomBar.setAlpha(alpha);
        }
    }

    public void recordClick(String position) {
        // Does nothing until handlePageScrollState has assigned lookRecord. The module and page
        // fields come from that record; only the content code changes between calls.
        if (lookRecord != null) {
            RecordClickBean recordClickBean = new RecordClickBean();
            recordClickBean.setModule(lookRecord.getModule());
            recordClickBean.setPage(lookRecord.getPage());
            recordClickBean.setSecondary_page(lookRecord.getSecondary_page());
            recordClickBean.setClick_content(position);
            FormatUtils.postEvent(13, recordClickBean);
        }
    }

    /**
     * Replaced on each settle in handlePageScrollState and read by recordClick.
     */
    public RecordLookBean lookRecord;

    /**
     * True from the start of a drag until the pager is idle again, so a settle can tell a swipe
     * apart from a move with no drag.
     */
    private boolean isDragging = false;

    public void handlePageScrollState(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                isDragging = false;
                LogUtils.debug("onPageScrollStateChanged", "---->onPageScrollStateChanged无动作");
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                isDragging = true;
                LogUtils.debug("onPageScrollStateChanged", "---->onPageScrollStateChanged点击、滑屏");
                break;
            case ViewPager.SCROLL_STATE_SETTLING:

                // A settle after a drag takes the application's current look record; a settle
                // without a drag takes previousRecord.
                if (isDragging) {
                    lookRecord = BaseApplication.getInstance().getLookRecord();
                } else {
                    lookRecord = BaseApplication.getInstance().previousRecord;
                }

                LogUtils.debug("onPageScrollStateChanged", "---->onPageScrollStateChanged释放");
                break;
        }

    }

    /**
     * 点击监听回调
     */
    public interface TabListener {
        /**
         * tabIndex is the pager page, 0–3. scrollY is that page's scroll offset, or 0 where the
         * caller passes none.
         */
        void onTabChanged(int tabIndex, int scrollY);
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        // The first entry of "tabs" picks the page, and the remaining entries are passed on as
        // "tabs" to the matching child page. For [1, 2] the recommend page receives [2]; for [0]
        // the update page receives a bundle with no "tabs".
        if (bundle != null) {
            ArrayList<Integer> tabs = bundle.getIntegerArrayList("tabs");
            if (tabs != null && !tabs.isEmpty()) {
                int currentTabIndex = tabs.get(0);

                topIndicator.setCurrentItem(currentTabIndex);
                ArrayList<Integer> subTabs = new ArrayList<>();
                if (tabs.size() > 1) {
                    subTabs.addAll(tabs.subList(1, tabs.size()));
                }
                Bundle subBundle = new Bundle();
                if (!subTabs.isEmpty()) {
                    subBundle.putIntegerArrayList("tabs", subTabs);
                }
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // An index outside 0–3 keeps RecommendTabFragment as the target class.
                // isAssignableFrom matches a child whose class is the target or a superclass of
                // it, and each match is cast to BaseRxFragment.
                if (fragments != null && !fragments.isEmpty()) {
                    Class fragmentClazz = RecommendTabFragment.class;
                    switch (currentTabIndex) {
                        case 0:
                            fragmentClazz = ComicUpdateFragment.class;
                            break;
                        case 1:
                            fragmentClazz = RecommendTabFragment.class;
                            break;
                        case 2:
                            fragmentClazz = HzhanHomeFragment.class;
                            break;
                        case 3:
                            fragmentClazz = ShakeHomeFragment.class;
                            break;
                    }
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.getClass().isAssignableFrom(fragmentClazz)) {
                            ((BaseRxFragment) fragment).onBundleReceived(subBundle);
                        }
                    }
                }
            }
        }
    }

    /**
     * On pages 1 and 3, the bottom bar shows while scrollY is below statusBarHeight and the top
     * bar shows from that point on. With a 72 px status bar, scrollY 40 shows the bottom bar and
     * 80 the top bar. Other pages always show the top bar. INVISIBLE keeps the hidden bar's space
     * in the layout.
     */
    public void updateBarVisibility(int scrollY) {
        int currentTab = getCurrentTab();
        int statusHeight = statusBarHeight;
        if (currentTab == 1 || currentTab == 3) {
            if (scrollY < statusHeight) {
                bottomBar.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                }
            } else {
                bottomBar.setVisibility(View.INVISIBLE);
                topBar.setVisibility(View.VISIBLE);
            }
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }

        // When the top bar is shown, its gender button is set again from preferences, following
        // the same rule as onChoiceChanged.
        if (topBar.getVisibility() == View.VISIBLE) {
            int choiceSex = PrefsUtils.getDefaultPrefs(getActivity()).getInt("mkz_choice_sex", 1);
            if (choiceSex == 1) {
                topBar.findViewById(R.id.girl_radio).setVisibility(View.VISIBLE);
                topBar.findViewById(R.id.boy_radio).setVisibility(View.GONE);
            } else {
                topBar.findViewById(R.id.girl_radio).setVisibility(View.GONE);
                topBar.findViewById(R.id.boy_radio).setVisibility(View.VISIBLE);
            }
        }
        // The search text in both boxes is reset on every call.
        topSearchText.setText("斗破苍穹");
        bottomSearchText.setText("斗破苍穹");
    }

    private void trackTabEvent(int position, String pageId) {
        String focus_num = "";
        // Pages 0–3 map to the focus codes 002–005; any other position sends an empty code.
        switch (position) {
            case 0: { // 更新
                focus_num = "002";
                break;
            }
            case 1: { // 推荐
                focus_num = "003";
                break;
            }
            case 2: { // 小说
                focus_num = "004";
                break;
            }
            case 3: { // 抖漫
                focus_num = "005";
                break;
            }
        }
        trackFocusEvent(focus_num, pageId);
    }

    private void trackFocusEvent(String focus_num, String pageId) {
        // Only the screen name and the focus code are reported.
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_name", pageId);
        params.put("focus_num", focus_num);
        //上报埋点
        UmengEventReporter.getInstance().reportFocusEvent(params);
    }

    @Override
    public void onTabClick(MkzPageIndicatorLayout1.TabView tabView, int beforePosition, int currentPosition) {
        if (tabListener != null) {
            // A click on page 1 passes the recommend page's scroll offset. Every other page passes
            // 0, and so does page 1 when its cached page is not a RecommendTabFragment.
            if (tabView.getIndex() == 1 && getTabFragment(1) instanceof RecommendTabFragment) {
                RecommendTabFragment fragment1 = (RecommendTabFragment) getTabFragment(1);
                tabListener.onTabChanged(tabView.getIndex(), fragment1.getScrollY());
            } else {
                tabListener.onTabChanged(tabView.getIndex(), 0);
            }
        }
    }

    @Override
    public void onScrollOffset(int scrollY) {
        // Only while the shake page is current does its offset swap the bars; reports that arrive
        // on other pages are ignored.
        int curTab = getCurrentTab();
        if (curTab == 3) {
            updateBarVisibility(scrollY);
        }
    }
}
