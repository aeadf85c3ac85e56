/*
 * Shows a paged comic grid, three per row and 18 per request, for one sort order plus theme,
 * finish and price filter tabs. Each page zips four requests (limited-free list, comic tags, the
 * filtered comic page and the guess list) and marks every comic with a limited-free flag, top tag
 * title and first-look flag before it reaches the adapter. Filters come from the newInstance
 * arguments read in onCreate and can be replaced later through updateArguments, which resets the
 * list once the activity exists. Exposure is reported through a lazily created tracker bound to
 * the recycler, and a title built from the tab names feeds the analytics beans.
 */
package com.solmetec.mkz.business.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.CategoryComicListAdapter;
import com.umeng.app.pro.EventReporter;
import com.umeng.app.pro.ExposureTracker;
import com.umeng.app.pro.OnTabScrollListener;
import rx.functions.Func4;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.ComicTagBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

public class CategoryComicListFragment extends  BaseSwipePageFragment<ComicBeanListResult> {

    private String orderType;//排序方式
    private CategoryTabBean themeBean;//分类
    /**
     * Finish-status tab; it is sent to the server only when its key is "finish" and its id is not
     * negative.
     */
    private CategoryTabBean finishBean;
    /**
     * Price tab; it is sent only when its key is "is_free", "is_fee" or "is_vip" and its id is not
     * negative.
     */
    private CategoryTabBean priceBean;

    private RecyclerView recyclerView;
    private CategoryComicListAdapter adapter;
    private Set<Long> uniqueIds = new LinkedHashSet<>();
    private ExposureTracker exposureManager;
    /**
     * Set in onActivityCreated; updateArguments resets the list only after this is true, because
     * resetList touches the adapter and scroll view.
     */
    private boolean activityCreated;//创建状态
    private boolean firstLoad = true;//第一次加载数据标志
    /**
     * Told about scroll resets from switchState, which always passes state 2.
     */
    private ScrollResetListener scrollResetListener;

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    public interface ComicListCallback extends OnTabScrollListener {
    }

    /**
     * 曝光逻辑
     */
    private ExposureTracker getExposureManager() {
        if (exposureManager == null) {
            exposureManager = ExposureTracker.newInstance();
        }
        return exposureManager;
    }

    /**
     * Drops every loaded page and reloads from page 1: it clears the adapter and dataList,
     * switches to state 2, sets the footer state, stops any fling, scrolls to the top and then
     * calls refresh(false).
     */
    private void resetList() {
        page = 1;
        data = null;
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        if (this.dataList != null) {
            this.dataList.clear();
        }
        switchState(2);
        setFootState(4);
        scrollView.fling(0);
        scrollView.scrollTo(0, 0);
        refresh(false);
    }

    /**
     * Asks the shared tracker to re-check which recycler items are on screen.
     */
    private void flushExposure() {//刷新曝光
        ExposureTracker manager = getExposureManager();
        manager.checkRecyclerExposure();
    }

    /**
     * 获取漫画列表友盟事件
     */
    @Override
    protected UmengLookBean createUmengBean() {
        // The page id only gets a filter-specific value when the theme tab has a name; otherwise
        // the base bean is returned unchanged.
        UmengLookBean bean = super.createUmengBean();
        if (themeBean != null && !TextUtils.isEmpty(themeBean.getTabName())) {
            bean.setSort_name(themeBean.getTabName());
            String tabDesc = getTabDescription();
            // With theme description "A-最热" the id becomes the class name, "_A-最热@", then the page
            // title "漫画分类A-最热子页面".
            bean.setCurrent_page_id(CategoryComicListFragment.class.getName() + "_" + tabDesc + "@" + getPageTitle());
        }
        return bean;
    }

