/*
 * Shows the user's limit tickets as three swipeable tabs, each a MyLimitTicketListFragment, with a
 * count in every tab title, built the same way as the discount ticket screen. onCreate reads the
 * starting tab, subscribes to the shared refreshSubject and closes the activity when no uid is
 * stored. onViewCreated builds the tabs and calls refreshTicketCounts, which sends three
 * independent count requests. The counts refresh again when refreshSubject emits 1001 or when an
 * EventBus message with code 0 and text "5" arrives.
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
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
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
 * 我的限免卡
 */

public class MyLimitTicketFragment extends BaseDetailFragment implements ViewPager.OnPageChangeListener {
    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the requested tab to
     * arrive.
     */
    private static String tabIndexKey = "tab_index";
    /**
     * Static, so every instance shares one subject: emitting 1001 makes each instance still
     * subscribed refresh its counts, and other values are ignored.
     */
    public static final PublishSubject<Integer> refreshSubject = PublishSubject.create();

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
     * Outer fragment handed on to each list page; it reaches the pages only if set before
     * setupTabs runs.
     */
    private MyTicketTypeFragment ticketTypeFragment;

    public MyLimitTicketFragment() {
        new AtomicInteger();
    }

    /**
     * Public, so other code can call it, but the tab TextViews its callbacks write into exist only
     * after setupTabs has run. Each request is bound to the lifecycle, runs on the computation
     * scheduler and reports on the main thread, and a failure leaves only its own tab showing "-".
     */
    public void refreshTicketCounts(){
        // This count fills the first tab, which lists the unused tickets.
        ComicApiClient.getInstance(getContext()).getAdvanceTicketCount(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReadTicketCountResult>() {
                    @Override
                    public void call(ReadTicketCountResult readTicketCountResult) {
                        notUsedCountView.setText(getString(R.string.mkz_not_used_count, String.valueOf(readTicketCountResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        notUsedCountView.setText(getString(R.string.mkz_not_used_count, "-"));
                    }
                });

        // This count fills the second tab, which lists the used tickets.
        ComicApiClient.getInstance(getContext()).getUsedLimitTicketCount(userManager.getUid(), userManager.getSign())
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
        ComicApiClient.getInstance(getContext()).getLimitTicketCount(userManager.getUid(), userManager.getSign())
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
        MyLimitTicketListFragment usableTicketFragment = MyLimitTicketListFragment.newInstance(0);
        usableTicketFragment.setTicketTypeFragment(ticketTypeFragment);
        MyLimitTicketListFragment usedTicketFragment = MyLimitTicketListFragment.newInstance(2);
        usedTicketFragment.setTicketTypeFragment(ticketTypeFragment);
        MyLimitTicketListFragment expiredTicketFragment = MyLimitTicketListFragment.newInstance(1);
        expiredTicketFragment.setTicketTypeFragment(ticketTypeFragment);

        fragments.add(usableTicketFragment);
        fragments.add(usedTicketFragment);
        fragments.add(expiredTicketFragment);

        // The adapter is set before the tab layout is bound to the pager, and refreshTicketCounts
        // runs last, once the tab TextViews exist.
        viewPager.setAdapter(new LimitTicketPagerAdapter(getChildFragmentManager(), fragments));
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
    public static MyLimitTicketFragment newInstance(int tabIndex) {
        MyLimitTicketFragment fragment = new MyLimitTicketFragment();
        Bundle args = new Bundle();
        args.putInt(tabIndexKey, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(tabIndexKey, 0);
        }
        // Registers with EventBus before the uid check, so even after the early return there is a
        // registration for onDestroy to remove.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The subscription lasts until this fragment's DESTROY event, so a destroyed instance
        // stops reacting; the error handler is empty, so an error from the subject has no visible
        // effect here.
        refreshSubject.compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer msgCode) {
                // The Integer is unboxed for the comparison, and 1001 is the only code handled.
                if(msgCode == 1001){
                    refreshTicketCounts();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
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
     * Delivered on the main thread; only a message with code 0 and text "5" triggers a recount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean){
        if(msgBean != null && msgBean.getCode() == 0){
            String flag = msgBean.getMsg();
            if(!flag.equals("5")){
                return;
            }
            refreshTicketCounts();
            LogUtils.debug("DataOpt", "限免券刷新");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tabs once the content view exists, then sets the base fragment's state to 1.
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
    private class LimitTicketPagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        LimitTicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
