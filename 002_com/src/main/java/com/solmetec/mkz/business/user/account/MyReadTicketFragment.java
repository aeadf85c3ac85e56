/*
 * Shows a user's read tickets as three swipeable tabs (not used, used, expired), and each tab
 * label carries a count fetched from the server. initViews connects the tab strip to a ViewPager
 * over three MyReadTicketListFragment pages. loadTicketCounts then sends three separate requests,
 * and their results land in the tab TextViews captured while the tab strip built its views. The
 * start tab comes from the "tab_index" argument read in onCreate, and the counts reload when a
 * matching EventBus message arrives. The parent MyTicketTypeFragment is handed to every list page
 * so each page can check whether the parent is shown.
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
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadTicketCountResult;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.network.ApiSubscriber;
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

public class MyReadTicketFragment extends BaseDetailFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private UserManager userManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private AtomicInteger counter = new AtomicInteger();
    /**
     * Captured by the custom tab provider when the tab strip builds tab 0; loadTicketCounts writes
     * into it, so it stays null until setViewPager has run.
     */
    private TextView notUsedCountView;
    private TextView usedCountView;
    private TextView expiredCountView;
    /**
     * Parent host passed on to every list page; it must be set before onViewCreated, because
     * initViews hands it to the pages there.
     */
    private MyTicketTypeFragment ticketTypeFragment;
    private static String tabIndexKey = "tab_index";
    /**
     * Requested start tab, read from the arguments in onCreate and clamped to the page range in
     * initViews.
     */
    private int tabIndex = 0;
    private List<Fragment> fragments;

    private void initViews(View view) {
        this.tabLayout = (SmartTabLayout) view.findViewById(R.id.stl_tab);
        this.viewPager = (ViewPager) view.findViewById(R.id.vp_content);
        // Tab 0 shows the not-used count, tab 1 the used count, tab 2 the expired count
        this.tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                View tabView = LayoutInflater.from(MyReadTicketFragment.this.getActivity()).inflate(R.layout.mkz_item_tab_content, viewGroup, false);
                TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
                if (i == 0) {
                    MyReadTicketFragment.this.notUsedCountView = textView;
                    // The "-" placeholder stays until the count request answers.
                    MyReadTicketFragment.this.notUsedCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_not_used_count, new Object[]{"-"}));
                } else if (i == 1) {
                    MyReadTicketFragment.this.usedCountView = textView;
                    MyReadTicketFragment.this.usedCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_used_count, new Object[]{"-"}));
                } else if (i == 2) {
                    MyReadTicketFragment.this.expiredCountView = textView;
                    MyReadTicketFragment.this.expiredCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_expire_count, new Object[]{"-"}));
                }
                return tabView;
            }
        });
        this.fragments = new ArrayList();
        // List type codes differ from tab positions: tab 1 uses type 2 (used) and tab 2 uses type
        // 1 (expired), which matches the label order set by the tab provider.
        MyReadTicketListFragment notUsedFragment = MyReadTicketListFragment.newInstance(0);
        notUsedFragment.setTicketTypeFragment(this.ticketTypeFragment);
        MyReadTicketListFragment usedFragment = MyReadTicketListFragment.newInstance(2);
        usedFragment.setTicketTypeFragment(this.ticketTypeFragment);
        MyReadTicketListFragment expiredFragment = MyReadTicketListFragment.newInstance(1);
        expiredFragment.setTicketTypeFragment(this.ticketTypeFragment);
        this.fragments.add(notUsedFragment);
        this.fragments.add(usedFragment);
        this.fragments.add(expiredFragment);
        this.viewPager.setAdapter(new RecordPagerAdapter(getChildFragmentManager(), this.fragments));
        this.viewPager.addOnPageChangeListener(this);
        // Binding the tab strip calls the tab provider once per page, and that fills the three
        // count TextViews; loadTicketCounts below depends on this order.
        this.tabLayout.setViewPager(this.viewPager);
        // Fall back to the first tab when the requested index is out of range
        int index = this.tabIndex;
        // For example, a tabIndex of 5 with three pages fails index > 2 and becomes 0, and -1
        // fails index < 0 and also becomes 0.
        if (index < 0 || index > this.fragments.size() - 1) {
            index = 0;
        }
        this.tabIndex = index;
        this.viewPager.setCurrentItem(this.tabIndex);
        loadTicketCounts();
    }

    /**
     * Stores the start tab under "tab_index" in the arguments, where onCreate reads it back.
     */
    public static MyReadTicketFragment newInstance(int index) {
        MyReadTicketFragment fragment = new MyReadTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(tabIndexKey, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Defaults to tab 0 when there are no arguments or the key is absent.
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(tabIndexKey, 0);
        }
        this.tabIndex = index;
        // Registered before super.onCreate and unregistered in onDestroy, so events reach this
        // fragment for its whole create-to-destroy span.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
        this.userManager = UserManager.getInstance();
        // Every count request sends the uid and sign, so the host activity is closed when no user
        // id is stored.
        if (this.userManager.isUidEmpty()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Message "3" signals that the read tickets changed
        if (eventBusMsgBean != null && eventBusMsgBean.getCode() == 0 && eventBusMsgBean.getMsg().equals("3")) {
            // Delivered on the main thread, so the reload can start here and its results can
            // update the tab views directly.
            loadTicketCounts();
            LogUtils.debug("DataOpt", "阅读券刷新");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initViews needs the layout inflated by createContentView to find the tab strip and the
        // pager.
        initViews(view);
        setState(1);
    }

    public void setTicketTypeFragment(MyTicketTypeFragment myTicketTypeFragment) {
        this.ticketTypeFragment = myTicketTypeFragment;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Pager adapter over the fixed list of three pages built in initViews.
     */
    private class RecordPagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        RecordPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            // Reports zero pages when ListUtils finds the list empty.
            return ListUtils.isNotEmpty(this.fragments) ? this.fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        /**
         * Empty override: the base adapter's destroyItem is never called, so whatever it would do
         * to remove a page is skipped.
         */
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f2, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    protected View createContentView(ViewGroup viewGroup) {
        // The layout must contain stl_tab and vp_content, which initViews looks up.
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_my_read_ticket, viewGroup, false);
    }

    @Override
    protected void onRetry() {
    }

    private void loadTicketCounts() {
        // There are three separate requests, one per tab. Each runs on the computation scheduler,
        // delivers on the main thread and is tied to the fragment through bindToLifecycle. Each
        // one touches only its own tab label, so one failing leaves the other two as they are.
        ComicApiClient.getInstance(getContext()).getCouponCount(this.userManager.getUid(), this.userManager.getSign()).compose(bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ReadTicketCountResult>() {
            @Override
            public void onError(Throwable e) {
                // On failure the label falls back to the "-" placeholder.
                MyReadTicketFragment.this.notUsedCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_not_used_count, new Object[]{"-"}));
            }

            @Override
            protected void onSuccess(ReadTicketCountResult readTicketCountResult) {
                // The server count fills the label format; for example, a count of 3 is formatted
                // into mkz_not_used_count as "3".
                MyReadTicketFragment.this.notUsedCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_not_used_count, new Object[]{String.valueOf(readTicketCountResult.getCount())}));
            }
        });
        // The used-ticket count feeds tab 1.
        ComicApiClient.getInstance(getContext()).getUsedReadCardCount(this.userManager.getUid(), this.userManager.getSign()).compose(bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ReadTicketCountResult>() {
            @Override
            public void onError(Throwable e) {
                MyReadTicketFragment.this.usedCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_used_count, new Object[]{"-"}));
            }

            @Override
            protected void onSuccess(ReadTicketCountResult readTicketCountResult) {
                MyReadTicketFragment.this.usedCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_used_count, new Object[]{String.valueOf(readTicketCountResult.getCount())}));
            }
        });
        // The expired-ticket count feeds tab 2.
        ComicApiClient.getInstance(getContext()).getExpiredReadCardCount(this.userManager.getUid(), this.userManager.getSign()).compose(bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ReadTicketCountResult>() {
            @Override
            public void onError(Throwable e) {
                MyReadTicketFragment.this.expiredCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_expire_count, new Object[]{"-"}));
            }

            @Override
            protected void onSuccess(ReadTicketCountResult readTicketCountResult) {
                MyReadTicketFragment.this.expiredCountView.setText(MyReadTicketFragment.this.getString(R.string.mkz_expire_count, new Object[]{String.valueOf(readTicketCountResult.getCount())}));
            }
        });
    }
}