    @Override
    protected void updateUmengLookEvent() {
        // Snapshot of the app-wide bean, taken before it is replaced below, so its page ids can be
        // carried forward.
        UmengLookBean currBean = BaseApplication.getLookBean();
        UmengLookBean updateBean = createUmengBean();
        if (updateBean.isNotReport()) {
            return;
        }
        if (StringUtils2.isEmpty(pageId)) {
            pageId = CategoryComicListFragment.class.getName();
        }
        UmengLookBean currBean1 = createUmengBean();
        if (StringUtils2.isEmpty(currBean1.getCurrent_page_id())) {
            currBean1.setCurrent_page_id(pageId);
        }
        long currTime = Calendar.getInstance().getTimeInMillis();
        // Duration is sent in seconds; 2500 ms since the last resume gives 2.5.
        updateBean.setView_duration((currTime - lastResumeTime) / 1000.0F);
        LogUtils.debug("postBjLookEvent", "reportBjLookEvent fragment updateUmengLookEvent setView_duration:::" + " " + updateBean.getView_duration());
        // The ids from the current global bean overwrite the filter-based id set by
        // createUmengBean.
        updateBean.setCurrent_page_id(currBean.getCurrent_page_id());//保存、恢复pageId信息
        updateBean.setCurrent_page_activity_id(currBean.getCurrent_page_activity_id());//保存、恢复pageId信息

        BaseApplication.setLookBean(updateBean);
        // Restarts the timing window so the next report only counts time after this one.
        lastResumeTime = Calendar.getInstance().getTimeInMillis();//reset
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.mkz_layout_error_default_lr, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the error view shows state 2 again and retries the load.
                switchState(2);
                reload();
            }
        });
        return view;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.mkz_layout_empty_default, parent, false);
        ImageView ivTip = (ImageView) view.findViewById(R.id.empty_img);
        ivTip.setImageResource(R.drawable.mkz_ic_comic_offline_null);
        TextView tvTip = (TextView) view.findViewById(R.id.empty_text);
        tvTip.setText(R.string.mkz_empty_category_tip);
        TextView tvAction = (TextView) view.findViewById(R.id.empty_action_text);
        tvAction.setText(R.string.mkz_empty_category_action);
        return view;
    }

    @Override
    protected Observable<ComicBeanListResult> createObservable(boolean forceUpdate) {
        // forceUpdate picks the library's default cache key; otherwise "no-control" is sent to
        // both the filter and guess requests.
        String controls = forceUpdate ?    CacheControls.defaultCacheKey : "no-control";
        Map<String, String> params = new HashMap<>();
        params.put("order", orderType);//order排序
        params.put("audience", "0");
        // The theme id is put under the tab's own key, so a tab with key "theme_id" and id 5 adds
        // theme_id=5; any other key is ignored.
        if (themeBean != null && themeBean.getThemeId() >= 0 && (TextUtils.equals(themeBean.getKey(), "all")||TextUtils.equals(themeBean.getKey(), "theme_id"))) {
        params.put(themeBean.getKey(), String.valueOf(themeBean.getThemeId()));
       }
        if (finishBean != null && finishBean.getThemeId() >= 0 && TextUtils.equals(finishBean.getKey(), "finish")) {
            params.put(finishBean.getKey(), String.valueOf(finishBean.getThemeId()));
       }
        if (priceBean != null && priceBean.getThemeId() >= 0 && (TextUtils.equals(priceBean.getKey(), "is_free") ||TextUtils.equals(priceBean.getKey(), "is_fee")||TextUtils.equals(priceBean.getKey(), "is_vip"))) {
           params.put(priceBean.getKey(), String.valueOf(priceBean.getThemeId()));
       }
        // Joined only for the debug log; HashMap iteration order means the pairs can appear in any
        // order.
        String sortStr ="";
        for (Map.Entry<String, String> entry: params.entrySet()) {
            sortStr+=entry.getKey()+"="+entry.getValue()+"&";
        }
        LogUtils.debug("category search","category search map  : "+sortStr);
        // zip emits only after all four requests have each produced a value, and an error from any
        // of them fails the whole page.
        return Observable.zip(ComicApiClient.getInstance(getContext()).getLimitedFreeComics("104").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(getContext()).getComicTags().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(getContext()).filterComics(page, pageSize, controls, params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(getContext()).getGuessComics(controls).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new Func4<List<ComicLimitedFreeBean>, List<ComicTagBean>, ComicBeanListResult, List<ComicBean>, ComicBeanListResult>() {
                    @Override
                    public ComicBeanListResult call(List<ComicLimitedFreeBean> limitedFreeComics, List<ComicTagBean> comicTags, ComicBeanListResult result, List<ComicBean> guessComics) {
                        // Every comic of the page is checked against the three side lists; an
                        // empty or missing page is returned as is.
                        if (result != null && !ListUtils.isEmpty(result.getDataList())) {
                            for (ComicBean b : result.getDataList()) {
                                if (ListUtils.isNotEmpty(limitedFreeComics)) {
                                    // Ends as "1" when a matching, currently limited-free entry is
                                    // found (break stops later entries overwriting it) and "0"
                                    // otherwise; with an empty free list the flag is left
                                    // untouched.
                                    for (ComicLimitedFreeBean comicLimitedFreeBean : limitedFreeComics) {
                                        if (TextUtils.equals(comicLimitedFreeBean.getComic_id(), b.getComicId()) && comicLimitedFreeBean.isNowLimitedFree()) {
                                            b.setIs_limit_free("1");
                                            break;
                                        } else {
                                            b.setIs_limit_free("0");
                                        }
                                    }
                                }
                                if (ListUtils.isNotEmpty(comicTags)) {
                                    for (ComicTagBean comicTagBean : comicTags) {
                                        // The first matching entry with a non-null first tag
                                        // supplies the title; if none matches the last pass leaves
                                        // an empty string.
                                        if (TextUtils.equals(comicTagBean.getComic_id(), b.getComicId())&& ListUtils.isNotEmpty(comicTagBean.getTags())&& comicTagBean.getTags().get(0) !=null) {
                                            b.setRankTop(comicTagBean.getTags().get(0).getTitle());
                                            LogUtils.debug("comictag", "comictag "+b.getComicName()+": "+comicTagBean.getTags().get(0).getTitle());
                                            break;
                                        } else {
                                            b.setRankTop("");
                                        }
                                    }
                                }
                                if (ListUtils.isNotEmpty(guessComics)) {
                                    // Cleared first, then set true only if the comic id appears in
                                    // the guess list; an empty guess list leaves the flag as
                                    // received.
                                    b.setIs_first_look(false);
                                    for (ComicBean guessComic : guessComics) {
                                        if (TextUtils.equals(guessComic.getComicId(), b.getComicId())) {
                                            b.setIs_first_look(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        return result;
                    }
                }
        );

    }

    @Override
    protected void onRequestError(Throwable e) {
        // Only a failure on the first page changes the whole view to state 4; failures on later
        // pages leave the loaded items in place.
        if (1 == page) {
            switchState(4);
        }
    }

    @Override
    protected void onDataReceived(@Nullable ComicBeanListResult result, boolean isRefresh, boolean reportExposure) {
        // Empty or null results add nothing and trigger no exposure check.
        if (result != null && ListUtils.isNotEmpty(result.getDataList())) {
            // firstLoad is cleared here on the first non-empty result, so the check below flushes
            // exposure whenever reportExposure is true.
            if (firstLoad) {//对第一次加载数据进行特殊处理
                firstLoad = false;
            }
            if (isRefresh) {
                adapter.clear2();
            }
            adapter.getData().addAll(result.getDataList());
            // Inserts at the old size: with 18 items already shown and 18 new, this notifies
            // positions 18 to 35.
            adapter.notifyItemRangeInserted(adapter.getData().size() - result.getDataList().size(), result.getDataList().size());
            if (reportExposure && !firstLoad) {
                flushExposure();
            }
        }
    }

    protected void initViews(View view) {
        // Set before the base onInitView runs.
        super.minCount = 1;
        super.onInitView();
        // Pull-to-refresh is turned off; paging is driven by the base class.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                int firstVisibleItemPosition = 0;
                int lastVisibleItemPosition = 0;
                int count = 0;
                LinearLayoutManager linearLayoutManager;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The layout manager is a GridLayoutManager, which is a LinearLayoutManager, so
                // the visible range is read here; any other manager leaves all three values at 0.
                if (manager instanceof LinearLayoutManager) {
                    linearLayoutManager = (LinearLayoutManager) manager;
                } else {
                    linearLayoutManager = null;
                }
                if (linearLayoutManager != null) {
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    count = linearLayoutManager.getChildCount();
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("screen_name", "漫画分类页面");//当前屏名称，页面的title
                map.put("firstVisibleItemPosition", firstVisibleItemPosition);
                map.put("lastVisibleItemPosition", lastVisibleItemPosition);
                map.put("count", count);
                // The gathered positions are only written to the debug log.
                LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::" + map.toString());
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        int margin = DisplayUtils.dpToPx(getActivity(), 9.5f);
        recyclerView.setPadding(margin, 0, margin, 0);
        // Width and height for each cover come from sizes[0] and sizes[1] and are handed to the
        // adapter.
        int[] sizes = DisplayUtils.calcImageSize(getActivity(), 15, 11, 3, 108, 144);
        adapter = new CategoryComicListAdapter(new ArrayList<ComicBean>(), getActivity(), sizes[0], sizes[1]);


        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<ComicBean>() {
            @Override
            public void onItemClick3(ComicBean comicBean, int pos) {
                reportComicClick(comicBean, pos);

                // Opens the comic detail route with the clicked comic's id after the click has
                // been reported.
                RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", comicBean.getComicId()));
                RecordUserBehavior.getInstance().recordComicClick(comicBean);
            }
        });
        // The footer is wrapped around the comic adapter, so the footer is always the last
        // position.
        final HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        headerFooterAdapter.addFooterView(createFootView(recyclerView));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer fills all three columns and each comic takes one; with 18 comics the
                // item count is 19 and position 18 gets span 3.
                return position == headerFooterAdapter.getItemCount() - 1 ? 3 : 1;
            }
        });
        recyclerView.setAdapter(headerFooterAdapter);
        // 18 items fill six full rows of three.
        pageSize = 18;
        getExposureManager().setup(scrollView, recyclerView, new ExposureTracker.ExposureListener() {
            @Override
            public void onItemsExposed(List<Integer> exposedIndices) {
                // Each exposure report uses a fresh tracker and an empty bean, with the page title
                // passed as both title arguments, and the same indices are recorded as viewed
                // comic ids.
                ExposureTracker tracker = ExposureTracker.newInstance();
                HomeSzCmsBean bean = new HomeSzCmsBean();
                tracker.sendExposureEvent(bean, adapter.getData(), exposedIndices, getPageTitle(), getPageTitle());
                RecordUserBehavior.getInstance().recordComicIds(adapter.getData(), exposedIndices);

            }
        });
    }

    /**
     * Builds the click event with the current global page id, the clicked position and the comic
     * id and name; a null comic reports nothing.
     */
    private void reportComicClick(ComicBean comicBean, int posClick) {
        if (comicBean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_name", PageIdManager.getInstance().getPageId());//当前屏名称，页面的title
        map.put("section_inside_num", posClick);
        map.put("cid", comicBean.getComicId());
        map.put("cname", comicBean.getComicName());
        map.put("click_type", "comicdetail");
        EventReporter.getInstance().reportComicClick(map);
    }

    @Override
    protected void resetAndRefresh() {
        // Clears the adapter only when on page 1 before the base class resets and reloads.
        if (1 == page && adapter != null) {
            adapter.clear2();
        }
        super.resetAndRefresh();
    }

    /**
     * 获取当前Tab的子页面名称
     */
    public String getPageTitle() {
        // Example: theme "A", finish "B", no price and order "1" gives "漫画分类A-B-最热子页面".
        return "漫画分类" + getTabDescription() + "子页面";
    }

    /**
     * Joins the theme name with "-"-prefixed finish, price and sort labels; a missing or unnamed
     * tab is skipped, but the sort label is always appended because getOrderLabel never returns
     * empty.
     */
    public String getTabDescription() {
        String theme = "";
        if (themeBean != null && !TextUtils.isEmpty(themeBean.getTabName())) {
            theme = themeBean.getTabName();
        }
        String orType ="";
        if (finishBean != null && !TextUtils.isEmpty(finishBean.getTabName())) {
            orType+= "-"+finishBean.getTabName();
        }
        if (priceBean != null && !TextUtils.isEmpty(priceBean.getTabName())) {
            orType+= "-"+priceBean.getTabName();
        }
        if (!TextUtils.isEmpty(getOrderLabel(orderType))) {
            orType+= "-" + getOrderLabel(orderType);
        }
        return theme + orType;
    }

    public void refreshIfVisible() {
        Fragment parentFragment = getParentFragment();
        // Reloads only when this page is visible and either has no parent fragment or the parent
        // is visible to the user.
        if (isPageVisible && (parentFragment == null || parentFragment.getUserVisibleHint())) {//注意此处的userVisibleHint为可见状态
            onVisible();
        }
    }

    /**
     * 状态切换
     *
     * @param state
     */
    @Override
    protected void switchState(int state) {
        // Before entering state 2 the footer is reset and the list stops and scrolls to the top,
        // and the listener is told about the reset; other states pass straight to the base class.
        if (state == 2 && scrollView != null) {
            setFootState(4);
            scrollView.fling(0);
            scrollView.scrollTo(0, 0);
            if (scrollResetListener != null) {
                scrollResetListener.onScrollReset(2);
            }
        }
        super.switchState(state);
    }


    /**
     * @param state 分类页状态，为2或3时延时刷新曝光
     */
    public void reportComicExposure(int state) {
        LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::" + " comicCategory type = " + state);

        // Other states do nothing; the 500 ms delay gives the layout time to settle before
        // exposure is checked.
        if (state == 2 || state == 3) {
            Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onNext(Long aLong) {//防抖,延时一段时间做曝光
                    flushExposure();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments bundle written by newInstance; finish and price are read as null
        // when no theme was given there.
        orderType = bundle.getString(ARGS_ORDER);
        themeBean = (CategoryTabBean) bundle.getSerializable(ARGS_THEME);
        finishBean = (CategoryTabBean) bundle.getSerializable(ARGS_FINISH);
        priceBean = (CategoryTabBean) bundle.getSerializable(ARGS_PRICE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;

    }


    @Override
    public void onDestroyView() {
        // Unregisters this fragment from the default EventBus before the base view teardown.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private static final String ARGS_ORDER = "args_order";
    private static final String ARGS_THEME = "args_theme_bean";
    private static final String ARGS_FINISH = "args_finish_bean";
    private static final String ARGS_PRICE = "args_price_bean";

    /**
     * 创建漫画列表的Fragment
     *
     * @param orderType
     * @param theme
     * @param finish
     * @param price
     * @return
     */
    public static CategoryComicListFragment newInstance(String orderType, CategoryTabBean theme, CategoryTabBean finish,CategoryTabBean price) {
        CategoryComicListFragment fragment = new CategoryComicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_ORDER, orderType);
        // Finish and price are stored only together with a non-null theme.
        if (theme != null) {
            bundle.putSerializable(ARGS_THEME, theme);
            bundle.putSerializable(ARGS_FINISH, finish);
            bundle.putSerializable(ARGS_PRICE, price);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public static String getOrderLabel(String order) {
        // "1" maps to 最热, "2" to 最新, and anything else, null included, to 推荐.
        if (TextUtils.equals(order, "1")) {
            return "最热";
        } else if (TextUtils.equals(order, "2")) {
            return "最新";
        } else {
            return "推荐";
        }
    }

    @Override
    public boolean shouldRecord() {
        // Always reports that this page should be recorded.
        return true;
    }


    /**
     * Equality is computed against the old fields before they are overwritten; a changed filter
     * triggers refreshIfVisible, then the look event is updated, and the list is reset whenever
     * the activity exists, even if nothing changed.
     */
    public void updateArguments(String orderType, CategoryTabBean themeBean, CategoryTabBean finishBean,CategoryTabBean priceBean) {
        boolean themeFlag = isSameTab(this.themeBean, themeBean);
        boolean finishFlag = isSameTab(this.finishBean, finishBean);
        boolean priceFlag = isSameTab(this.priceBean, priceBean);
        boolean orderFlag = TextUtils.equals(orderType, this.orderType);
        boolean same = themeFlag && finishFlag && priceFlag && orderFlag;
        this.orderType = orderType;
        this.themeBean = themeBean;
        this.finishBean = finishBean;
        this.priceBean = priceBean;
        if (!same) {
            refreshIfVisible();
        }
        updateUmengLookEvent();
        if (activityCreated) {
            resetList();
        }
    }

    /**
     * Two nulls match; one null never matches; otherwise both key and id must be equal. The null
     * checks come first, so no getter is called on a null bean.
     */
    private boolean isSameTab(CategoryTabBean oldBean, CategoryTabBean newBean) {
        if (oldBean == null && newBean == null) {
            return true;
        }

        return !(oldBean == null || newBean == null || !TextUtils.equals(oldBean.getKey(), newBean.getKey())) && oldBean.getThemeId() == newBean.getThemeId();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean message) {
    }

    /**
     * Callback for scroll resets; switchState passes the state, which is always 2.
     */
    public interface ScrollResetListener {
        void onScrollReset(int state);
    }

    public void setScrollResetListener(ScrollResetListener listener) {
        scrollResetListener = listener;
    }

}
