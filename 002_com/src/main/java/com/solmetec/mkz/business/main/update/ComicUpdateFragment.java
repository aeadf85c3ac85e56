/*
 * Shows two pages of ComicUpdateListFragment, recent and today, in a ViewPager driven by a
 * SmartTabLayout whose custom tab backgrounds follow the selected page. The weekday is read into
 * weekDay when the view is made, on a system date change and on a week change callback, and is
 * pushed to the page being shown. Read-bottom adverts are fetched after the view is made and on an
 * EventBus message, then filtered and queued into the page named by each advert's x coordinate.
 * Afterwards every page rebuilds its list. onCreateView must create tabTitles before onViewCreated
 * fills it and builds the pages.
 */
package com.solmetec.mkz.business.main.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicUpdateFragment extends BaseRxFragment implements View.OnClickListener,ViewPager.OnPageChangeListener, ComicUpdateListFragment.WeekChangeListener{

    private SmartTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Created in onCreateView and refilled by initTabTitles; it holds two titles, one for each
     * page.
     */
    private List<String> tabTitles;

    /**
     * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
     */
    private int weekDay;

    /**
     * One list fragment per tab, in tab order. The same list object is given to
     * UpdatePagerAdapter, which replaces entries with the instances it actually attaches.
     */
    private List<ComicUpdateListFragment> listFragments;

    private BroadcastReceiver dateReceiver;
    private int spaceHeight;
    private TextView recentTab;

    private TextView todayTab;

    /**
     * Tab text views in the order the tab provider creates them, 0 for recent and 1 for today;
     * onPageSelected and the tab click reporter index into this list.
     */
    List<View> tabViews = new ArrayList<>();

    public ComicUpdateFragment() {

    }

    private void refreshAds(){
        fetchAdsIfAllowed();
    }

    /**
     * Skips the ad request when DeviceInfo.appKey equals "samsung"; otherwise requests adverts
     * without using the cache.
     */
    private void fetchAdsIfAllowed() {
        if (StringUtils2.isNotEmpty(DeviceInfo.appKey) && "samsung".equals(DeviceInfo.appKey)) {
            return;
        }
        fetchAds(false);
    }

    /**
     * Re-reads today's weekday and rebuilds the two fixed titles; clearing first keeps repeated
     * calls from the date receiver or onWeekChanged from growing the list.
     */
    private void initTabTitles() {
        weekDay = TimeUtils.getNowCalendar().get(Calendar.DAY_OF_WEEK);

        tabTitles.clear();
        tabTitles.add("最近更新");
        tabTitles.add("今日更新");

    }

    /**
     * Installs a provider that inflates one custom view per page and records its text view in
     * tabViews. The recent tab starts with the selected background and the today tab with the
     * unselected one, matching page 0 before the delayed switch to page 1.
     */
    private void initTabView() {
        tabViews.clear();
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_custom_tab_view, container, false);
                TextView tv = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.tab_tv);
                tv.setText(tabTitles.get(position));
                if (position == 0) {
                    recentTab = tv;
                    recentTab.setText("最近更新");
                    tabViews.add(recentTab);
                    recentTab.setBackgroundResource(R.drawable.update_tab_bg_left_selected);
                } else {
                    todayTab = tv;
                    todayTab.setText("今日更新");
                    tabViews.add(todayTab);
                    todayTab.setBackgroundResource(R.drawable.update_tab_bg_right_unselect);
                }
                return view;
            }
        });
    }

    /**
     * Example: weekDay 4 (Wednesday), position 1 gives 5+1+4 = 10, then 10%7 = 3. With position 0 or
     * 1 and weekDay 1..7, the result always stays within 0..6, a valid arrayWeeks index.
     */
    private int getWeekdayIndex(int position) {
        int index = 5 + position + weekDay;
        return index%7;
    }

    /**
     * spaceHeight goes into the arguments; onCreate reads it back and onCreateView applies it as
     * top padding.
     */
    public static ComicUpdateFragment newInstance(int spaceHeight) {
        ComicUpdateFragment fragment = new ComicUpdateFragment();
        Bundle args = new Bundle();
        args.putInt("arg_space_height",spaceHeight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the current weekDay to the list fragment at position, when the adapter can return a
     * cached fragment there.
     */
    private void refreshPageFragment(int position) {
        if (viewPager.getAdapter() instanceof CachedFragmentPagerAdapter) {
            Fragment fragment = ((CachedFragmentPagerAdapter) viewPager.getAdapter()).getFragment(position);
            if (fragment instanceof ComicUpdateListFragment) {
                ((ComicUpdateListFragment) fragment).setWeekIndex(weekDay);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    
    UserManager userManager;

    /**
     * Registers for EventBus messages and for the system date-change broadcast; onDestroy
     * unregisters both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        dateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {

                    // tabTitles exists only after onCreateView, so a broadcast that arrives while
                    // there is no view is ignored; otherwise the weekday is re-read and given to
                    // the page on screen.
                    if (getView() == null) {
                        return;
                    }
                    initTabTitles();
                    if (viewPager != null && viewPager.getAdapter() instanceof CachedFragmentPagerAdapter) {
                        Fragment fragment = ((CachedFragmentPagerAdapter) viewPager.getAdapter()).getFragment(viewPager.getCurrentItem());
                        if (fragment instanceof ComicUpdateListFragment) {
                            ((ComicUpdateListFragment) fragment).setWeekIndex(weekDay);
                        }
                    }
                }
            }
        };

        if(getArguments() != null){
            spaceHeight = getArguments().getInt("arg_space_height");
        }

        getContext().registerReceiver(dateReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tab_home, container, false);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tl_tabs);
        tabTitles = new ArrayList<>();
        // Shifts the content down by the height passed to newInstance, or by 0 when no arguments
        // were given.
        view.setPadding(0,spaceHeight,0,0);
        return view;
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
        getContext().unregisterReceiver(dateReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean){
        // Only message code 2 starts a new ad fetch; null messages and other codes are ignored.
        if(eventBusMsgBean != null && eventBusMsgBean.getCode() == 2){
            refreshAds();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        refreshPageFragment(position);
        // The labels run Sunday first, in Calendar order. With getWeekdayIndex, page 1 maps to
        // today's label and page 0 to yesterday's; at weekDay 1, page 1 gives index 0.
        String[] arrayWeeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        RecordUserBehavior.getInstance().recordPairEvent(arrayWeeks[getWeekdayIndex(position)], "homeUpdate");
        // Swaps the selected and unselected backgrounds between the two tabs, using index 0 and
        // index 1 of tabViews.
        if (ListUtils.isNotEmpty(tabViews)) {
            if (position == 0) {
                tabViews.get(0).setBackgroundResource(R.drawable.update_tab_bg_left_selected);
                tabViews.get(1).setBackgroundResource(R.drawable.update_tab_bg_right_unselect);
            } else {
                tabViews.get(0).setBackgroundResource(R.drawable.update_tab_bg_left_unselect);
                tabViews.get(1).setBackgroundResource(R.drawable.update_tab_bg_right_selected);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabTitles();
        initTabView();
        // Builds one list fragment per title, each given its page index, the weekday and its
        // title, plus a page id made of the class name and the index.
        if (ListUtils.isNotEmpty(tabTitles)) {
            listFragments = new ArrayList<>();
            for (int i = 0; i < tabTitles.size(); i++) {
                BaseRxFragment comicUpdateListFragment = ComicUpdateListFragment.newInstance(i, weekDay, tabTitles.get(i));
                comicUpdateListFragment.setPageId(ComicUpdateListFragment.class.getName() + "_" + i);
                listFragments.add((ComicUpdateListFragment) comicUpdateListFragment);
            }
        }

        viewPager = (ViewPager) view.findViewById(R.id.vp_content);

        // getChildFragmentManager ties the pages' fragment transactions to this fragment.
        viewPager.setAdapter(new UpdatePagerAdapter(getChildFragmentManager(),listFragments));
        viewPager.addOnPageChangeListener(this);
        // Moves to page 1, the today page, 200 ms later, posted on the pager so it runs on the
        // main thread; page 0 is current until then.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        },200);

        if (tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager);
        }

        userManager = UserManager.getInstance();
        // Adverts are fetched unless the user is logged in and the fund info reports
        // isPuirfyUseBeanTypeAvailable(2) as true.
        if(!(UserManager.isLogin() && userManager.getFundInfo() != null && userManager.getFundInfo().isPuirfyUseBeanTypeAvailable(2))){
            fetchAdsIfAllowed();
        }

        // Tapping a tab sets that page as this fragment's page id, forces its list to refresh, and
        // reports the click with the tab view, title, version code and position.
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                setPageId(ComicUpdateListFragment.class.getName() + "_" + position);
                listFragments.get(position).refreshList(true);
                UmengEventReporter.getInstance().reportHomepageClickIndexed(tabViews.get(position), tabTitles.get(position), DeviceInfo.versionCode, ComicUpdateFragment.class, position);
            }
        });
    }



    @Override
    public void onWeekChanged(int weekIndex,int weekDay) {
        if(this.weekDay != weekDay){
            initTabTitles();
        }
    }

    /**
     * useCache chooses between the default cache key and "no-control" as the request's cache
     * control; every call in this class passes false. The request runs on a computation thread,
     * results arrive on the main thread, and bindToLifecycle ties the subscription to this
     * fragment's lifecycle.
     */
    private void fetchAds(final boolean useCache) {
        String cacheControl = useCache ? CacheControls.defaultCacheKey : "no-control";
        ComicApiClient.getInstance(getContext()).getReadBottomAdverts(cacheControl)
                .compose(this.<List<ReadAdvert>>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ReadAdvert>>() {
                    @Override
                    public void call(List<ReadAdvert> readAdverts) {
                        // removeCollectedBeans is called on every page only when at least one
                        // advert arrived, before any new advert bean is queued.
                        if (ListUtils.isNotEmpty(readAdverts)) {
                            for (ComicUpdateListFragment listFragment : listFragments) {
                                listFragment.removeCollectedBeans();
                            }
                            for (int i = 0; i < readAdverts.size(); i++) {
                                ComicBean comicBean = new ComicBean();
                                comicBean.setReadAdvert(readAdverts.get(i));
                                comicBean.setAdvert(true);
                                int position = comicBean.getCoordinateX();
                                int index = comicBean.getCoordinateY();
                                //广告过滤判断
                                if (AdvertFilter.getInstance().isAdvertVisible(comicBean.getReadAdvert(), "2") && (position >= 1 && ListUtils.isNotEmpty(listFragments) && (position <= listFragments.size())) && (index >= 0)) {
                                    listFragments.get(position-1).addPendingBean(comicBean);
                                }
                            }
                        }
                        // After a successful response, even an empty one, every page rebuilds with
                        // true; when the request fails, every page rebuilds with false.
                        for (ComicUpdateListFragment listFragment : listFragments) {
                            listFragment.applySortedList(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        for (ComicUpdateListFragment listFragment : listFragments) {
                            listFragment.applySortedList(false);
                        }
                    }
                });
    }

    /**
     * instantiateItem writes back whatever fragment the base adapter returns, which after a
     * restore may differ from the one created in onViewCreated. listFragments, the same list
     * object, therefore holds the attached instances that fetchAds and tab clicks work on.
     */
    private class UpdatePagerAdapter extends CachedFragmentPagerAdapter{

        private List<ComicUpdateListFragment> fragments;

        UpdatePagerAdapter(FragmentManager fm,List<ComicUpdateListFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Zero pages when the list is null or empty.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof ComicUpdateListFragment) {
                fragments.set(position, (ComicUpdateListFragment) item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //实现fragment保存缓存，不销毁
        }
    }

}
