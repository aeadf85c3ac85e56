/*
 * Shows the user's discount tickets as three swipeable tabs, each a MyDiscountTicketListFragment,
 * with a count in every tab title. onCreate reads the starting tab from the arguments and closes
 * the activity when no uid is stored. onViewCreated then calls setupTabs, which builds the tab
 * views, the pager and the pages, and finally calls refreshTicketCounts. That method sends three
 * independent requests and writes each result into the tab TextView captured when that tab was
 * created. An EventBus message with code 0 and text "4" runs the count refresh again.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券
 */
public class MyDiscountTicketFragment extends BaseDetailFragment implements ViewPager.OnPageChangeListener {

    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the requested tab to
     * arrive.
     */
    private static String tabIndexKey = "tab_index";

    /**
     * Index of the tab to open first; setupTabs clamps it into the page range before applying it.
     */
    private int tabIndex = 0;

    private UserManager userManager;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Filled in by the tab provider in setupTabs for positions 0, 1 and 2, and null until the tabs
     * are built; the count callbacks write into these three views.
     */
    private TextView notUsedCountView;
    private TextView usedCountView;
    private TextView expireCountView;

    /**
     * Outer fragment handed on to each list page so a page can tell when its enclosing tab is
     * hidden; it reaches the pages only if set before setupTabs runs.
     */
    private MyTicketTypeFragment ticketTypeFragment;

    public MyDiscountTicketFragment() {
        new AtomicInteger();
    }

    /**
     * Sends three count requests with the user's uid and sign, each bound to this fragment's
     * lifecycle. They run on the computation scheduler and report on the main thread because the
     * results go straight into TextViews. The requests are independent, so the tabs may update in
     * any order, and a failure leaves only its own tab showing "-".
     */
    private void refreshTicketCounts() {
        ComicApiClient.getInstance(getContext()).getDiscountCount(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReadTicketCountResult>() {
                    @Override
                    public void call(ReadTicketCountResult readTicketCountResult) {
                        // The count is passed to the not-used format as a string argument; for
                        // example, a count of 3 becomes the argument "3".
                        notUsedCountView.setText(getString(R.string.mkz_not_used_count, String.valueOf(readTicketCountResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        notUsedCountView.setText(getString(R.string.mkz_not_used_count, "-"));
                    }
                });

        // This total fills the second tab, which lists the used tickets.
        ComicApiClient.getInstance(getContext()).getReadCardTotal(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReadTicketCountResult>() {
                    @Override
                    public void call(ReadTicketCountResult readTicketCountResult) {
                        usedCountView.setText(getString(R.string.mkz_used_count, String.valueOf(readTicketCountResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        usedCountView.setText(getString(R.string.mkz_used_count, "-"));
                    }
                });

        // This count fills the third tab, which lists the expired tickets.
        ComicApiClient.getInstance(getContext()).getExpiredDiscountCount(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReadTicketCountResult>() {
                    @Override
                    public void call(ReadTicketCountResult readTicketCountResult) {
                        expireCountView.setText(getString(R.string.mkz_expire_count, String.valueOf(readTicketCountResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        expireCountView.setText(getString(R.string.mkz_expire_count, "-"));
                    }
                });
    }

    private void setupTabs(View view) {
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The provider must be registered before setViewPager below, which builds the tabs through
        // it; each tab shows "-" until its count arrives.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View tabView = inflater.inflate(R.layout.tab_text_view, container, false);
                TextView tabTv = (TextView) tabView.findViewById(R.id.tab_tv);
                if (position == 0) {
                    notUsedCountView = tabTv;

                    notUsedCountView.setText(getString(R.string.mkz_not_used_count, "-"));
                } else if (position == 1) {
                    usedCountView = tabTv;

                    usedCountView.setText(getString(R.string.mkz_used_count, "-"));
                } else if (position == 2) {
                    expireCountView = tabTv;

                    expireCountView.setText(getString(R.string.mkz_expire_count, "-"));
                }

                return tabView;
            }
        });

        // Pages are ordered usable, used, expired, but the type codes passed are 0, 2, 1, so tab
        // position and type code differ for the last two pages.
        fragments = new ArrayList<>();
        MyDiscountTicketListFragment usableTicketFragment = MyDiscountTicketListFragment.newInstance(0);
        usableTicketFragment.setTicketTypeFragment(ticketTypeFragment);
        MyDiscountTicketListFragment usedTicketFragment = MyDiscountTicketListFragment.newInstance(2);
        usedTicketFragment.setTicketTypeFragment(ticketTypeFragment);
        MyDiscountTicketListFragment expiredTicketFragment = MyDiscountTicketListFragment.newInstance(1);
        expiredTicketFragment.setTicketTypeFragment(ticketTypeFragment);

        fragments.add(usableTicketFragment);
        fragments.add(usedTicketFragment);
        fragments.add(expiredTicketFragment);

        // The adapter is set before the tab layout is bound to the pager, and refreshTicketCounts
        // runs last, once the tab TextViews exist.
        viewPager.setAdapter(new DiscountTicketPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);
        tabLayout.setViewPager(viewPager);

        // An out-of-range index falls back to the first tab: with three pages, 5 or -1 becomes 0,
        // while 2 stays 2.
        tabIndex = tabIndex < 0 || tabIndex > fragments.size() -1 ? 0 : tabIndex;
        viewPager.setCurrentItem(tabIndex);

        refreshTicketCounts();
    }

    /**
     * Stores the starting tab in the arguments, where onCreate reads it back.
     */
    public static MyDiscountTicketFragment newInstance(int tabIndex) {
        MyDiscountTicketFragment fragment = new MyDiscountTicketFragment();
        Bundle args = new Bundle();
        args.putInt(tabIndexKey, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with EventBus before the uid check, so even after the early return there is a
     * registration for onDestroy to remove.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(tabIndexKey, 0);
        }
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        // Without a uid none of the requests can be made, so the hosting activity is closed.
        if(userManager.isUidEmpty()){
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; only a message with code 0 and text "4" triggers a recount,
     * and every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean){
        if(msgBean != null && msgBean.getCode() == 0){
            String flag = msgBean.getMsg();
            if(!flag.equals("4")){
                return;
            }
            refreshTicketCounts();
            LogUtils.debug("DataOpt", "优惠券刷新");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds the tabs once the content view exists, then sets the base fragment's state to 1.
        super.onViewCreated(view, savedInstanceState);
        setupTabs(view);
        setState(1);
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_ticket, container, false);
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Must be called before onViewCreated, because setupTabs passes this value to the three pages
     * only once.
     */
    public void setTicketTypeFragment(MyTicketTypeFragment ticketTypeFragment) {
        this.ticketTypeFragment = ticketTypeFragment;
    }

    /**
     * Serves the fixed list of page fragments built in setupTabs; an empty or null list yields
     * zero pages.
     */
    private class DiscountTicketPagerAdapter extends CachedFragmentPagerAdapter {

        private List<Fragment> fragments;

        DiscountTicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Left empty and without a call to super, so the base adapter's handling of pages that
         * leave the offscreen range is skipped.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
