/*
 * Hosts three tabbed lists of purify tickets, with a count in each tab title and a banner showing
 * when the current purify use expires. initViews builds the tabs and pager once the view exists,
 * then fires the count requests and resolves the expiry, either from the fund info cached in
 * UserManager or by asking UserManager to refresh it. Later updates arrive through three channels:
 * UserManager's event subject on event 10, the static ticketEventSubject on 1001, and EventBus
 * messages with code 0 and message "6". onCreate must run before initViews, since it sets
 * userManager and tabIndex.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.CountResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPurifyTicketFragment extends BaseDetailFragment implements ViewPager.OnPageChangeListener {

    /**
     * Static, so any code can post to it; each instance listens from onCreate until DESTROY, and
     * only 1001 has an effect.
     */
    public static final PublishSubject<Integer> ticketEventSubject = PublishSubject.create();

    /**
     * Bundle key for the tab that opens first.
     */
    private static String tabIndexKey = "tab_index";

    /**
     * Expiry banner, shown by createContentView and hidden again by showExpireTime when no future
     * expiry is known.
     */
    private FrameLayout expireLayout;

    private TextView expireText;

    /**
     * Tab title views captured as the tab provider builds them; they stay null until setViewPager
     * creates the tabs, so refreshCounts must not run earlier.
     */
    private TextView unusedCountText;
    private TextView usedCountText;
    private TextView expiredCountText;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Passed to each child list so its onVisible can check whether this outer host is the visible
     * tab.
     */
    private MyTicketTypeFragment ticketTypeFragment;
    /**
     * Pages in pager order: unused (type 0), used (type 2), expired (type 1).
     */
    private List<Fragment> pageFragments;

    private UserManager userManager;
    /**
     * Tab to open first, taken from the arguments and clamped in initViews.
     */
    private int tabIndex = 0;
    private AtomicInteger stopRefreshCount = new AtomicInteger();

    private void initViews(View view) {
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tl_ticketty_tab);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ticketty_page);

        // Each tab's title view is kept by position, and the count shows "-" until its request
        // answers; a position above 2 gets a tab whose text is never set.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_item_ticketty_tab, container, false);
                TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
                if (position == 0) {
                    unusedCountText = textView;
                    unusedCountText.setText(getString(R.string.mkz_not_used_count, "-"));
                } else if (position == 1) {
                    usedCountText = textView;
                    usedCountText.setText(getString(R.string.mkz_used_count, "-"));
                } else if (position == 2) {
                    expiredCountText = textView;
                    expiredCountText.setText(getString(R.string.mkz_expire_count, "-"));
                }
                return tabView;
            }
        });
        pageFragments = new ArrayList<>();
        // Page position and ticket type differ: page 1 holds type 2 and page 2 holds type 1,
        // matching the list fragment's used and expired codes.
        MyPurifyTicketListFragment unusedFragment = MyPurifyTicketListFragment.newInstance(0);
        unusedFragment.setTicketTypeFragment(ticketTypeFragment);
        MyPurifyTicketListFragment usedFragment = MyPurifyTicketListFragment.newInstance(2);
        usedFragment.setTicketTypeFragment(ticketTypeFragment);
        MyPurifyTicketListFragment expiredFragment = MyPurifyTicketListFragment.newInstance(1);
        expiredFragment.setTicketTypeFragment(ticketTypeFragment);
        pageFragments.add(unusedFragment);
        pageFragments.add(usedFragment);
        pageFragments.add(expiredFragment);
        MyPurifyTicketFragment.PurifyTicketPagerAdapter pagerAdapter = new MyPurifyTicketFragment.PurifyTicketPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // setViewPager makes the tab provider create the tab views, which fills the three count
        // fields.
        tabLayout.setViewPager(viewPager);

        // An out-of-range index falls back to the first tab. With three pages, -1 or 5 become 0
        // while 2 stays 2.
        tabIndex = tabIndex >= 0 && tabIndex <= pageFragments.size() - 1 ? tabIndex : 0;
        viewPager.setCurrentItem(tabIndex);

        // Runs only here because the count TextViews exist only after setViewPager.
        refreshCounts();
        refreshExpireTime();
        // Bound to DESTROY_VIEW because the handler touches views of this hierarchy. Event 10
        // finishes the activity when the uid has become empty; otherwise it redraws the banner
        // from the latest fund info when that info is present.
        UserManager.getInstance().getEventSubject().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer event) {
                        switch (event) {
                            case 10: {
                                if (userManager.isUidEmpty()) {
                                    getActivity().finish();
                                } else {
                                    if (userManager.getFundInfo() != null){
                                        showExpireTime(userManager.getFundInfo().getPurifyUseBean());
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onRetry() {

    }

    /**
     * Only the starting tab index goes into the arguments; onCreate reads it back with 0 as the
     * default.
     */
    public static MyPurifyTicketFragment newInstance(int tabIndex) {
        MyPurifyTicketFragment fragment = new MyPurifyTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(tabIndexKey, tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fires three independent requests, each setting one tab title to its count, or back to "-" on
     * error. They are bound to the lifecycle and observed on the main thread, so the TextViews are
     * only touched there. The first result fills the unused tab, the second the used tab and the
     * third the expired tab. Calling this before initViews would find the TextViews still null.
     */
    public void refreshCounts() {
        ComicApiClient.getInstance(getContext()).getCreateCount(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountResult>() {
                    @Override
                    public void call(CountResult countResult) {
                        unusedCountText.setText(getString(R.string.mkz_not_used_count, String.valueOf(countResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        unusedCountText.setText(getString(R.string.mkz_not_used_count, "-"));
                    }
                });
        ComicApiClient.getInstance(getContext()).getInviteCount(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountResult>() {
                    @Override
                    public void call(CountResult countResult) {
                        usedCountText.setText(getString(R.string.mkz_used_count, String.valueOf(countResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        usedCountText.setText(getString(R.string.mkz_used_count, "-"));
                    }
                });

        ComicApiClient.getInstance(getContext()).getFeedbackUnreadCount(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountResult>() {
                    @Override
                    public void call(CountResult countResult) {
                        expiredCountText.setText(getString(R.string.mkz_expire_count, String.valueOf(countResult.getCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        expiredCountText.setText(getString(R.string.mkz_expire_count, "-"));
                    }
                });
    }

    /**
     * Uses the cached fund info only when use_time, in seconds, times 1000 is still later than
     * now; the L suffix keeps that product in long. Otherwise it asks UserManager to refresh
     * purify use and leaves the banner as it is. Example: use_time 2000 gives 2,000,000 ms, long
     * past, so the refresh path runs.
     */
    public void refreshExpireTime() {
        if (userManager.getFundInfo() != null && userManager.getFundInfo().getPurifyUseBean() != null &&
                userManager.getFundInfo().getPurifyUseBean().getUse_time() * 1000L > System.currentTimeMillis())
            showExpireTime(userManager.getFundInfo().getPurifyUseBean());
        else
            userManager.refreshPurifyUse(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tab index is read before super.onCreate, and a missing key gives 0.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(tabIndexKey, 0);
        }
        // Registered here and unregistered in onDestroy, so onMainEvent can run for the fragment's
        // whole created life.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The 1001 signal refreshes both the tab counts and the expiry banner; other values are
        // ignored and errors are swallowed.
        ticketEventSubject
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case 1001:
                                refreshCounts();
                                refreshExpireTime();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // Set after the subscriptions but before any view exists, and initViews and refreshCounts
        // rely on it. An empty uid finishes the host activity.
        userManager = UserManager.getInstance();
        if (userManager.isUidEmpty()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean messageBean) {
        if (messageBean != null) {
            // Only code 0 with message "6" triggers a refresh, and it updates the counts but not
            // the expiry banner.
            if (messageBean.getCode() == 0 && messageBean.getMsg().equals("6")) {
                refreshCounts();
                LogUtils.debug("DataOpt", "净化卡刷新");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews looks up views from the content layout, so it runs after the base class's
        // onViewCreated.
        initViews(view);
        setState(1);
    }

    @Override
    protected View createContentView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_ticketty, container, false);
        expireLayout = (FrameLayout) view.findViewById(R.id.fl_expire_layout);
        // The banner starts visible; showExpireTime hides it when no future expiry is known.
        expireLayout.setVisibility(View.VISIBLE);
        expireText = (TextView) view.findViewById(R.id.tv_expire_time);
        return view;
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

    public void setTicketTypeFragment(MyTicketTypeFragment fragment) {
        this.ticketTypeFragment = fragment;
    }

    /**
     * Pager adapter over the fixed page list; getCount returns 0 when ListUtils.isNotEmpty reports
     * the list empty.
     */
    private class PurifyTicketPagerAdapter extends CachedFragmentPagerAdapter {

        private List<Fragment> fragments;

        PurifyTicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
         * Overridden with an empty body, so the base adapter's destroyItem never runs for pages
         * that leave the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Shows the banner only for a future expiry, formatting the seconds-based use_time as
     * year.month.day hour:minute in the device's default time zone and locale. A null bean or a
     * past time hides the banner and clears its text.
     */
    private void showExpireTime(PurifyUseBean bean) {
        if (bean != null && bean.getUse_time() * 1000L > System.currentTimeMillis()) {
            expireLayout.setVisibility(View.VISIBLE);
            Date date = new Date(bean.getUse_time() * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String str = simpleDateFormat.format(date);
            expireText.setText(str);
        } else {
            expireLayout.setVisibility(View.GONE);
            expireText.setText("");
        }
    }
}
