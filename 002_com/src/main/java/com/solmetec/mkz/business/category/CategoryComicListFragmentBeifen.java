/*
 * A paged list of comics for one category, shown three to a row under a header view, with filter
 * values read from the fragment arguments. Each page request zips the limited-free comic list with
 * the filter search result and sets each comic's limited-free flag before the page is parsed.
 * getPageList merges each page through the shared seenComics set and tops up the previous last row
 * from the new page. Scroll position and header visibility are reported to a parent fragment that
 * implements ParentScrollListener, and an optional OnDataLoadedListener hears about each page
 * handled.
 */
package com.solmetec.mkz.business.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func2;
import com.umeng.app.pro.OnTabScrollListener;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.common.utils.CategoryTabs;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows in the adapter are lists of ComicBean, so one list item holds up to three comics.
 */
public class CategoryComicListFragmentBeifen extends BasePageListFragment<List<ComicBean>, CategoryComicPageData, ComicBeanListResult> {
    private String themeName;
    private String order;
    private String themeKey;
    private int themeId;
    private int finishType;
    private int priceType;
    private boolean activityCreated;

    private OnDataLoadedListener callback;
    private String tag;
    private ParentScrollListener parentListener;

    /**
     * Passed to mergeData for every page and never cleared here, so it lives for the fragment's
     * whole life; LinkedHashSet keeps insertion order.
     */
    private Set<ComicBean> seenComics = new LinkedHashSet<>();

    /**
     * Copied into the Umeng bean built by createUmengBean.
     */
    boolean notReport = false;

    /**
     * Turns the first visible position into a pixel offset, treating every row as tall as the
     * first visible child: position 4 with top -30 and height 200 gives 30 + 2*200 = 430.
     */
    private int computeScrollOffset(int firstVisiblePosition) {
        View c = getListView().getChildAt(0);
        // With no children laid out yet there is nothing to measure, so the offset is 0.
        if (c == null) {
            return 0;
        }
        int scrolledY = c.getTop();
        if (firstVisiblePosition == 0) {
            return 0;
        }
        if (firstVisiblePosition == 1) {
            return -scrolledY;
        }
        return -scrolledY + (firstVisiblePosition - 2) * c.getHeight();
    }

    private boolean isNotReport() {
        return notReport;
    }

