/*
 * Shows the user's account records as fourteen swipeable pages under a horizontal tab strip.
 * onViewCreated builds the tab titles and a RecordPagerAdapter whose getItem positions line up
 * with those titles, then opens the page given by the tab index from the arguments. Tab clicks and
 * page swipes both go through selectTab, which keeps the tab highlight, the pager and the strip's
 * scroll position in step. A subscription to UserManager's event stream, set up in onCreate and
 * kept until destroy, asks the adapter to refresh all or some of its record pages.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.OnTabScrollListener;
import rx.functions.Action1;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户记录
 */

public class MyAccountRecordFragment extends BaseDetailFragment implements ViewPager.OnPageChangeListener, OnTabScrollListener {

    private UserManager userManager;

    private ViewPager viewPager;

    RecyclerView tabRecyclerView;

    PageSelectAdapter tabAdapter;

    private View statusBarPlaceholder;

    /** 定位到指定的页码，如果->0为第一页金币 -> 1 为第二页VIP */
    private int tabIndex;

    private RecordPagerAdapter pagerAdapter;


    /**
     * The index goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment; onCreate reads it back.
     */
    public static MyAccountRecordFragment newInstance(int tabIndex) {
        MyAccountRecordFragment fragment = new MyAccountRecordFragment();
        Bundle arg = new Bundle();
        arg.putInt("args_tab_index", tabIndex);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        if (null != getArguments()) {
            tabIndex = getArguments().getInt("args_tab_index", 0);
        }

        //监听用户改变
        UserManager.getInstance().getEventSubject()
                .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Events keep arriving until the fragment is destroyed. Code 1 refreshes
                        // every page, 4 refreshes page 0, 5 refreshes pages 1 and 2, and any other
                        // code is ignored.
                        if (integer == 1) {
                            refreshRecordLists();
                        } else if (integer == 4) {
                            // pagerAdapter is created only in onViewCreated, so an event that
                            // arrives before the view exists does nothing.
                            if (null != pagerAdapter) {
                                pagerAdapter.refreshPage(0);
                            }
                        } else if (integer == 5) {
                            if (null != pagerAdapter) {
                                pagerAdapter.refreshPage(1);
                                pagerAdapter.refreshPage(2);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Used for event 1. It also does nothing until the adapter has been created.
     */
    private void refreshRecordLists(){
        if (null != pagerAdapter){
            pagerAdapter.refreshAll();
        }
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_my_account, container, false);
    }

    /**
     * This list is cleared before it is filled in onViewCreated, so building the view again does
     * not duplicate titles. Its order must match the positions in RecordPagerAdapter.getItem, and
     * its size must match getCount (14).
     */
    List<String> tabTitles = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar height is applied below as top padding on the placeholder, which pushes
        // the header under the system bar; the placeholder's other paddings are kept.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
        //记录进入时间
        if(UserManager.isLogin()) {
            // The entry time is stored only for a logged-in user, under a key formed by the user
            // id followed by "myaccount_time". For example, user id 42 gives the key
            // "42myaccount_time".
            SpDataUtils.putAsync(AccountUtils.getUserId()+"myaccount_time", System.currentTimeMillis());
        }
        //调整状态栏位置的占位
        statusBarPlaceholder = view.findViewById(R.id.status_bar_placeholder);
        statusBarPlaceholder.setPadding(statusBarPlaceholder.getPaddingLeft(), statusBarHeight, statusBarPlaceholder.getPaddingRight(), statusBarPlaceholder.getPaddingBottom());

        // Back closes the whole host activity, not just this fragment.
        view.findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // This value is handed to RecordPagerAdapter, which passes it as the first argument to
        // every page it creates.
        int heightSize = getResources().getDimensionPixelOffset(R.dimen.mkz_17);
        getResources().getDimensionPixelOffset(R.dimen.mkz_17);
        tabRecyclerView = (RecyclerView) view.findViewById(R.id.rvPageSelect);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabTitles.clear();
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_account_tab_gold));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_account_tab_vip));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_star_coin));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_account_tab_read_ticket));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_integral));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_account_tab_ticket));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_ticket_type_discount));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_ticket_type_limit));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_ticket_type_purify));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_advance_ticket));

        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_knight_card));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_duke_card));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_king_card));
        tabTitles.add(getString(com.aliyun.svideo.common.R.string.mkz_luck));
        // A tap on a tab reports its index through update, which runs the same selectTab path as a
        // swipe.
        tabAdapter = new PageSelectAdapter(getActivity(), tabTitles, 2, 0, new PageSelectAdapter.OnPageSelectListener() {
            @Override
            public void update(int viewPage) {
                selectTab(viewPage);
            }
        });
        tabRecyclerView.setAdapter(tabAdapter);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new RecordPagerAdapter(getChildFragmentManager(), heightSize);
        viewPager.setAdapter(pagerAdapter);

        // The page-change listener is already registered at this point. For a non-zero index, this
        // jump can trigger onPageSelected. When the index is 0, the pager is already there and no
        // page change is reported, so the explicit selectTab below is what highlights the first
        // tab.
        viewPager.setCurrentItem(tabIndex);
        selectTab(tabIndex);

        setState(1);
    }

    /**
     * The highlight is set first. The pager is moved only if it is not already on pos, so a call
     * that came from onPageSelected does not move the pager again. Then the strip scrolls to
     * whatever page the tab adapter now reports as selected.
     */
    private void selectTab(int pos){
        tabAdapter.setSelected(pos);
        if(viewPager.getCurrentItem() != pos) {
            viewPager.setCurrentItem(pos);
        }
        int page = tabAdapter.getSelectedPage();
        tabRecyclerView.smoothScrollToPosition(page);
    }


    @Override
    protected void onRetry() {

    }

    @Override
    public void onTabScrolled(int first, int second) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A swipe ends here and updates the tab strip to match the new page.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Page i of the pager is built by getItem(i). The refresh methods reach already-created pages
     * through getFragment and act only on BaseRecordListFragment instances.
     */
    private static final class RecordPagerAdapter extends CachedFragmentPagerAdapter {

        /**
         * This value is passed unchanged as the first argument of every page's newInstance call.
         */
        private int accountId;

        public RecordPagerAdapter(FragmentManager fm, int accountId) {
            super(fm);
            this.accountId = accountId;
        }


        /** 刷新所有页面*/
        void refreshAll(){
            // All 14 positions are checked. A position with no fragment yet (null) or with a
            // fragment of another type fails the instanceof test and is skipped.
            for (int index = 0; index < getCount(); index++){
                Fragment fragment = getFragment(index);
                if (fragment instanceof BaseRecordListFragment){
                    ((BaseRecordListFragment)fragment).refreshPageWithIndicator();
                }
            }
        }

        /** 刷新指定的index page*/
        void refreshPage(int index){
            // Like refreshAll, but for one position; a page that has not been created is left
            // alone.
            Fragment fragment = getFragment(index);
            if (fragment instanceof BaseRecordListFragment){
                ((BaseRecordListFragment)fragment).refreshPageWithIndicator();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page also receives its own position as its last argument. Positions 10 to 12
            // all use MyNobleRecordFragment, with a type of 1, 2 or 3, so position 11 gives type 2
            // and index 11. Every position not matched here, including 13, falls through to the
            // luck page.
            if (position == 0) {
                return GoldRecordListFragment.newInstance(accountId, 0);
            } else if (position == 1) {
                return VipRecordListFragment.newInstance(accountId, 1);
            } else if (position == 2) {
                return MyDiamondRecordFragment.newInstance(accountId, 2);
            }else if (position == 3) {
                return ReadTicketListFragment.newInstance(accountId, 3);
            } else if (position == 4) {
                return IntegralListFragment.newInstance(accountId, 4);
            }else if (position == 5) {
                return MonthTicketRecordListFragment.newInstance(accountId, 5);
            } else if (position == 6) {
                return MyDiscountRecordFragment.newInstance(accountId, 6);
            }else if (position == 7) {
                return MyLimitRecordFragment.newInstance(accountId, 7);
            }else if (position == 8) {
                return MyPurifyRecordFragment.newInstance(accountId, 8);
            }else if (position == 9) {
                return AdvanceTicketAllRecordListFragment.newInstance(accountId, 9);
            } else if (position == 10){
                return MyNobleRecordFragment.newInstance(accountId,1,10);
            }else if(position == 11){
                return  MyNobleRecordFragment.newInstance(accountId,2,11);
            }else if (position == 12){
                return MyNobleRecordFragment.newInstance(accountId,3,12);
            }
            return MyLuckRecordFragment.newInstance(accountId, 13);

        }

        /**
         * Because this override is empty, pages are never removed when the pager drops them, so a
         * page scrolled far away can still be found by the refresh methods.
         */
        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object object) {
            /** 不调用父类，保留已创建的fragment*/
        }

        @Override
        public int getCount() {
            // This must equal the number of titles added in onViewCreated (10 plus 4), or the tabs
            // and pages fall out of step.
            return 14;
        }
    }
}
