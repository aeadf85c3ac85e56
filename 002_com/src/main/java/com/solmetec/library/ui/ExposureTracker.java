/*
 * Decides which list, grid, banner and chapter items have newly come into view and posts analytics
 * events for them. reportExposure picks one path from whichever target was set: a
 * LinearLayoutManager, a ListView, or a root view whose children are walked recursively;
 * collectVisibleComics is a separate path for lists of BookComicBean. The collect*Positions
 * methods compare the positions visible now with those stored for the same view id in
 * exposedPositions, return only the new ones and store the current set, so repeated scroll calls
 * report an item once per appearance. The report methods join ids and positions into "|"-separated
 * strings and post them with a page name from PageIdManager.
 */
package com.solmetec.library.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.UmengEventReporter;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.VisibleItemHelper;
import com.solmetec.library.views.NestedListView;
import com.solmetec.mkz.business.main.vip.RecommendVIPTopView;
import com.solmetec.mkz.common.views.SimpleGridView;
import com.solmetec.library.views.autopage.AutoVipBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExposureTracker<T,E> {
    RecyclerView.LayoutManager layoutManager;
    View rootView;
    List<T> data;
    E source;
    ListView listView;
    private boolean useFullVisibility = false;
    T lastItem = null;
    boolean vipTopExposed = false;
    boolean gridExposed = false;
    /**
     * Maps a view id to the positions seen visible on its last check; views that share an id also
     * share one entry.
     */
    Map<Integer, List<Integer>> exposedPositions = new HashMap<>();
    /**
     * Comics seen visible on the previous collectVisibleComics call, used to find which ones are
     * new.
     */
    List<BookComicBean> cachedComics = new ArrayList<>();
    List<BookComicBean> newComics = new ArrayList<>();
    /**
     * Receives the comics that splitNewComics found to be new; it is not cleared before that call.
     */
    List<BookComicBean> currentComics = new ArrayList<>();

    public ExposureTracker setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public ExposureTracker setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public ExposureTracker setData(List<T> data) {
        this.data = data;
        return this;
    }

    public ExposureTracker setSource(E source) {
        this.source = source;
        return this;
    }

    public ExposureTracker setListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    /**
     * Returns void, so it must be called apart from the chained setters; it switches checks from
     * below-title-bar to half-visible or fully-visible tests.
     */
    public void setUseFullVisibility(boolean fullyVisible) {
        this.useFullVisibility = fullyVisible;
    }

    /**
     * Only one target is used, in this order: layout manager, then list view, then root view; a
     * layout manager that is not a LinearLayoutManager reports nothing, and the list view and root
     * view are then ignored.
     */
    public void reportExposure() {
        if (layoutManager != null) {
            if ((layoutManager instanceof LinearLayoutManager)) {
                reportLinearExposure((LinearLayoutManager) layoutManager, data);
            }
        } else if (listView != null) {
            reportListViewExposure(listView);
        } else if (rootView != null && (rootView instanceof ViewGroup)) {
            reportViewGroupExposure((ViewGroup)rootView);
        }
    }

    /**
     * Needs layoutManager and data set, and every data element must be a BookComicBean; each
     * adapter position is checked, and positions whose view fails DisplayUtils.isViewVisible with
     * threshold 50 are skipped.
     */
    public void collectVisibleComics() {
        newComics.clear();
        for (int i = 0; i < data.size(); i++) {
            View childView = layoutManager.findViewByPosition(i);
            if (!DisplayUtils.isViewVisible(childView, 50)) {
                continue;
            }
            BookComicBean book = (BookComicBean) data.get(i);
            // Stores the adapter position on the bean so reportBookComicExposure can send it.
            book.index = i;
            newComics.add(book);
        }
        // If no comic is visible, splitNewComics returns early and currentComics keeps its
        // previous contents, which are then passed on again.
        splitNewComics(cachedComics, newComics, currentComics);
        reportBookComicExposure(currentComics);
    }

    /**
     * Walks the children in order; the type tests come before the generic ViewGroup case, so
     * banners, grids, the top view and recycler views are handled directly and never descended
     * into.
     */
    private void reportViewGroupExposure(ViewGroup rootView) {
        View childView;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            childView = rootView.getChildAt(i);
            if (childView instanceof AutoVipBanner) {
                AutoVipBanner vipBanner = (AutoVipBanner) childView;
                AutoBannerBean bannerData = vipBanner.getCurrentData();
                boolean exposed;
                // In full-visibility mode a half-visible banner counts; otherwise any banner below
                // the title bar counts; either way it reports on every call while exposed, with no
                // de-duplication.
                if (useFullVisibility) {
                    exposed = ViewVisibilityUtils.isHalfVisible(vipBanner);
                } else {
                    exposed = ViewVisibilityUtils.isBelowTitleBar(vipBanner);
                }
                if (exposed && bannerData != null) {
                    LogUtils.debug("ExposureUtils", "AutoVipBanner = " + bannerData.getImageUrl());
                    Map<String,Object> params = new HashMap<>();
                    params.put("section_inside_num", vipBanner.getCurrentPostion());
                    params.put("", extractId(bannerData.getLink()));
                    reportVipSection(params, "");
                }
            } else if (childView instanceof SimpleGridView) {
                boolean exposed = ViewVisibilityUtils.isBelowTitleBar(childView);
                if (exposed) {
                    SimpleGridView gridView = (SimpleGridView) childView;
                    reportGridExposure(gridView);
                } else {
                    // Dropping the stored positions when the grid leaves view makes all its items
                    // report again when it comes back.
                    exposedPositions.remove(childView.getId());
                }
            } else if (childView instanceof RecommendVIPTopView) {
                boolean exposed;
                RecommendVIPTopView recommendView = (RecommendVIPTopView) childView;
                if (useFullVisibility) {
                    exposed = ViewVisibilityUtils.isHalfVisible(recommendView);
                } else {
                    exposed = ViewVisibilityUtils.isBelowTitleBar(recommendView);
                }
                //第一次全部曝光
                if (exposed) {
                    if (!vipTopExposed) {
                        ComicBean comicBean = recommendView.getComicBean();
                        LogUtils.debug("ExposureUtils", "RecommendVIPTopView  comicBean = " + comicBean.getComicName());
                        Map<String,Object> params = new HashMap<>();
                        params.put("section_inside_num", "0");
                        params.put("", comicBean.getComicId());
                        reportVipSection(params, "");
                    }
                    vipTopExposed = true;
                } else {
                    vipTopExposed = false;
                }

            } else if (childView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) childView;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A RecyclerView with any other adapter is skipped and its children are not
                // walked.
                if (adapter instanceof BaseRecyclerAdapter2) {
                    boolean exposed = false;
                    List<Integer> visiblePositionList = new ArrayList<>();
                    if (useFullVisibility) {
                        // Positions are only computed in full-visibility mode; in the other mode
                        // the list stays empty and only the one-time entry event below can fire.
                        VisibleItemHelper<T> itemHelper = new VisibleItemHelper<>();
                        visiblePositionList = itemHelper.getVisiblePageIndexes(recyclerView, adapter.getItemCount());
                        exposed = visiblePositionList.size() > 0;
                    } else {
                        exposed = ViewVisibilityUtils.isBelowTitleBar(recyclerView);
                    }
                    if (exposed) {
                        if(ListUtils.isNotEmpty(visiblePositionList)) {
                            List<T> data = ((BaseRecyclerAdapter2) adapter).getData();
                            List<Integer> needExposureData = collectRecyclerPositions(recyclerView, visiblePositionList);
                            if(ListUtils.isNotEmpty(needExposureData)) {
                                // The view's tag must be set, since it is turned into a string and
                                // then into a grid id by getGridId.
                                reportVipGridExposure(needExposureData, data, recyclerView.getTag().toString());
                            }
                        }
                        //第一次曝光进入会员专区
                        if (!gridExposed) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("focus_num", "810");
                            params.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.main.vip.VipPrefectureActivity"));
                            FormatUtils.postEvent(70, params);
                        }
                        gridExposed = true;
                    } else {
                        exposedPositions.remove(childView.getId());
                        gridExposed = false;
                    }
                }
            } else if (childView instanceof ViewGroup) {
                reportViewGroupExposure((ViewGroup)childView);
            }
        }
    }

    private void reportListViewExposure(ListView listView) {
        // Converts fully visible list positions to data indexes by removing header rows; e.g. one
        // header with rows 1 to 4 fully visible gives data indexes 0 to 3, and a negative result
        // is clamped to 0.
        int lastVisiblePosition = ViewVisibilityUtils.getLastFullyVisiblePosition(listView) - listView.getHeaderViewsCount();
        int firstVisiblePosition = ViewVisibilityUtils.getFirstFullyVisiblePosition(listView) - listView.getHeaderViewsCount();
        lastVisiblePosition = Math.max(0, lastVisiblePosition);
        firstVisiblePosition = Math.max(0, firstVisiblePosition);
        if (ListUtils.isNotEmpty(data)) {
            List<Integer> needExposureData = collectListViewPositions(listView, firstVisiblePosition, lastVisiblePosition);
            LogUtils.debug("ExposureUtils", "needExposureData = " + needExposureData.toString());
            if (ListUtils.isNotEmpty(needExposureData)) {
                reportBookExposure(needExposureData, data);
            }
        }
    }

    /**
     * Joins the comic ids and positions with "|" and strips the leading separator; e.g. ids 7 and
     * 9 at indexes 0 and 2 give "7|9" and "0|2". An event is posted only when source is a
     * BookBean, whose title is appended in parentheses to the page name.
     */
    void reportBookComicExposure(List<BookComicBean> lastChangedData) {
        StringBuilder builder = new StringBuilder();
        StringBuilder indexBuilder = new StringBuilder();
        if (ListUtils.isEmpty(lastChangedData)) {
            return;
        }
        for (BookComicBean bean : lastChangedData) {
            builder.append("|");
            builder.append(bean.comic_id);
            indexBuilder.append("|");
            indexBuilder.append(bean.index);
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(0);
        }
        if (indexBuilder.length() > 0) {
            indexBuilder.deleteCharAt(0);
        }
        String title;
        BookBean bookBean;
        Object bookItem;

        if (builder.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            bookItem = source;
            if (bookItem != null && bookItem instanceof BookBean) {
                String pageName = PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.MkzBookDetailActivity");
                bookBean = (BookBean) bookItem;
                title = bookBean.getTitle();
                pageName = pageName + "(" + title + ")";
                params.put("screen_name", pageName);
                params.put("section_inside_num", indexBuilder.toString());
                params.put("",builder.toString());
                LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::" + params.toString());
                FormatUtils.postEvent(54, params);
            }
        }
    }

    private void reportGridExposure(GridView gridView) {
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;
        // Full-visibility mode counts only fully visible cells; otherwise partly visible cells are
        // included as well.
        if (useFullVisibility) {
            firstVisiblePosition = ViewVisibilityUtils.getFirstFullyVisiblePosition(gridView);
            lastVisiblePosition = ViewVisibilityUtils.getLastFullyVisiblePosition(gridView);
        } else {
            firstVisiblePosition = gridView.getFirstVisiblePosition();
            lastVisiblePosition = gridView.getLastVisiblePosition();
        }
        ListAdapter adapter = gridView.getAdapter();
        // Only grids backed by BaseListAdapter are reported, because the items are read from its
        // data list.
        if (adapter instanceof BaseListAdapter) {
            BaseListAdapter listAdapter = (BaseListAdapter) adapter;
            List data = listAdapter.getData();
            List<Integer> needExposureData = collectGridPositions(gridView, firstVisiblePosition, lastVisiblePosition);
            LogUtils.debug("ExposureUtils", "needExposureData = " + needExposureData.toString());
            if(ListUtils.isNotEmpty(needExposureData)) {
                reportVipGridExposure(needExposureData, data, gridView.getTag().toString());
            }
        }
    }

    /**
     * Returns the positions in the range that were not stored for this view on its last check,
     * then replaces the stored set with all positions seen now; e.g. stored {0,1,2} and range 1 to
     * 3 give [3] and store {1,2,3}.
     */
    private List<Integer> collectListViewPositions(ListView mAbsListView, int firstVisiblePosition, int lastVisiblePosition) {
        List<Integer> recPosToVisiblePos = new ArrayList<>();
        List<Integer> needExposurePos = new ArrayList<>();
        for (int pos = firstVisiblePosition; pos <= lastVisiblePosition; pos++) {
            List<Integer> exposedPosition ;
            // Tests the listView field, not the parameter; for a NestedListView a position counts
            // only if the child at that index exists and is half visible, while other lists take
            // every position in the range.
            if(listView instanceof NestedListView){
                View nestedListItemView = mAbsListView.getChildAt(pos);
                if(nestedListItemView != null && ViewVisibilityUtils.isHalfVisible(nestedListItemView)){
                    exposedPosition = exposedPositions.get(mAbsListView.getId());
                    if (ListUtils.isNotEmpty(exposedPosition)) {
                        if (!exposedPosition.contains(new Integer(pos))) {
                            needExposurePos.add(new Integer(pos));
                        }
                    } else {
                        needExposurePos.add(new Integer(pos));
                    }
                    recPosToVisiblePos.add(new Integer(pos));
                }
            }else{
                exposedPosition = exposedPositions.get(mAbsListView.getId());
                if (ListUtils.isNotEmpty(exposedPosition)) {
                    if (!exposedPosition.contains(new Integer(pos))) {
                        needExposurePos.add(new Integer(pos));
                    }
                } else {
                    needExposurePos.add(new Integer(pos));
                }
                recPosToVisiblePos.add(new Integer(pos));
            }

        }
        exposedPositions.put(mAbsListView.getId(), recPosToVisiblePos);
        return needExposurePos;
    }

    /**
     * Uses the same new-versus-stored comparison as collectListViewPositions, but a cell counts
     * only if the child at that index exists and is below the title bar.
     */
    private List<Integer> collectGridPositions(GridView absListView, int firstVisiblePosition, int lastVisiblePosition) {
        List<Integer> recPosToVisiblePos = new ArrayList<>();
        List<Integer> needExposurePos = new ArrayList<>();
        // An empty or negative range returns no positions and leaves the stored set untouched.
        if (firstVisiblePosition >= 0 && lastVisiblePosition >= firstVisiblePosition) {
            for (int pos = firstVisiblePosition; pos <= lastVisiblePosition; pos++) {
                View view = absListView.getChildAt(pos);
                if(view != null && ViewVisibilityUtils.isBelowTitleBar(view)) {
                    List<Integer> exposedPosition = exposedPositions.get(absListView.getId());
                    if (ListUtils.isNotEmpty(exposedPosition)) {
                        if (!exposedPosition.contains(new Integer(pos))) {
                            needExposurePos.add(new Integer(pos));
                        }
                    } else {
                        needExposurePos.add(new Integer(pos));
                    }
                    recPosToVisiblePos.add(new Integer(pos));
                }
            }
            exposedPositions.put(absListView.getId(), recPosToVisiblePos);
        }
        return needExposurePos;
    }

    /**
     * Same comparison as the other collectors, over positions already judged visible by the
     * caller; the stored set is replaced even when nothing new was found.
     */
    private List<Integer> collectRecyclerPositions(RecyclerView recyclerView, List<Integer> visiblePosition) {
        Log.d("ExposureUtils", "absListView.getId() = " + recyclerView.getId());
        List<Integer> recPosToVisiblePos = new ArrayList<>();
        List<Integer> needExposurePos = new ArrayList<>();
        for (Integer pos : visiblePosition) {
            List<Integer> exposedPosition = exposedPositions.get(recyclerView.getId());
            if (ListUtils.isNotEmpty(exposedPosition)) {
                if (!exposedPosition.contains(pos)) {
                    needExposurePos.add(pos);
                }
            } else {
                needExposurePos.add(pos);
            }
            recPosToVisiblePos.add(pos);
        }
        exposedPositions.put(recyclerView.getId(), recPosToVisiblePos);
        return needExposurePos;
    }

    /**
     * Chooses one item: if the first visible view passes the visibility check, the item one
     * position before it (clamped at 0) is taken, e.g. first visible 3 gives index 2; otherwise,
     * if the last visible view passes, the item one before it is taken, clamped to the data range.
     */
    private void reportLinearExposure(LinearLayoutManager layoutManager, List<T> data) {
        LogUtils.debug("" + data.size());
        T item = null;
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(lastVisibleItemPosition);
        View firstView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
        if (DisplayUtils.isViewVisible(firstView, 50)) {
            firstCompletelyVisibleItemPosition--;
            if (firstCompletelyVisibleItemPosition < 0) {
                firstCompletelyVisibleItemPosition = 0;
            }
            if (firstCompletelyVisibleItemPosition < data.size()) {
                item = data.get(firstCompletelyVisibleItemPosition);
            }
        } else if (DisplayUtils.isViewVisible(view, 50)) {
            lastVisibleItemPosition--;
            if (lastVisibleItemPosition < 0) {
                lastVisibleItemPosition = 0;
            } else if (lastVisibleItemPosition >= data.size()) {
                lastVisibleItemPosition = data.size() - 1;
            }
            item = data.get(lastVisibleItemPosition);
        }
        LogUtils.debug("" + firstCompletelyVisibleItemPosition + "--- " + lastVisibleItemPosition);
        // Skips the report when the chosen item equals the last one reported, so scrolling within
        // the same item posts nothing; a null item is passed on, reports nothing and becomes
        // lastItem.
        if (lastItem != null && lastItem.equals(item)) {
            return;
        }
        reportItemExposure(item);
        lastItem = item;
    }

    private void reportItemExposure(T item) {
        Map<String,Object> params;
        // Only a ChapterPage with no page id produces an event; the comic id is added only when
        // source is a ComicBean.
        if(item instanceof ChapterPage) {
            ChapterPage page = (ChapterPage) item;
            if(page.getPageId()==null){
                params = new HashMap<>();
                params.put("focus_num","900");
                params.put("screen_name",PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.read.ReadActivity"));
                params.put("chapter_id",page.getChapterId());
                if(source instanceof ComicBean) {
                    ComicBean comicBean = ((ComicBean) source);
                    params.put("", comicBean != null ? comicBean.getComicId() : "");
                }
                UmengEventReporter.getInstance().reportFocusEvent(params);
            }
        }
    }

    /**
     * Rows that hold a List of BookBean get flattened positions row * rowSize + column; e.g. row 2
     * with three books gives 6, 7, 8 for its columns. BookComicBean rows record their row position
     * and comic id; every string ends with a trailing "|".
     */
    private void reportBookExposure(List<Integer> exposedPosition, List<T> data) {
        Object dataItem = null;
        StringBuffer bookListPosition = new StringBuffer();
        StringBuffer bookListIdBuilder = new StringBuffer();
        StringBuffer bookItemPositionBuilder = new StringBuffer();
        StringBuffer comicIdBuffer = new StringBuffer();
        for (int i = 0; i < exposedPosition.size(); i++) {
            dataItem = null;
            int index = exposedPosition.get(i);
            // Positions past the end of data are skipped, since the list-view range may reach
            // beyond it.
            if (index < data.size()) {
                dataItem = data.get(index);
            }
            if (dataItem == null) {
                continue;
            }
            if (dataItem instanceof List) {
                List list = (List) dataItem;
                for (int j = 0; j < list.size(); j++) {
                    Object item = list.get(j);
                    if (item instanceof BookBean) {
                        BookBean bookBean = (BookBean) item;
                        bookItemPositionBuilder.append((exposedPosition.get(i) * list.size() + j) + "|");
                        bookListIdBuilder.append(bookBean.getBook_id() + "|");
                    }
                }
            } else if (dataItem instanceof BookComicBean) {
                BookComicBean book = (BookComicBean) dataItem;
                bookListPosition.append(String.valueOf(exposedPosition.get(i)) + "|");
                comicIdBuffer.append(book.getComic_id() + "|");
                LogUtils.debug("ExposureUtils", "bookComicBean = " + book.toString());
            }
        }
        Map<String,Object> params = new HashMap<>();
        // This branch is chosen when at least one BookComicBean row was collected; otherwise the
        // book-detail event is sent only if source is a BookBean.
        if (StringUtils2.isAllNonEmpty(new String[]{bookListPosition.toString()})) {
            params.put("screen_name",PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.BookListFragment_" + source));
            params.put("section_num", bookItemPositionBuilder);
            params.put("", bookListIdBuilder);
            UmengEventReporter.getInstance().reportSectionExposure(params);
        } else {
            if (source != null && source instanceof BookBean) {
                String pageName = PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.MkzBookDetailActivity");
                BookBean bookBean = (BookBean) source;
                String title = bookBean.getTitle();
                params.put("screen_name",pageName + "(" + title + ")");
                params.put("section_name",bookBean.getTitle());
                params.put("section_id",bookBean.getBook_id());
                params.put("section_inside_num",bookListPosition);
                params.put("", comicIdBuffer);
                FormatUtils.postEvent(54, params);
            }
        }
    }

    /**
     * Expects every position to be a valid index into data; a grid mapped to id "15" sends 1-based
     * positions and all others 0-based, e.g. positions [0,2] give "1|3|" for that grid and "0|2|"
     * elsewhere.
     */
    private void reportVipGridExposure(List<Integer> exposedPosition, List<T> data, String tag) {
        StringBuffer gridItemPositionBuilder = new StringBuffer();
        StringBuffer comicIdBuffer = new StringBuffer();
        StringBuffer novelIdBuffer = new StringBuffer();
        for (int i = 0; i < exposedPosition.size(); i++) {
            T dataItem = data.get(exposedPosition.get(i));
            if ("15".equals(getGridId(tag))) {
                gridItemPositionBuilder.append(((exposedPosition.get(i) + 1) + "|"));
            }else{
                gridItemPositionBuilder.append((exposedPosition.get(i) + "|"));
            }
            if (dataItem instanceof ComicBean) {
                ComicBean comicBean = (ComicBean) dataItem;
                comicIdBuffer.append((comicBean.getComicId()) + "|");
                LogUtils.debug("ExposureUtils", "" + comicBean.getComicName());
             }else if(dataItem instanceof Advert){
                Advert advert = (Advert) dataItem;
                comicIdBuffer.append(extractId(advert.getLink()) + "|");
                LogUtils.debug("ExposureUtils", "" + advert.getTitle());
            }else if(dataItem instanceof NovelListBean){
                NovelListBean novelListBean = (NovelListBean) dataItem;
                novelIdBuffer.append(novelListBean.getStory_id() + "|");
            }
        }
        Map<String,Object> params = new HashMap<>();
        params.put("section_inside_num", gridItemPositionBuilder);

        // If any NovelListBean was seen the story event is sent and the comic ids collected
        // alongside are not sent; otherwise the comic and advert ids go out as a section event
        // with the grid id.
        if(novelIdBuffer.length() > 0){
            params.put("", novelIdBuffer);
            reportStorySection(params);
        }else{
            params.put("", comicIdBuffer);
            reportVipSection(params,getGridId(tag));
        }
    }

    //会员专区配置:漫画
    private void reportVipSection(Map<String,Object> params,String type){
        // Fills in the section type and page name shared by every section event before posting it.
        params.put("section_type",type);
        params.put("screen_name",PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.main.vip.VipPrefectureActivity"));
        FormatUtils.postEvent(54, params);
    }

    //会员专区配置:小说对应 story
    private void reportStorySection(Map<String,Object> params){
        // Story events carry fixed type and section values, unlike reportVipSection, which takes
        // its type from the caller.
        params.put("storysection_type",2);
        params.put("section_id",10);
        params.put("screen_name",PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.business.main.vip.VipPrefectureActivity"));
        FormatUtils.postEvent(68, params);
    }

    /**
     * Maps a layout tag to a section id; any unknown or null tag gives an empty string.
     */
    public String getGridId(String tag) {
        LogUtils.debug("ExposureUtils", "tag = " + tag);
        if ("vip_first_grid_layout".equals(tag)) {
            return "12";
        } else if ("vip_popularity_grid_layout".equals(tag)) {
            return "13";
        } else if ("vip_ascension_grid_layout".equals(tag)) {
            return "15";
        } else if ("vip_new_grid_layout".equals(tag)) {
            return "14";
        } else if ("vip_finish_grid_layout".equals(tag)) {
            return "16";
        }else if("vip_novel_grid_layout".equals(tag)){
            return "10";
        }
        return "";
    }

    /**
     * 切割滚动分割线，更新缓存
     *
     * @param cachedComics  缓存值
     * @param newComics     最新计算的结果。
     * @param lastChangedData  效果变更的差量值
     */
    public void splitNewComics(List<BookComicBean> cachedComics, List<BookComicBean> newComics, List<BookComicBean> lastChangedData) {
        // An empty new list changes neither the cache nor lastChangedData.
        if (ListUtils.isEmpty(newComics)) {
            return;
        }

        /**
         * 如果缓存完全为空，是效果发生变换的第一个，直接缓存
         */
        if (ListUtils.isEmpty(cachedComics)) {
            // On the first non-empty call every visible comic counts as new; after that the cache
            // is never empty again, since it is only replaced by a non-empty list.
            cachedComics.addAll(newComics);
            lastChangedData.addAll(newComics);
            return;
        }
        List<BookComicBean> changedData = new ArrayList<>();
        for (BookComicBean newComic : newComics) {
            // Uses equals through indexOf; e.g. cache [A,B,C] and new [B,C,D] give changed [D],
            // and the cache becomes [B,C,D].
            int position = cachedComics.indexOf(newComic);
            if (position == -1) {
                changedData.add(newComic);
            }
        }
        cachedComics.clear();
        cachedComics.addAll(newComics);
        lastChangedData.clear();
        lastChangedData.addAll(changedData);
    }

    private String extractId(String link) {
        if (link.startsWith("app://")) {
            try {
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(link);
                String id = matcher.replaceAll("").trim();
                return id;
            }catch (Exception ignore){}
        }
        return link + "";
    }
}