    @Override
    public RecordLookBean assembleRecordBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("1");
        recordLookBean.setPage(CategoryTabs.getCategoryCode(themeId, themeName));
        return recordLookBean;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        bean.setSort_name(themeName);
        bean.setNotReport(isNotReport());
        return bean;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);

        ImageView iv = (ImageView) view.findViewById(R.id.empty_img);
        iv.setImageResource(R.drawable.mkz_ic_empty_view_default);

        TextView tv = (TextView) view.findViewById(R.id.empty_text);
        tv.setText(R.string.mkz_empty_category_tip);

        TextView btn = (TextView) view.findViewById(R.id.empty_action_text);
        btn.setText(R.string.mkz_empty_category_action);

        return view;
    }

    /**
     * Asks for three columns with a 3:4 width-to-height item shape.
     */
    @Override
    protected BaseListAdapter<List<ComicBean>> createAdapter() {
        int[] nums = computeItemSize(3, 3, 4);
        int w = nums[0];
        int h = nums[1];
        return new CategoryComicAdapter(getContext(), w, h);
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        return super.createErrorView(parent);
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        return super.createProgressView(parent);
    }

    public void setNotReport(boolean notReport) {
        this.notReport = notReport;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // update only reloads once this flag is set; earlier calls just store the order.
        activityCreated = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast needs the parent to implement ParentScrollListener, not only OnTabScrollListener. A parent that
        // is OnTabScrollListener alone would make this cast throw.
        if (getParentFragment() instanceof OnTabScrollListener) {
            parentListener = (ParentScrollListener) getParentFragment();
        }
    }

    /**
     * Missing string keys fall back to "" and ints to 0, except order, which stays null if absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeName = getArguments().getString("args_theme_name", "");
        order = getArguments().getString("args_order");
        themeId = getArguments().getInt("args_theme", 0);
        themeKey = getArguments().getString("args_key", "");
        finishType = getArguments().getInt("args_finish_type", 0);
        priceType = getArguments().getInt("args_price_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);
        root.setBackgroundColor(getResources().getColor(R.color.mkz_white));

        // Inflated with a null parent and added after super.onCreateView, which sets up the list
        // view this call uses.
        View headerView = inflater.inflate(R.layout.mkz_category_list_header, null);
        getListView().addHeaderView(headerView);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the parent reference so scroll events after detach report nothing.
        parentListener = null;
    }

    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (parentListener != null) {
            parentListener.onTabScrolled(computeScrollOffset(firstVisibleItem), 0);
            // The header counts as hidden once the first visible position passes 1.
            parentListener.onHeaderVisibilityChanged(firstVisibleItem > 1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off; reloads come from update and reload instead.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshView.getRefreshableView().setDividerHeight(0);

        getListView().setSelector(R.color.mkz_transparent);
        getListView().setVerticalScrollBarEnabled(false);
    }

    public void update(String order) {
        this.order = order;

        if (activityCreated) {
            reload(this.order, themeId, finishType, priceType);
        }

    }

    /**
     * Left empty, so scroll-state changes do nothing here and the base class version is not
     * called.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * With a null tab only the order is stored, so onCreate falls back to an empty name and key
     * and zero theme, finish and price types.
     */
    public static CategoryComicListFragmentBeifen newInstance(String order, CategoryTabBean categoryTabBean) {
        CategoryComicListFragmentBeifen fragment = new CategoryComicListFragmentBeifen();

        Bundle bundle = new Bundle();
        bundle.putString("args_order", order);
        if (categoryTabBean != null) {
            bundle.putString("args_theme_name", categoryTabBean.getTabName());
            bundle.putInt("args_theme", categoryTabBean.getThemeId());
            bundle.putString("args_key", categoryTabBean.getKey());
            bundle.putInt("args_finish_type", categoryTabBean.getFinishType());
            bundle.putInt("args_price_type", categoryTabBean.getPriceType());
        }
        // Arguments are always set so that onCreate can read them
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * After the base handling, logs the theme name, event, current page and whether another page
     * can load.
     */
    @Override
    protected void trackEvent(String event) {
        super.trackEvent(event);
        LogUtils.debug("DataOpt", themeName + "调用" + event + "方法,当前pageName=" + page
                + "   是否有下一页=" + canLoadMore());
    }

    public void setCallback(OnDataLoadedListener callback) {
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A null page is never treated as empty; otherwise emptiness follows isEndReached.
     */
    @Override
    protected boolean isEmptyPage(int page, List<List<ComicBean>> dataList, CategoryComicPageData CategoryComicPageData) {
        boolean ret = false;
        if (CategoryComicPageData != null) {
            ret = CategoryComicPageData.isEndReached();
        }
        return ret;
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }

    /**
     * Counted in rows; createRequest asks for three times this many comics to fill them.
     */
    @Override
    protected int getPageSize() {
        return 5;
    }

    @Override
    protected rx.Observable<ComicBeanListResult> createRequest(boolean forceRefresh, int pageIndex, int pageSize) {
        // A forced refresh sends the default cache key, any other load sends "no-control".
        String cacheControl = forceRefresh ? CacheControls.defaultCacheKey : "no-control";
        Map<String, String> map = new HashMap<>();
        map.put("order", order);
        map.put("audience", "0");
        // The tab's own key carries its theme id, so the filter key changes with the tab.
        map.put(themeKey, String.valueOf(themeId));
        // Every other cached tab key not already set is sent as "0", so only this tab's filter is
        // active.
        if (ListUtils.isNotEmpty(CategoryFragmentBeifen.cachedTabs) && StringUtils2.isNotEmpty(themeName)) {
            for (CategoryTabBean tagBean : CategoryFragmentBeifen.cachedTabs) {
                if (!map.containsKey(tagBean.getKey())) {
                    map.put(tagBean.getKey(), "0");
                }
            }
        }
        // theme_id is dropped unless it is this tab's own key, so a "0" added above never reaches
        // the request.
        if (!"theme_id".equals(themeKey)) {
            if (map.containsKey("theme_id")) {
                map.remove("theme_id");
            }
        }
        // The joined string is only used for the debug log below.
        String str = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            str += entry.getKey() + "=" + entry.getValue() + "&";
        }
        LogUtils.debug("category search", "category search map  : " + str);
        // Combine the limited-free list with the search result to mark limited-free comics
        return rx.Observable.zip(ComicApiClient.getInstance(getContext())
                        .getLimitedFreeComics("104")
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ComicApiClient.getInstance(getContext()).filterComics(pageIndex, pageSize * 3, cacheControl, map)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                new Func2<List<ComicLimitedFreeBean>, ComicBeanListResult, ComicBeanListResult>() {
                    // zip emits only after both requests emit, and both are bound to the lifecycle
                    // and delivered on the main thread.
                    @Override
                    public ComicBeanListResult call(List<ComicLimitedFreeBean> limitedFreeBeen, ComicBeanListResult comicBeanListResult) {
                        // If either list is empty or the result is null, the result is returned
                        // unmarked.
                        if (!ListUtils.isEmpty(limitedFreeBeen) && comicBeanListResult != null && !ListUtils.isEmpty(comicBeanListResult.getDataList())) {
                            for (ComicBean comic : comicBeanListResult.getDataList()) {
                                for (ComicLimitedFreeBean freeBean : limitedFreeBeen) {
                                    // A match sets "1" and stops the inner loop; each miss before
                                    // it writes "0", so a comic with no current limited-free match
                                    // ends as "0".
                                    if (freeBean.getComic_id().equals(comic.getComicId()) && freeBean.isNowLimitedFree() == true) {
                                        comic.setIs_limit_free("1");
                                        break;
                                    } else {
                                        comic.setIs_limit_free("0");
                                    }

                                }
                            }
                        }
                        return comicBeanListResult;
                    }
                });
    }

    /**
     * For rowSpan columns there are rowSpan + 1 gaps of 15dp, inner and both edges. With a 1080px
     * screen and 15dp as 45px: spaces 180, w (1080 - 180) / 3 = 300, h 4 * 300 / 3 = 400.
     */
    private int[] computeItemSize(int rowSpan, int hp, int vp) {
        int dividerWidth = DisplayUtils.dpToPx(getContext(), 15.0F);
        int spaces = dividerWidth * (rowSpan - 1 + 2);
        int w = (getContext().getResources().getDisplayMetrics().widthPixels - spaces) / rowSpan;

        int h = vp * w / hp;
        return new int[]{w, h};
    }

    @Override
    protected CategoryComicPageData parseResponse(ComicBeanListResult comicListResult) {
        return new CategoryComicPageData(comicListResult);
    }

    /**
     * Stores all filter values before reloading, so createRequest builds its map from them.
     */
    public void reload(String order, int themeId, int finishType, int priceType) {
        this.order = order;
        this.themeId = themeId;
        this.finishType = finishType;
        this.priceType = priceType;
        trackEvent("notifyDataChanged");
        reloadPageSilently();
    }

    /**
     * After the base handling, forwards the page to the callback; a forced load also jumps the
     * list back to its top.
     */
    @Override
    protected void handlePage(CategoryComicPageData CategoryComicPageData, boolean force) {
        super.handlePage(CategoryComicPageData, force);
        if (callback != null) {
            callback.onDataLoaded(CategoryComicPageData, force);
        }

        if (force) {
            getListView().setSelection(0);
        }
    }

    /**
     * If the adapter's last row holds fewer than three comics, it is filled from the front of the
     * new page. Example: last row has 1 comic and the new page 7, so 2 move up and 5 are left.
     */
    @Override
    protected List<List<ComicBean>> getPageList(CategoryComicPageData CategoryComicPageData, int currentPage) {

        // This merged list is replaced below whenever comics are moved into the last row.
        List<List<ComicBean>> list = CategoryComicPageData.mergeData(seenComics, currentPage);
        if (getAdapter() != null && ListUtils.isNotEmpty(getAdapter().getData())) {
            List<List<ComicBean>> data = getAdapter().getData();
            List<ComicBean> lastGroup = data.get(data.size() - 1);
            List<ComicBean> nextGroup = CategoryComicPageData.result.getDataList();
            // Fill the last row of the previous page with items from the new page
            int countToAdd = 3 - lastGroup.size();
            if (countToAdd > 0) {
                for (int i = 0; i < countToAdd && nextGroup.size() > 0; i++) {
                    lastGroup.add(nextGroup.get(0));
                    nextGroup.remove(0);
                }
                // The page data is asked again for its rows after the move.
                list = CategoryComicPageData.getDataList(currentPage);
                // If no rows are left to append, the adapter is refreshed so the topped-up last
                // row is redrawn.
                if (list.size() == 0) {
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
        return list;
    }

    /**
     * Called from handlePage with the parsed page and the force flag.
     */
    public interface OnDataLoadedListener {
        void onDataLoaded(CategoryComicPageData CategoryComicPageData, boolean isRefresh);
    }

    /**
     * The parent must implement this interface; onScroll calls both the inherited scroll method
     * and the header-visibility method.
     */
    public interface ParentScrollListener extends OnTabScrollListener {
        void onHeaderVisibilityChanged(boolean visible);
    }
}
