/*
 * Runs a two-page membership purchase screen: a pager with two ChargeVipFragment pages and two
 * title bars, top and bottom, whose indicators are both bound to that one pager. Only one bar
 * shows at a time. applyInitialTab first picks the bar from the user's VIP flags, and from then on
 * each fragment reports tab changes through tabChangeListener, which flips the bars. initView must
 * run after setContentView because it looks up every view by id. Both bars send their clicks to
 * one onClick, which either backs out or refreshes the current page.
 */
package com.solmetec.mkz.business.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.UmengMyPageTracker;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.NoAnimationViewPager;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeVipActivity extends BaseRxActivity implements View.OnClickListener {
    private NoAnimationViewPager viewPager;
    private View topBar;
    public View bottomBar;
    private ImageView topBackButton, bottomBackButton, bottomActionButton, topActionButton;
    private MkzPageIndicatorLayout1 topIndicator;
    private MkzPageIndicatorLayout1 bottomIndicator;
    private TabPagerAdapter pagerAdapter;
    private int indicatorPaddingDp = 0;
    private int indicatorPaddingPx;
    private int statusBarHeight;
    private boolean tabSetApplied;
    /**
     * Holds 1 or 2 as set in applyInitialTab, or whatever index a fragment reports later. Only the
     * value 1 shows the top bar; every other value shows the bottom bar.
     */
    private int currentTab = 2;
    /**
     * TabPagerAdapter.getItem hands this to each new page fragment, passing whatever the field
     * holds at that moment. initView assigns it.
     */
    public ChargeVipFragment.TabChangeListener tabChangeListener;
    /**
     * onCreate replaces this with PayManager.buildSourceParams() after initView has run, so during
     * initView the map is still the empty one created here.
     */
    public HashMap<String, Object> statParams = new HashMap<>();

    private void initView() {
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        viewPager = (NoAnimationViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of one keeps the neighbouring fragment alive, so both pages
        // stay built while either is shown.
        viewPager.setOffscreenPageLimit(1);
        // The tab count of 2 matches the two positions that getItem builds.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(pagerAdapter);

        //顶部title栏
        topBar = findViewById(R.id.top_bar);
        topBackButton = (ImageView) topBar.findViewById(R.id.top_back_btn);
        topActionButton = (ImageView) topBar.findViewById(R.id.top_action_btn);
        topBackButton.setOnClickListener(this);
        topActionButton.setOnClickListener(this);
        topIndicator = (MkzPageIndicatorLayout1) topBar.findViewById(R.id.top_indicator);
        // The bar carries the R.id.top_bar id itself, and findViewById returns the view itself
        // when the id matches, so this pads the bar by the status bar height. On Lollipop and
        // later the padding is set again below.
        topBar.findViewById(R.id.top_bar).setPadding(0, statusBarHeight, 0, 0);

        //底部title栏
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBackButton = (ImageView) bottomBar.findViewById(R.id.bottom_back_btn);
        bottomActionButton = (ImageView) bottomBar.findViewById(R.id.bottom_action_btn);
        bottomBackButton.setOnClickListener(this);
        bottomActionButton.setOnClickListener(this);
        bottomIndicator = (MkzPageIndicatorLayout1) bottomBar.findViewById(R.id.bottom_indicator);
        bottomBar.findViewById(R.id.bottom_bar).setPadding(0, statusBarHeight, 0, 0);

        // indicatorPaddingDp is 0, so every indicator tab gets 0 px of padding.
        indicatorPaddingPx = DisplayUtils.dpToPx(this, indicatorPaddingDp);
        topIndicator.addTab(getString(R.string.mkz_pt_memeber), indicatorPaddingPx);
        topIndicator.addTab(getString(R.string.mkz_heijin_member), indicatorPaddingPx);
        // Both indicators are bound to the same pager, so whichever bar is visible tracks the same
        // selection.
        topIndicator.setViewPager(viewPager);
        bottomIndicator.addTab(getString(R.string.mkz_pt_memeber), indicatorPaddingPx);
        bottomIndicator.addTab(getString(R.string.mkz_heijin_member), indicatorPaddingPx);
        bottomIndicator.setViewPager(viewPager);
        // This local shadows the field and takes its value from StatusBarUtils, which the Lollipop
        // branch below uses.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each bar is 44dp high plus the status bar height, with the status bar height as top
            // padding, so the bar content sits below the transparent status bar. For example, at
            // density 3 with a 72 px status bar: 132 + 72 = 204 px. Both bars share this one
            // params object.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 44) + statusBarHeight);
            topBar.setLayoutParams(params);
            topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());

            bottomBar.setLayoutParams(params);
            bottomBar.setPadding(bottomBar.getPaddingLeft(), statusBarHeight, bottomBar.getPaddingRight(), bottomBar.getPaddingBottom());

            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            // Below Lollipop the bars keep their layout size, and the status bar gets a solid
            // colour instead of becoming transparent.
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }

         // Fragments call this with their tab index. It applies the same visibility rule as
         // applyInitialTab: 1 shows the top bar, anything else shows the bottom bar.
         tabChangeListener = new ChargeVipFragment.TabChangeListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                currentTab = tabIndex;
                if (tabIndex == 1) {
                    topBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                } else {
                    topBar.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        };
        // Runs only after both bars have been found, because it sets their visibility directly.
        applyInitialTab();

        //vip分类统计
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    UmengMyPageTracker.getInstance().trackClick(ChargeVipActivity.class.getName(), topIndicator.getTabView(0), "铂金会员", UserManager.getUsername(), UserManager.getUserId());
                } else {
                    UmengMyPageTracker.getInstance().trackClick(ChargeVipActivity.class.getName(), topIndicator.getTabView(1), "黑金会员", UserManager.getUsername(), UserManager.getUserId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds a route intent named "chargeVip" that carries tab_index, the same key applyInitialTab
     * reads from the launch URI's query.
     */
    public static Intent createTabIntent(int tabIndex) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("chargeVip");
        builder.withParam("tab_index", tabIndex);
        return builder.build();
    }

    /**
     * 设置初始的tab
     */
    private void applyInitialTab() {
        // Both signed-in branches, by uid or else by nickname, follow the same rule:
        // isBlackGoldVip gives 2, otherwise isPtGoldVip gives 1, otherwise 2. Because black gold
        // is checked first, a user with both flags gets 2. With no uid and no nickname the result
        // is 2.
        com.solmetec.mkz.business.user.UserManager mkzzManager = com.solmetec.mkz.business.user.UserManager.getInstance();
        if (StringUtils2.isNotEmpty(mkzzManager.getUid())) {
            if (UserManager.isBlackGoldVip()) {
                currentTab = 2;
            } else if (UserManager.isPtGoldVip()){
                currentTab = 1;
            }else {
                currentTab = 2;
            }
        } else if (StringUtils2.isNotEmpty(mkzzManager.getNickname())) {
            if (UserManager.isBlackGoldVip()) {
                currentTab = 2;
            } else if (UserManager.isPtGoldVip()){
                currentTab = 1;
            }else {
                currentTab = 2;
            }
        } else {
            currentTab = 2;
        }
        if (currentTab == 1) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        } else {
            topBar.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
        // The pager page is chosen only once per activity instance. A non-empty URI tab_index
        // takes priority over the router "index" param, which defaults to 1. Integer.parseInt
        // throws NumberFormatException if tab_index is not numeric.
        if (!tabSetApplied) {
            tabSetApplied = true;
            Intent intent = getIntent();
            Uri data = intent.getData();
            if (data != null && (!TextUtils.isEmpty(data.getQueryParameter("tab_index")))) {
                int tabIndex = Integer.parseInt(data.getQueryParameter("tab_index"));
                viewPager.setCurrentItem(tabIndex);
            } else {
                int tabIndex = RouterUtils.getParam(getIntent(), "index", 1);
                viewPager.setCurrentItem(tabIndex);
            }
        }
    }


    /**
     * Reports RESULT_OK on every exit, including the back button, so callers cannot tell a
     * purchase from a plain exit by the result code.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }


    /**
     * Supplies fixed module and page values for the page-view record; isRecordingLook below
     * returns true, which turns recording on.
     */
    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("4");
        bean.setPage("6");
        return bean;
    }

    public class TabPagerAdapter extends CachedFragmentPagerAdapter {
        public int tabCount = 2;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        /**
         * Positions 0 and 1 each get a new fragment of that index with the current listener
         * attached. Any other position returns null, so the count must stay at 2.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                ChargeVipFragment fragment = ChargeVipFragment.newInstance(0);
                fragment.setTabListener(tabChangeListener);
                return fragment;
            } else if (position == 1) {
                ChargeVipFragment fragment = ChargeVipFragment.newInstance(1);
                fragment.setTabListener(tabChangeListener);
                return fragment;
            }
            return null;
        }

        /**
         * The empty override means fragments that are paged away are never removed or detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void onClick(View view) {
        com.solmetec.mkz.business.user.UserManager.getInstance();

        switch (view.getId()) {
            case R.id.top_back_btn:
            case R.id.bottom_back_btn:
                onBackPressed();
                break;
            case R.id.top_action_btn:
            case R.id.bottom_action_btn:
                // Refreshes only the page currently shown. A null result, or a fragment that is
                // not a ChargeVipFragment, is ignored.
                if (viewPager != null && pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                    if (fragment instanceof ChargeVipFragment) {
                        ((ChargeVipFragment) fragment).onRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注册eventbus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // EventBus registration happens before super.onCreate and is undone in onDestroy. The
        // empty onMainEvent gives the class the @Subscribe method that EventBus needs for register
        // to succeed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_charge_vip);
        StatusBarUtils.getStatusBarHeight(this);
        MobclickAgent.onEvent(this, "chargeVIP");
        initView();
        statParams = PayManager.buildSourceParams();

    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    /**
     * Declares no handling work, but it is the subscriber method that lets the register call in
     * onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean busMsgBean) {
    }
}
