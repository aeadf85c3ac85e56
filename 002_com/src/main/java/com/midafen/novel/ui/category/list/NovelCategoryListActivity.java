/*
 * Shows the novels of one theme, filtered and ordered by values kept in the shared
 * NovelLabelHelper maps. nameIdMap holds the values sent with each page request, and filterIdMap
 * is a draft that the filter screen edits. Each load first fetches the filter groups and seeds the
 * shared filter list and selections when that list is empty. It then zips a free-novel list with
 * the filtered page to mark limited-free entries. The order buttons and the filter screen's
 * EventBus codes rewrite the maps and reload, and onDestroy removes order_type and unregisters
 * from EventBus.
 */
package com.midafen.novel.ui.category.list;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelCategoryListBean;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelFreeBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.NovelListAdapter;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class NovelCategoryListActivity extends BaseSwipeRefreshActivity<NovelCategoryListBean> {

    /**
     * The theme from the launching URI, 0 when none is given; applyFilterSelections writes it into
     * theme_id.
     */
    private int themeId = 0;
    private NovelListAdapter listAdapter;
    private RadioButton firstOrderButton;
    private RadioButton secondOrderButton;
    private RadioButton thirdOrderButton;
    private MenuItem categoryMenuItem;
    private RadioGroup orderGroup;
    private TextView filterTextView;
    /**
     * The order value 1, 2 or 3, matching the three radio buttons; it is sent as order_type.
     */
    private int orderType = 1;
    /**
     * The shown title, also used in the analytics page id.
     */
    String title="";

    @Override
    protected void onViewInitialized() {
        View v = LayoutInflater.from(this).inflate(R.layout.mkz_layout_category_list_top_linearlayout, rootLayout2, false);
        // Inserted at index 0, so the filter and order bar sits above the rest of rootLayout2.
        rootLayout2.addView(v, 0);

        filterTextView = (TextView) v.findViewById(R.id.filter_tv);
        orderGroup = (RadioGroup) v.findViewById(R.id.radio_group);
        firstOrderButton = (RadioButton) v.findViewById(R.id.rb1);
        secondOrderButton = (RadioButton) v.findViewById(R.id.rb2);
        thirdOrderButton = (RadioButton) v.findViewById(R.id.rb3);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        readThemeFromIntent();
        setupStatusBar();
        int statusBarMode = StatusBarModeUtils.applyStatusBarMode(this);
        StatusBarModeUtils.setStatusBarMode(this,statusBarMode);
        applyDefaultNavIcon();
        setNavIcon(R.drawable.mkz_ic_nav_back_green);
         // The title comes from the theme id read just above, so readThemeFromIntent must run
         // first.
         title = NovelLabelHelper.getThemeName(themeId);
        setTitle(title);

        RecyclerView listView = (RecyclerView) findViewById(R.id.novel_category_list_rv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setNestedScrollingEnabled(false);
        listAdapter = new NovelListAdapter(new ArrayList<NovelListBean>(), this, 3);
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelListBean>() {
            @Override
            public void onItemClick3(NovelListBean data, int position) {
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", data.getStory_id()));
            }

        });
        // The adapter is wrapped so a footer follows the rows; the rows themselves reach
        // listAdapter through onDataReceived.
        com.solmetec.library.views.rvheadview.HeaderFooterAdapter headFooterAdapter = new com.solmetec.library.views.rvheadview.HeaderFooterAdapter(listAdapter);
        headFooterAdapter.addFooterView(createFootView(listView));
        listView.setAdapter(headFooterAdapter);

        filterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the draft with the live values so the filter screen starts from the
                // current selection; leaving by the back image never touches nameIdMap.
                NovelLabelHelper.filterIdMap.putAll(NovelLabelHelper.nameIdMap);
                startActivity(new Intent(NovelCategoryListActivity.this, NovelCategoryFliterActivity.class));
            }
        });
        orderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch writes the new order into both maps and restarts at page 1, so
                // loadFirstPage drops the old rows.
                if (firstOrderButton.getId() == checkedId) {
                    orderType = 1;
                    resetOrderType();
                    page = 1;
                    loadFirstPage();
                } else if (secondOrderButton.getId() == checkedId) {
                    orderType = 2;
                    resetOrderType();
                    page = 1;
                    loadFirstPage();
                } else if (thirdOrderButton.getId() == checkedId) {
                    orderType = 3;
                    resetOrderType();
                    page = 1;
                    loadFirstPage();
                }
            }
        });

    }

    /**
     * Only a non-empty themeId query parameter changes themeId, parsed with 0 passed as the
     * default. Clearing the shared filterList makes the next createObservable refill it and
     * reapply the server's default selections.
     */
    private void readThemeFromIntent() {
        String idStr;
        Uri data = getIntent().getData();
        if (data != null && StringUtils2.isNotEmpty(idStr = data.getQueryParameter("themeId"))) {
            themeId = ParseUtils.parseIntOrDefault(idStr, 0);
        }
        NovelLabelHelper.filterList.clear();
    }

    /**
     * 重置排序参数
     */
    private void resetOrderType() {
        // Removing and then putting leaves order_type equal to orderType in each map that exists.
        if (NovelLabelHelper.nameIdMap != null) {
            NovelLabelHelper.nameIdMap.remove("order_type");
            NovelLabelHelper.nameIdMap.put("order_type", orderType);
        }
        if (NovelLabelHelper.filterIdMap != null) {
            NovelLabelHelper.filterIdMap.remove("order_type");
            NovelLabelHelper.filterIdMap.put("order_type", orderType);
        }
    }

    @Override
    protected void loadFirstPage() {
        // Rows are cleared only on page 1, so later pages append to what is shown while a restart
        // drops the old results first.
        if (1 == page && listAdapter != null) {
            listAdapter.clear2();

        }
        super.loadFirstPage();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mkz_novel_activity_category_list;
    }


    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean data = super.createUmengLookBean();
        data.setCurrent_page_id("final_&小说分类详情页（"+(TextUtils.isEmpty(title) ? "" : title)+"）_" + NovelCategoryListActivity.class.getName());
        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mkz_menu_novel_category_main, menu);
        categoryMenuItem = menu.findItem(R.id.novel_category);
        categoryMenuItem.setVisible(true);
        View actionView = categoryMenuItem.getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search action opens the search route with type=1.
                RouterUtils.startActivity("xmtj://mkz/search?&type=1");
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only order_type is dropped from the shared maps; the theme and filter keys stay in them
        // after this screen closes.
        if (NovelLabelHelper.nameIdMap != null) {
            NovelLabelHelper.nameIdMap.remove("order_type");
        }
        if (NovelLabelHelper.filterIdMap != null) {
            NovelLabelHelper.filterIdMap.remove("order_type");
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean != null) {
            // Reset sets every draft key except theme_id and order_type to 0. nameIdMap is untouched until
            // confirm. Putting to an existing key changes no structure, so iterating entrySet
            // stays valid.
            if (msgBean.getCode() == 8) {
                Set<Map.Entry<String, Integer>> entries = NovelLabelHelper.filterIdMap.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    String key = entry.getKey();
                    if (!"theme_id".equals(key) && !"order_type".equals(key)) {
                        NovelLabelHelper.filterIdMap.put(key, 0);
                    }
                }
            } else if (msgBean.getCode() == 7) {
                NovelLabelHelper.nameIdMap.putAll(NovelLabelHelper.filterIdMap);
                Integer themeIdInt = NovelLabelHelper.nameIdMap.get("theme_id");
                title = NovelLabelHelper.getThemeName(themeIdInt);
                setTitle(title);
                data = null;
                refreshLayout.getOnRefreshListener().onRefresh(refreshLayout);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wrapStatusBar();
    }

    @Override
    protected rx.Observable<NovelCategoryListBean> createObservable(boolean checkCache) {
        return NovelApiClient.getInstance().getFilters()
                .compose(bindToDestroy())
                .flatMap(new Func1<List<NovelFliterBean>, rx.Observable<NovelCategoryListBean>>() {
                    @Override
                    public rx.Observable<NovelCategoryListBean> call(final List<NovelFliterBean> filterList) {
                        // Groups are copied only while the shared list is empty, so the server's
                        // selections are applied once per screen and later pages or refreshes keep
                        // the user's choices.
                        if (ListUtils.isNotEmpty(filterList)) {
                            if (ListUtils.isEmpty(NovelLabelHelper.filterList)){
                                NovelLabelHelper.filterList.addAll(filterList);
                                applyFilterSelections(filterList);
                            }
                        }
                        // Online requests use CacheControls.cacheKey(0,600); without a network the
                        // request falls back to CacheControls.forceCache.
                        String cacheControl = NetworkUtils.isNetworkAvailable(NovelCategoryListActivity.this) ? CacheControls.cacheKey(0,600) : CacheControls.forceCache;
                        // page and nameIdMap are read when this function runs, after the filters
                        // arrive, so they include the selections applied just above.
                        return rx.Observable.zip(
                                NovelApiClient.getInstance().getFreeNovels(cacheControl,"104").subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                NovelApiClient.getInstance().filterNovels(page, pageSize, NovelLabelHelper.nameIdMap)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                new Func2<List<NovelFreeBean>, NovelCategoryListBean, NovelCategoryListBean>() {
                                    @Override
                                    public NovelCategoryListBean call(List<NovelFreeBean> freeBeans, NovelCategoryListBean bean) {
                                        // An empty free list or a missing page leaves every
                                        // is_limit_free value untouched.
                                        if(ListUtils.isEmpty(freeBeans)||bean==null){
                                            return bean;
                                        }
                                        if(ListUtils.isNotEmpty(bean.getList())) {
                                            for(NovelListBean nBean:bean.getList()) {
                                                for (NovelFreeBean fBean : freeBeans) {
                                                    // A non-matching free entry writes "0", and a match
                                                    // that is limited-free now writes "1" and stops, so
                                                    // the last write wins. Example: with free list [A
                                                    // free now, B not free], novel A gets "1" on the
                                                    // first pass, B gets "0" twice, and C gets "0".
                                                    if (fBean.getStory_id().equals(nBean.getStory_id())&&fBean.isNowLimitedFree()) {
                                                        nBean.setIs_limit_free("1");
                                                        break;
                                                    } else {
                                                        nBean.setIs_limit_free("0");
                                                    }
                                                }

                                            }

                                        }
                                        return bean;
                                    }
                                });


                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every selected item writes its value under its group's filter_key, so a later selected item
     * in the same group overwrites an earlier one. theme_id is then forced to the intent's theme,
     * and the draft copies the result.
     */
    private void applyFilterSelections(List<NovelFliterBean> filterList) {
        for (NovelFliterBean bean : filterList) {
            List<NovelFliterBean.FliterDataBean> dataBeans = bean.getFilter_data();
            for (NovelFliterBean.FliterDataBean item : dataBeans) {
                if (item.isSelected()) {
                    NovelLabelHelper.nameIdMap.put(bean.getFilter_key(), item.getValue());
                }
            }
        }
        NovelLabelHelper.nameIdMap.put("theme_id", themeId);
        NovelLabelHelper.filterIdMap.putAll(NovelLabelHelper.nameIdMap);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Keeps the base empty view and replaces its image and texts for the no-match case.
        View nullView = super.createEmptyView(parent);
        ImageView nullViewPic = (ImageView) nullView.findViewById(com.solmetec.library.R.id.empty_img);
        nullViewPic.setImageResource(R.drawable.mkz_novel_pic_category_null);
        TextView nullViewTxt = (TextView) nullView.findViewById(com.solmetec.library.R.id.empty_text);
        TextView nullViewBtn = (TextView) nullView.findViewById(com.solmetec.library.R.id.empty_action_text);
        nullViewTxt.setText("主人，没有相匹配的小说");
        nullViewBtn.setText("换个类型小说试试");
        return nullView;
    }

    @Override
    protected void onLoadFailed(Throwable e) {
        // Only a first-page failure changes the screen state; failures on later pages keep the
        // rows already shown.
        if (1 == page) {
            setState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable NovelCategoryListBean data, boolean refresh) {
        if (data != null) {
            if (ListUtils.isNotEmpty(data.getList())) {
                // Rows are appended; page 1 rows were already cleared by loadFirstPage.
                listAdapter.addData(data.getList());
            }
        }
    }

    public boolean isSwipeBackEnabled() {
        // The swipe-back gesture is off for this screen.
        return false;
    }

}
