/*
 * Shows category tabs above a ViewPager that holds one comic list fragment per tab, and lets the
 * user switch sorting, edit the tabs or open search. After the views are bound, loadTabs fetches
 * the full tab set into the static cachedTabs, or falls back to the stored copy on error.
 * fetchTabs then fetches the configured tabs on first launch, and refreshTabList builds the user's
 * tab list from storage and picks the selected tab. buildTabs or rebuildTabs then recreates every
 * tab, fragment and adapter from tabList. Page changes are reported in pairs through
 * recordPageClick, and an edited list from the edit screen comes back through onActivityResult.
 */
package com.solmetec.mkz.business.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.GsonUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.common.utils.CategoryTabs;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 分类一级界面
 */

public class CategoryFragmentBeifen extends BaseRxFragment implements CategoryComicListFragmentBeifen.ParentScrollListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * 当前tab
     ***/
    private CategoryTabBean tabInfo;
    /**
     * Full set of available tabs from the server or the stored copy. Being static, it is shared by
     * every instance and outlives the fragment; refreshTabList uses it to filter the user's saved
     * tabs.
     */
    public static List<CategoryTabBean> cachedTabs = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout searchLayout;
    private LinearLayout editTabsLayout;
    private RadioButton hotRadio;
    private RadioButton newRadio;

    private TabPagerAdapter tabPagerAdapter;
    /**
     * Rebuilt in step with tabList, so index i always holds the page for tabList.get(i). The
     * adapter is given this same list object.
     */
    List<CategoryComicListFragmentBeifen> comicFragments = new ArrayList<>();
    //数据
    private String currentTabName = "";
    private String sortType = "1";//1热门；2最新
    /**
     * Code of the page last selected, sent as the "from" page when the next page change is
     * recorded.
     */
    private String currentTabCode = "";
    /**
     * Starts true so the first onPageSelected after a build is not recorded as a user page change.
     */
    private boolean skipRecord = true;
    /**
     * Tabs actually shown, in display order. The isSeleted flag on each entry marks the chosen tab
     * that getSelectedTabIndex reads.
     */
    private List<CategoryTabBean> tabList = new ArrayList<>();

    public CategoryFragmentBeifen() {

    }


    /**
     * Pages are read straight from the shared lists, so the adapter is replaced, not updated,
     * whenever the tabs are rebuilt.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        List<CategoryTabBean> tabs;
        List<CategoryComicListFragmentBeifen> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, List<CategoryTabBean> tabs, List<CategoryComicListFragmentBeifen> fragments) {
            super(fm);
            this.tabs = tabs;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The count comes from fragments, not tabs; both are filled in the same loop, so
            // getPageTitle's index stays in range.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTabName();
        }

        /**
         * Pages that scroll out of range stay in the fragment manager. Pages no longer in the
         * list, after the tabs were rebuilt, are removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!fragments.contains(object)) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on a data-set change,
            // so no stale page survives a rebuild.
            return POSITION_NONE;
        }
    }


    /**
     * Callback handed to every list fragment; it currently takes no action on loaded data.
     */
    private CategoryComicListFragmentBeifen.OnDataLoadedListener comicListListener = new CategoryComicListFragmentBeifen.OnDataLoadedListener() {
        @Override
        public void onDataLoaded(CategoryComicPageData mData, boolean refresh) {
        }
    };


    // 通过反射取得每个tab的视图并设置点击统计
    private void bindTabClicks() {
        // Reaches each tab's private view by reflection, because TabLayout.Tab does not expose it,
        // then attaches an analytics click listener.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                // A missing tab or view ends the whole loop, so tabs after it get no click
                // listener.
                return;
            }
            Class<?> tabClass = tab.getClass();
            Field tabViewField;
            try {
                // Depends on the support library keeping a field named "mView"; if it is absent,
                // the exception is caught and that tab is skipped.
                tabViewField = tabClass.getDeclaredField("mView");
                tabViewField.setAccessible(true);
                final View tabView = (View) tabViewField.get(tab);
                if (tabView == null) {
                    return;
                }
                // The index is stored on the view so the listener can later find the matching
                // label in the tab strip.
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int tabPosition = (int) tabView.getTag();
                        // The page id takes the tab's current position, e.g. position 2 gives the
                        // list fragment class name followed by "_2".
                        setPageId(CategoryComicListFragment.class.getName() + "_" + tab.getPosition());
                        // 获取文本控件
                        TextView tabText = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tabPosition)).getChildAt(1);
                        // Reports the label text read from child 1 of the tab view, which is the
                        // text view of the custom tab_category_item layout.
                        UmengEventReporter.getInstance().reportHomepageClickIndexed(view, tabText.getText().toString(), DeviceInfo.versionCode, CategoryFragment.class, tab.getPosition());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 查询tab
    private void loadTabs() {
        // Requests the complete tab set and delivers it on the main thread. bindToLifecycle drops
        // the result if the fragment goes away first.
        ComicApiClient.getInstance(getContext()).getAppCategoryTabs("104")
                .compose(this.<List<CategoryTabBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CategoryTabBean>>() {
                    @Override
                    protected void onSuccess(List<CategoryTabBean> data) {
                        // A reply with fewer than four tabs is ignored and leaves the stored copy
                        // and cachedTabs untouched; fetchTabs still runs.
                        if (ListUtils.isNotEmpty(data) && data.size() >= 4) {
                            CategoryTabCache.clearAllTabList(getContext());
                            CategoryTabCache.saveAllTabList(getContext(), GsonUtils.listToJson(data));
                            cachedTabs.clear();
                            cachedTabs.addAll(data);
                        }
                        fetchTabs();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error the last stored full set is used instead. If nothing
                        // was stored, cachedTabs keeps whatever it already held.
                        String data = CategoryTabCache.loadAllTabList(getContext());
                        if (StringUtils2.isNotEmpty(data)) {
                            List<CategoryTabBean> categoryTabBeans = GsonUtils.jsonToList(CategoryTabBean.class, data);
                            if (ListUtils.isNotEmpty(categoryTabBeans)) {
                                cachedTabs.clear();
                                cachedTabs.addAll(categoryTabBeans);
                            }
                        }
                        fetchTabs();
                    }
                });
    }

    //tabs 的来源是后台配置的tab和读取缓存中tab的集合
    // 配置tab
    private void fetchTabs() {
        // The flag defaults to true, so the configured tabs are fetched until a reply with at
        // least four tabs has been saved.
        boolean first = PrefsUtils.getDefaultPrefs(getContext()).getBoolean("mkz_first_open_app", true);
        if (first) {
            ComicApiClient.getInstance(getContext()).getCategoryTabs()
                    .compose(this.<List<CategoryTabBean>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<CategoryTabBean>>() {
                        @Override
                        protected void onSuccess(List<CategoryTabBean> data) {
                            if (ListUtils.isNotEmpty(data) && data.size() >= 4) {
                                CategoryTabCache.clearTabList(getContext());
                                CategoryTabCache.saveTabList(getContext(), GsonUtils.listToJson(data));
                                // The flag is cleared only after a usable list is stored, so a
                                // short or empty reply causes another fetch on the next launch.
                                PrefsUtils.getDefaultPrefs(getContext()).edit().putBoolean("mkz_first_open_app", false).apply();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The tab list is rebuilt after the request completes, so it reads
                            // whatever onSuccess just saved.
                            refreshTabList();
                        }
                    });
        } else {
            // On later launches the stored user tab list is used directly.
            refreshTabList();
        }

    }

    /**
     * Returns the index of the first tab flagged as selected. If none is flagged, it returns
     * tabList.size(); for three unflagged tabs that is 3, which callers then check against the tab
     * count.
     */
    private int getSelectedTabIndex(){
        int index=0;
        for (CategoryTabBean tb:tabList){
            if (tb.isSeleted()){
                break;
            }else {
                index++;
            }
        }
       return index;
    }

    private void refreshTabList() {
        tabList.clear();
        String data = CategoryTabCache.loadTabList(getActivity());
        if (StringUtils2.isNotEmpty(data)) {
            // The stored JSON replaces the list object itself, so earlier references to tabList no
            // longer see changes.
            tabList = GsonUtils.jsonToList(CategoryTabBean.class, data);
        }
        if (ListUtils.isNotEmpty(tabList)) {
            // When cachedTabs is known and lacks some saved tab, saved tabs not in the full set
            // are dropped. For example, full set [A,B,C,D] and saved [A,X,C] give [A,C]. Matching
            // uses CategoryTabBean.equals.
            if (!cachedTabs.containsAll(tabList) && ListUtils.isNotEmpty(cachedTabs)) {
                Iterator tabIterator = tabList.iterator();
                while (tabIterator.hasNext()) {
                    CategoryTabBean tab = (CategoryTabBean) tabIterator.next();
                    if (!cachedTabs.contains(tab)) {
                        tabIterator.remove();
                    }
                }
            }
            if (getArguments() != null) {
                // A tab passed in by the caller takes priority. If it is already in the list it
                // becomes the only selected entry; otherwise it is appended, selected and saved.
                tabInfo = (CategoryTabBean) getArguments().getSerializable("tab_info");
                if (tabInfo != null) {
                    boolean isExit = false;
                    for (CategoryTabBean tb : tabList) {

                        if (tabInfo.equals(tb)) {
                            LogUtils.debug("tabInfo " + tabInfo.getTabName());
                            tb.setSeleted(true);
                            isExit = true;
                        } else {
                            tb.setSeleted(false);
                        }

                    }

                    if (isExit) {
                        buildTabs();
                        return;
                    } else {
                        // The appended tab is written back to storage so it stays in the user's
                        // list on the next load.
                        tabInfo.setSeleted(true);
                        tabList.add(tabInfo);
                        CategoryTabCache.clearTabList(getActivity());
                        CategoryTabCache.saveTabList(getActivity(), GsonUtils.listToJson(tabList));
                        buildTabs();
                        return;
                    }
                }
            }


            // With no requested tab, the first tab is selected and its code becomes the starting
            // "from" page for recording.
            for (int i = 0; i < tabList.size(); i++) {
                CategoryTabBean tabBean = tabList.get(i);
                if (i == 0) {
                    tabBean.setSeleted(true);
                    currentTabCode = CategoryTabs.getCategoryCode(tabBean);
                } else {
                    tabBean.setSeleted(false);
                }
            }
            buildTabs();
        }
    }




    /*构建排序的tab*/
    private void buildTabs() {

        // 入口处点击跳转切换选中位置
        int selectPosition=getSelectedTabIndex();
        // The index is taken from the flags before the tabs are rebuilt, because the rebuild
        // itself does not change them.
        viewPager.setCurrentItem(selectPosition);
        tabLayout.setSelectedTabIndicatorHeight(0);

        // Old fragments and tabs are dropped so both lists are rebuilt together, one entry per
        // tab.
        comicFragments.clear();
        tabLayout.removeAllTabs();
        if (ListUtils.isNotEmpty(tabList)) {
            for (int i = 0; i < tabList.size(); i++) {
                CategoryTabBean tabBean = tabList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.tab_category_item);
                tabLayout.addTab(tab);

                CategoryComicListFragmentBeifen comicListFragment = CategoryComicListFragmentBeifen.newInstance(sortType, tabBean);
                comicListFragment.setCallback(comicListListener);
                comicListFragment.setTag(CategoryComicListFragmentBeifen.class.getName() + "_" + i);

                comicFragments.add(comicListFragment);
            }
        }
        // The listener is added on each build and is not removed here first, unlike in
        // rebuildTabs.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        //viewPager适配器每次必须重置
        bindTabClicks();
        // A new adapter over the fresh lists is required; with POSITION_NONE and destroyItem,
        // pages of removed tabs are detached.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabList, comicFragments);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change after the first is recorded as a move from the previous tab
                // code to the new one; the size check guards against a list shorter than the
                // pager.
                if (ListUtils.isNotEmpty(tabList) && tabList.size() > position) {
                    CategoryTabBean tabInfo = tabList.get(position);
                    String currentTabCode = CategoryTabs.getCategoryCode(tabInfo);
                    if (!skipRecord)
                        recordPageClick(CategoryFragmentBeifen.this.currentTabCode, currentTabCode);
                    CategoryFragmentBeifen.this.currentTabCode = currentTabCode;

                }
                // After the first selection every later page change is recorded.
                skipRecord = false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Linking the TabLayout to the pager lets taps and swipes drive each other; the titles
        // come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // getSelectedTabIndex can return the list size when nothing is flagged, so the bound check
        // skips selection in that case.
        if (selectPosition < tabLayout.getTabCount()) {
            tabLayout.getTabAt(selectPosition).select();
        }
        // Recording is enabled by the end of the build even if no page change fired.
        skipRecord = false;

    }



 /* 构建排序的tab*/

    private void rebuildTabs(boolean skipRecord) {

        // 入口处点击跳转切换选中位置
        try {
            // The listener is removed first so clearing the tabs does not fire selection callbacks
            // that index into the list being replaced.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        } catch (Exception e) {

        }
        for (int i = 0; i < comicFragments.size(); i++) {
            // Outgoing fragments are muted so they do not report while being torn down.
            comicFragments.get(i).setNotReport(true);
        }
        comicFragments.clear();
        tabLayout.removeAllTabs();

        // The selected index is read from the flags of the new tabList before fragments are
        // created.
        int currentPosition=getSelectedTabIndex();

        if (ListUtils.isNotEmpty(tabList)) {

            for (int i = 0; i < tabList.size(); i++) {
                CategoryTabBean tabBean = tabList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.tab_category_item);
                tabLayout.addTab(tab);

                CategoryComicListFragmentBeifen comicListFragment = CategoryComicListFragmentBeifen.newInstance(sortType, tabBean);
                comicListFragment.setCallback(comicListListener);
                comicListFragment.setTag(CategoryComicListFragment.class.getName() + "_" + i);
                // Only the page that will be visible may report at once; the others stay muted
                // until the delayed task below runs.
                if (currentPosition == i) {
                    comicListFragment.setNotReport(false);
                } else {
                    comicListFragment.setNotReport(true);
                }
                comicFragments.add(comicListFragment);
            }

        }


        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        bindTabClicks();
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabList, comicFragments);
        viewPager.setAdapter(tabPagerAdapter);
        // The caller decides whether the next page change is recorded; onActivityResult passes
        // true so the jump after editing is not counted.
        this.skipRecord = skipRecord;
        viewPager.setCurrentItem(currentPosition);


        // After one second every new fragment may report again, giving the pager time to settle on
        // the selected page.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (CategoryComicListFragmentBeifen fragment : comicFragments) {
                    fragment.setNotReport(false);
                }
            }
        }, 1000);


    }

    /*分类切换监听*/
    private final TabLayout.OnTabSelectedListener tabSelectedListener=new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Callbacks may arrive before the pager is bound; in that case the tap changes neither
            // styling nor selection.
            if(viewPager!=null){
                viewPager.setCurrentItem(tab.getPosition());
                // Keeps the selection flag in tabList in step with the UI, so a later rebuild
                // reopens the same tab.
                tabList.get(tab.getPosition()).setSeleted(true);
                // The tab strip is child 0 of the TabLayout and each tab view has its label at
                // child 1; this layout is relied on to bold the chosen label.
                LinearLayout tabStrip=(LinearLayout)tabLayout.getChildAt(0);
                LinearLayout tabView=(LinearLayout)tabStrip.getChildAt(tab.getPosition());
                TextView tabLabel=(TextView)tabView.getChildAt(1);
                tabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // Every other label is reset to normal weight, so exactly one label stays bold.
                for(int i=0;i<tabLayout.getTabCount();i++){
                    TextView otherLabel=(TextView)((LinearLayout)((LinearLayout)tabLayout.getChildAt(0)).getChildAt(i)).getChildAt(1);
                    if(i!=tab.getPosition()) {
                        otherLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                // The selected label's text is kept and recorded as the tab the user chose.
                currentTabName=tabLabel.getText().toString();
                //统计记录
                RecordUserBehavior.getInstance().recordPairEvent(currentTabName, "CategoryFragment");
            }


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Clears the flag so getSelectedTabIndex finds only the newly selected tab.
            tabList.get(tab.getPosition()).setSeleted(false);
            LinearLayout tabStrip=(LinearLayout)tabLayout.getChildAt(0);
            LinearLayout tab0=(LinearLayout)tabStrip.getChildAt(tab.getPosition());
            TextView currentTvTab=(TextView)tab0.getChildAt(1);
            currentTvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting reapplies bold in case the label lost its style, for example after a
            // rebuild.
            LinearLayout tabStrip=(LinearLayout)tabLayout.getChildAt(0);
            LinearLayout tab0=(LinearLayout)tabStrip.getChildAt(tab.getPosition());
            TextView currentTvTab=(TextView)tab0.getChildAt(1);
            currentTvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 matches the code used when the edit screen is started from onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 16 && data != null) {
            List<CategoryTabBean> ts = (List<CategoryTabBean>) data.getSerializableExtra("key_edited_my_tab_list");
            // An edited list with fewer than four tabs is ignored, so the current tabs stay
            // unchanged.
            if (ListUtils.isNotEmpty(ts) && ts.size() >= 4) {
                tabList.clear();
                tabList.addAll(ts);
                // The rebuild runs before saving, and the saved JSON is the same list now on
                // screen.
                rebuildTabs(true);
                String data2 = GsonUtils.listToJson(tabList);
                if (StringUtils2.isNotEmpty(data2)) {
                    CategoryTabCache.saveTabList(getActivity(), data2);
                }
            }
        }
    }

    @Override
    public void onTabScrolled(int dx, int dy) {

    }

    @Override
    public void onHeaderVisibilityChanged(boolean isVisible) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_hot:
                // Each branch acts only on the button being checked, so unchecking the other radio
                // does not trigger a second update.
                if (isChecked) {
                    FormatUtils.recordClick("006");
                    sortType = "1";
                    Log.d("categorylog", "RadioBtton hot isChecked=" + isChecked);
                    // The new sort type is pushed to the existing list fragments instead of
                    // rebuilding the tabs.
                    updateComicLists();
                    RecordUserBehavior.getInstance().recordTripleExtra( "分类","Category", "热门");
                }

                break;
            case R.id.rb_new:
                if (isChecked) {
                    sortType = "2";
                    FormatUtils.recordClick("007");
                    Log.d("categorylog", "RadioBtton new isChecked=" + isChecked);

                    updateComicLists();
                    RecordUserBehavior.getInstance().recordTripleExtra( "分类","Category", "更新");
                }
                break;
            default:
                break;
        }
    }

    private void updateComicLists() {
        // Walks the live fragments and passes on the current sortType, "1" for hot or "2" for
        // newest.
        for (Fragment fragment : comicFragments) {
            if (fragment instanceof CategoryComicListFragment) {
                ((CategoryComicListFragmentBeifen) fragment).update(sortType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tabs_edit:
                FormatUtils.recordClick("005");
                // The current tabList is handed to the edit screen; its result returns with
                // request code 16.
                getActivity().startActivityForResult(CategoryTabEditActivity.createIntent(getActivity(), tabList), 16);

                break;
            case R.id.ll_search:
                RouterUtils.startActivity("xmtj://mkz/search");
                MobclickAgent.onEvent(getContext(), "categorySearch");

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = wrapWithStatusBar(inflater.inflate(R.layout.fragment_category_beifen, container, false));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound here before loadTabs, because its callbacks build tabs into
        // tabLayout and viewPager.
        tabLayout = (TabLayout) view.findViewById(com.aliyun.svideo.common.R.id.tab_layout);
        editTabsLayout = (LinearLayout) view.findViewById(R.id.tv_tabs_edit);
        editTabsLayout.setOnClickListener(this);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        hotRadio = (RadioButton) view.findViewById(R.id.rb_hot);
        hotRadio.setOnCheckedChangeListener(this);
        newRadio = (RadioButton) view.findViewById(R.id.rb_new);
        newRadio.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // Starts the chain loadTabs, then fetchTabs, then refreshTabList, then buildTabs.
        loadTabs();
    }


    public void recordPageClick( String i, String j) {
        // Builds an event with module "1", the previous tab code as the page and the new tab code
        // as the click content, then posts it as event type 13.
        RecordClickBean mData = new RecordClickBean();
        mData.setModule("1");
        mData.setPage(i);
        mData.setClick_content(j);
        FormatUtils.postEvent(13, mData);
    }


}
