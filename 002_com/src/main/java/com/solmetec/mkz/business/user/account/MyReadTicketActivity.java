/*
 * Hosts the ticket screen: five `MyTicketTypeFragment` pages in a ViewPager, a SmartTabLayout of
 * custom text tabs, a header and shortcut views. The start tab and sub-tab come from intent
 * extras, then from URI query parameters, which win when they parse. `initView` builds the tabs
 * and pages and clamps the tab index; `setupViewPager` then attaches the adapter and selects that
 * tab. Every page change runs `updateTabStyles`, which enlarges the chosen tab, swaps the
 * shortcuts, hides the header on position 1 and posts EventBus code 95 for any other position.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.main.preview.PriorityActivity;

import java.util.ArrayList;

public class MyReadTicketActivity extends BaseToolBarActivity
        implements View.OnClickListener, MkzPageIndicatorLayout1.OnTabClickListener {

    /**
     * Each key names both an intent extra and a URI query parameter.
     */
    private static String TAB_INDEX_KEY = "tab_index";
    private static String SUB_TAB_INDEX_KEY = "sub_tab_index";

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    /**
     * `initView` clamps this to the range 0 to `fragments.size()` − 1.
     */
    private int tabIndex = 0;
    private int subTabIndex = 0;
    /**
     * Filled in only as the tab provider creates each tab, so each may still be null when
     * `updateTabStyles` runs; hence its null checks.
     */
    private TextView readTabView, discountTabView, limitTabView, advanceTabView, purifyTabView;
    private TicketPagerAdapter pagerAdapter;
    private View headerView, integralShopView, lotteryView, priorityView, diamondView;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyReadTicketActivity.class);
        return intent;
    }

    /**
     * Precondition: `initView` has already built `fragments` and clamped `tabIndex`.
     */
    private void setupViewPager() {
        pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, every page's fragment stays attached, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(tabIndex);
        // Styles are also applied directly, because selecting the item that is already current,
        // such as 0, does not fire `onPageSelected`.
        updateTabStyles(tabIndex);
    }

    private void openIntegralShop() {
        String url = "https://m.comics.example/shop/integral/?showToolBar=1";
        startActivity(WebViewActivity.createWebIntent(url, getString(R.string.mkz_integral_shop_title)));
    }

    private void initView() {
        findViewById(R.id.finish_btn).setOnClickListener(this);
        headerView = findViewById(R.id.header_view);
        integralShopView = findViewById(R.id.integral_shop_view);
        lotteryView = findViewById(R.id.lottery_view);
        priorityView = findViewById(R.id.priority_view);
        diamondView = findViewById(R.id.diamond_view);
        integralShopView.setOnClickListener(this);
        lotteryView.setOnClickListener(this);
        priorityView.setOnClickListener(this);
        diamondView.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SmartTabLayout) findViewById(R.id.view_pager_tab);
        // Tab labels by position: 0 read, 1 advance, 2 discount, 3 limit, 4 purify. Each view is
        // stored in its field so `updateTabStyles` can restyle it later.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
                LayoutInflater inflater = LayoutInflater.from(MyReadTicketActivity.this);
                View view = inflater.inflate(R.layout.mkz_layout_ticket_big_tab, container, false);
                TextView textView = (TextView) view.findViewById(R.id.tab_tv);
                if (position == 0) {
                    readTabView = textView;
                    readTabView.setText(getText(R.string.mkz_ticket_type_read));
                } else if (position == 1) {
                    advanceTabView = textView;
                    advanceTabView.setText(getText(R.string.mkz_advance_ticket));
                } else if (position == 2) {
                    discountTabView = textView;
                    discountTabView.setText(getText(R.string.mkz_ticket_type_discount));
                } else if (position == 3) {
                    limitTabView = textView;
                    limitTabView.setText(getString(R.string.mkz_ticket_type_limit));
                } else if (position == 4) {
                    purifyTabView = textView;
                    purifyTabView.setText(getText(R.string.mkz_ticket_type_purify));
                }
                return view;
            }
        });

        // Page order must match the tab labels, but the type passed differs from the position. For
        // example, the advance tab at position 1 gets type 4 and the purify tab at position 4 gets
        // type 3. Every page gets the same sub-tab index.
        fragments = new ArrayList<>();
        fragments.add(MyTicketTypeFragment.newInstance(0, subTabIndex));
        fragments.add(MyTicketTypeFragment.newInstance(4, subTabIndex));
        fragments.add(MyTicketTypeFragment.newInstance(1, subTabIndex));
        fragments.add(MyTicketTypeFragment.newInstance(2, subTabIndex));
        fragments.add(MyTicketTypeFragment.newInstance(3, subTabIndex));

        // Out-of-range values fall back to the first tab; with five pages, 7 becomes 0 and -1
        // becomes 0.
        tabIndex = (tabIndex < 0 || tabIndex > fragments.size() - 1) ? 0 : tabIndex;
    }

    private void updateTabStyles(int position) {
        // Code 95 is posted on every selection except position 1, including the initial call from
        // `setupViewPager`.
        if (position != 1) {
            EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
            eventBusMsgBean.setCode(95);
            org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
        }
        // Position 1, the advance tab, hides the header and swaps the shop and lottery shortcuts
        // for the priority and diamond ones; every other position shows the reverse.
        headerView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        if (position == 1) {
            integralShopView.setVisibility(View.GONE);
            lotteryView.setVisibility(View.GONE);
            priorityView.setVisibility(View.VISIBLE);
            diamondView.setVisibility(View.VISIBLE);
        } else {
            integralShopView.setVisibility(View.VISIBLE);
            lotteryView.setVisibility(View.VISIBLE);
            priorityView.setVisibility(View.GONE);
            diamondView.setVisibility(View.GONE);
        }
        if (readTabView != null) {
            // The selected tab is drawn fake-bold at 20 sp and the others at 16 sp.
            readTabView.getPaint().setFakeBoldText(position == 0);
            readTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 20 : 16);
        }
        if (advanceTabView != null) {
            advanceTabView.getPaint().setFakeBoldText(position == 1);
            advanceTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? 20 : 16);
        }
        if (discountTabView != null) {
            discountTabView.getPaint().setFakeBoldText(position == 2);
            discountTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 2 ? 20 : 16);
        }
        if (limitTabView != null) {
            limitTabView.getPaint().setFakeBoldText(position == 3);
            limitTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 3 ? 20 : 16);
        }
        if (purifyTabView != null) {
            purifyTabView.getPaint().setFakeBoldText(position == 4);
            purifyTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 4 ? 20 : 16);
        }
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean bean = super.createUmengLookBean();
        // Marks this screen's page-view bean so it is not reported.
        bean.setNotReport(true);
        return bean;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish_btn) {
            // `RESULT_OK` is set before finishing so a caller that started this screen for a
            // result receives it.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.integral_shop_view) {
            openIntegralShop();
        } else if (id == R.id.lottery_view) {
            startActivity(WebViewActivity.createWebIntent("https://m.comics.example/shop/integral/#/lottery", ""));
        } else if (id == R.id.priority_view) {
            startActivity(new Intent(this, PriorityActivity.class));
        }else if(id==R.id.diamond_view){
            RouterUtils.startActivity("xmtj://mkz/chargediamond");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Extras are read first and default to 0 when a key is missing.
            tabIndex = bundle.getInt(TAB_INDEX_KEY, 0);
            subTabIndex = bundle.getInt(SUB_TAB_INDEX_KEY, 0);
        }

        Uri data = getIntent().getData();
        if (data != null) {
            // Query parameters override the extras. A missing parameter makes `parseInt(null)`
            // throw, which is swallowed; if only the first parses, `tabIndex` changes while
            // `subTabIndex` keeps its extras value.
            try {
                tabIndex = Integer.parseInt(data.getQueryParameter(TAB_INDEX_KEY));
                subTabIndex = Integer.parseInt(data.getQueryParameter(SUB_TAB_INDEX_KEY));
            } catch (NumberFormatException ignored) {
            }
        }

        setupStatusBar();
        StatusBarModeUtils.applyStatusBarMode(this, StatusBarModeUtils.getStatusBarMode(this));
        setContentView(R.layout.mkz_activity_toolbar);
        // Top padding equal to the status bar height keeps the content below the bar. The toolbar
        // is hidden because `finish_btn` serves as the back control.
        setContentPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setVisibility(View.GONE);
        setDividerShown(false);
        // initView must run before setupViewPager, which reads the fragments list it builds.
        initView();
        setupViewPager();
    }

    @Override
    public void onTabClick(MkzPageIndicatorLayout1.TabView tab, int index, int subIndex) {

    }

    /**
     * The same list object is handed to `TicketPagerAdapter`, so both read one set of pages.
     */
    ArrayList<Fragment> fragments;

    private class TicketPagerAdapter extends CachedFragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public TicketPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero pages.
            return ListUtils.isEmpty(fragments) ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is empty; otherwise `position` must be a valid index into
            // it.
            return ListUtils.isEmpty(fragments)?null:fragments.get(position);
        }
    }
}
