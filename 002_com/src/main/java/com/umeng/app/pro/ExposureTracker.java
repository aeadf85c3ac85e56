/*
 * Finds which list items are on screen and reports their positions to listeners, then turns
 * reported positions into analytics events with duplicates removed. Scroll and touch listeners
 * attached by setup or init post a delayed check when movement stops and cancel it when movement
 * resumes. The check computes visible positions and passes them to ExposureListener, or row by row
 * to RowExposureListener. sendExposureEvent maps positions to comics, drops ids already sent for
 * the same screenId using a static per-screen cache, and posts the rest as pipe-joined strings.
 * setup or init must run first, because the check and scroll-state methods use the bound views and
 * listeners directly.
 */
package com.umeng.app.pro;

import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.VisibleItemHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExposureTracker {
    RecyclerView recyclerView;
    ListView listView;
    NestedScrollView scrollView;
    RowExposureListener rowExposureListener;
    RecyclerView rowRecyclerView;
    public static ExposureTracker newInstance() {
        return new ExposureTracker();
    }

    /**
     * Kept in a field so removeCallbacks can cancel the same instance that postDelayed queued;
     * both handleScrollState and the scroll view touch listener in setup schedule it.
     */
    private Runnable checkRecyclerTask = new Runnable() {
        @Override
        public void run() {
            checkRecyclerExposure();
        }
    };

    /**
     * Posted 500 ms after the ListView goes idle, so the report uses the range captured at that
     * moment.
     */
    Runnable checkListViewTask = () -> reportVisibleItems();

    /**
     * Holds the first data position and the visible count captured at idle. Both are set to -1
     * while scrolling, which makes reportVisibleItems send an empty list.
     */
    int[] visibleRange = new int[2];

    /**
     * 检查RecyclerView曝光情况
     */
    public void checkRecyclerExposure() {
        // 检查recyclerView是不是不可见

        if (recyclerView != null &&
                recyclerView.getVisibility() == View.VISIBLE &&
                recyclerView.isShown() &&
                recyclerView.getGlobalVisibleRect(new Rect())) {
            try {

                // A null adapter throws NullPointerException here. That, and any other failure, is
                // caught below, so this pass sends no report.
                List<Integer> list =new VisibleItemHelper<>().getVisiblePageIndexes(recyclerView,recyclerView.getAdapter().getItemCount());

                exposureListener.onItemsExposed(list);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(e.getMessage());
            }
        }
    }

    Runnable checkRowTask = () -> checkRowExposure();

    /**
     * Runs 500 ms after a touch on the outer scroll view ends. It checks the rows, then re-reads
     * the inner list's scroll state so an idle list gets its own delayed check.
     */
    Runnable checkNestedTask = () -> {
        checkRowExposure();
        dispatchScrollState();
    };

    /**
     * Expects each row view to be a LinearLayout whose first child is a LinearLayout whose second
     * child is a RecyclerView. For every exposed row it collects inner positions that pass the
     * half-visible test and makes one callback per row. A row that is not exposed makes no
     * callback. A layout that does not match throws a cast exception, which ends the pass for the
     * remaining rows.
     */
    public void checkRowExposure() {
        // 检查recyclerView是不是不可见
        if (rowRecyclerView != null &&
                rowRecyclerView.getVisibility() == View.VISIBLE &&
                rowRecyclerView.isShown() &&
                rowRecyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                // 上报漫画的曝光数据
                List<Integer> filterPageIndexes = new ArrayList<>();
                RecyclerView.LayoutManager rowManager = rowRecyclerView.getLayoutManager();
                int[] rowRange = getVisiblePositions(rowRecyclerView);
                // 取出item
                if(rowRange == null || rowRange.length < 2)
                    return;

                // With an empty list, both ends are RecyclerView.NO_POSITION (-1). The loop then
                // runs once with -1, findViewByPosition returns null, and nothing is reported.
                for (int i = rowRange[0]; i <= rowRange[1]; i++) {
                    LinearLayout curLayout = (LinearLayout) rowManager.findViewByPosition(i);
                    if (isExposed(curLayout, true)) {
                        LinearLayout linCover = (LinearLayout) curLayout.getChildAt(0);
                        RecyclerView recyclerView = (RecyclerView) linCover.getChildAt(1);
                        // 遍历所有漫画
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        int[] range = getVisiblePositions(recyclerView);
                        for (int j = range[0]; j <= range[1]; j++) {
                            boolean isVisiable = isExposed(manager.findViewByPosition(j), false);
                            if (isVisiable) {
                                filterPageIndexes.add(j);
                            }
                        }

                        // 上报一个Item的数据
                        rowExposureListener.onRowExposed(i,filterPageIndexes);

                    }
                    // Each row gets a fresh list, so a listener that keeps the list it received is
                    // not changed by later rows.
                    filterPageIndexes = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(e.getMessage());
            }
        }
    }

    public void dispatchScrollState() {
        if (recyclerView != null) {
            handleScrollState(recyclerView.getScrollState());
        }
    }

    /**
     * 绑定外层事件
     */
    public void bindRowScroll() {
        // 设置滚动监听器
        if (rowRecyclerView != null && rowRecyclerView.getVisibility() == View.VISIBLE) {
            // Read once at bind time, so a later change of layout manager or orientation is not
            // seen by this listener.
            int orientation = getOrientation(rowRecyclerView);
            rowRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 检查曝光
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止时延迟检查
                        rowRecyclerView.postDelayed(checkRowTask, 1000);
                    } else {
                        // Dragging or settling cancels a pending check, so only a pause that lasts
                        // the full 1000 ms triggers one.
                        rowRecyclerView.removeCallbacks(checkRowTask);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // When the rows sit inside an outer scroll view and scroll vertically,
                    // exposure is checked on every scroll step, not only after the delay.
                    super.onScrolled(recyclerView, dx, dy);
                    // 外层滚动控件不为空
                    if (scrollView != null) {
                        // 横向滑动时不检查
                        if (orientation == RecyclerView.HORIZONTAL) {
                            return;
                        }
                        checkRowExposure();
                    }
                }
            });
        }
    }

    /**
     * 监听ListView 滚动事件
     */
    public void bindListViewScroll(){
        // listView must already be bound. setup assigns it just before calling this method.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The range is copied only at idle, from the values the last onScroll left in
                // firstVisible and visibleCount.
                if(scrollState == SCROLL_STATE_IDLE){
                    listView.postDelayed(checkListViewTask, 500L);
                    visibleRange[0] = firstVisible;
                    visibleRange[1] = visibleCount;
                }else {
                    listView.removeCallbacks(checkListViewTask);
                    visibleRange[0] = -1;
                    visibleRange[1] = -1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int _firstVisible, int _visibleCount, int totalItemCount) {
                // Converts adapter positions to data positions by removing header rows. Example: 2
                // headers, first visible 1, count 6 gives firstVisible 0 and visibleCount 6 - (2 -
                // 1) = 5.
                int headersCount = listView.getHeaderViewsCount();
                if(headersCount <=0){
                    firstVisible = _firstVisible;
                    visibleCount = _visibleCount;
                }else {
                    if(_firstVisible >= headersCount){
                        firstVisible = _firstVisible - headersCount;
                        visibleCount = _visibleCount;
                    }else {
                        firstVisible = 0;
                        visibleCount = _visibleCount - (headersCount - _firstVisible);
                    }
                }

            }
        });
    }

    int firstVisible;
    int visibleCount;
    /**
     * Expands the captured range into consecutive positions. Example: visibleRange {3, 4} gives
     * [3, 4, 5, 6]. Even an empty list is passed to the listener.
     */
    public void reportVisibleItems() {
        ArrayList<Integer> filterPageIndexes = new ArrayList<>();

        if (this.visibleRange[0] == -1 || this.visibleRange[1] == -1) {
        } else {
            for (int i = 0; i < this.visibleRange[1]; i++) {
                filterPageIndexes.add(this.visibleRange[0] + i);
            }
        }

        exposureListener.onItemsExposed(filterPageIndexes);
    }

    /**
     * 绑定recyclerView滚动事件
     */
    public void bindRecyclerScroll() {
        // 设置滚动监听器
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            getOrientation(recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 检查曝光
                    handleScrollState(newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scroll steps call handleScrollState with the current state. While the list
                    // is moving this only cancels a pending check, and the check is scheduled
                    // again at idle.
                    dispatchScrollState();
                }
            });
        }
    }

    /**
     * Rebuilt from empty on every send that has new records. Each holds values joined with "|".
     */
    String comicNames;
    String elementOrders;
    String comicIds;

    /**
     * Sends a normal report: types 0 and an empty focusNum.
     */
    public void sendExposureEvent(HomeSzCmsBean item, List<ComicBean> comicResponseBeans, List<Integer> filterPageIndexes, String screenName, String screenId) {
        sendExposureEvent(item, comicResponseBeans, filterPageIndexes, screenName, screenId, 0, "");
    }

    /**
     * 上报曝光
     * @param comicResponseBeans
     * @param filterPageIndexes
     * @param screenName
     * @param types  普通上报 ：0 跑马灯上报 ：1
     * @param focusNum 焦点区上报
     *
     */
    public void sendExposureEvent(HomeSzCmsBean item, List<ComicBean> comicResponseBeans, List<Integer> filterPageIndexes, String screenName, String screenId, int types, String focusNum) {
        // Nothing is sent for a null item or an empty comic list or index list, and the duplicate
        // cache is left as it was.
        if (item == null || ListUtils.isEmpty(comicResponseBeans) || ListUtils.isEmpty(filterPageIndexes)) {
            return;
        }
        // 这里过滤与上次上报重复的数据
        List<RecordComicBean> records = buildRecords(comicResponseBeans, filterPageIndexes);
        // After filtering, only comics not in this screen's previous report remain. The cache is
        // updated even when nothing new remains.
        records = filterNewRecords(records,screenId);
        if(ListUtils.isNotEmpty(records)){

            elementOrders = "";
            comicIds = "";
            comicNames = "";
            for (RecordComicBean comic : records) {
                // Example: records with orders 0 and 2 build "0|2|", and the substring calls below
                // drop the last pipe to give "0|2".
                elementOrders += comic.getElementOrder() + "|";
                comicIds += comic.getComicId() + "|";
                comicNames += comic.getComicName() + "|";
            }
            if (StringUtils2.isNotEmpty(elementOrders) && StringUtils2.isNotEmpty(comicIds)) {
                HashMap<String, Object> params = new HashMap<>();
                // types 1 posts event 70 with the focus number and no section or name fields. Any
                // other value posts event 54 with section details and comic names.
                if (types == 1) {  //跑马灯上报
                    StringUtils2.putIfNotEmpty(params, "screen_name", screenName);
                    StringUtils2.putIfNotEmpty(params, "focus_num", focusNum);
                    StringUtils2.putIfNotEmpty(params, "section_inside_num", elementOrders.substring(0, elementOrders.length() - 1));
                    StringUtils2.putIfNotEmpty(params, "cid", comicIds.substring(0, comicIds.length() - 1));
                    Log.d("exposure", "params.toString() = " + params.toString());
                    FormatUtils.postEvent(70, params);
                } else {   // 普通上报
                    StringUtils2.putIfNotEmpty(params, "screen_name", screenName);
                    StringUtils2.putIfNotEmpty(params, "section_type", item.getDisplay_type());
                    StringUtils2.putIfNotEmpty(params, "section_id", item.getBook_id());
                    StringUtils2.putIfNotEmpty(params, "section_num", item.getIndex());
                    StringUtils2.putIfNotEmpty(params, "section_inside_num", elementOrders.substring(0, elementOrders.length() - 1));
                    StringUtils2.putIfNotEmpty(params, "cid", comicIds.substring(0, comicIds.length() - 1));
                    StringUtils2.putIfNotEmpty(params, "cname", comicNames.substring(0, comicNames.length() - 1));
                    Log.d("exposure", "params.toString() = " + params.toString());
                    FormatUtils.postEvent(54, params);
                }
            }
        }

    }

    /**
     * Layout managers other than the three handled here yield {0, 0}.
     */
    private int[] getVisiblePositions(RecyclerView recyclerView) {
        int[] range = new int[2];

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof LinearLayoutManager) {
            range = getLinearRange((LinearLayoutManager) manager);
        } else if (manager instanceof GridLayoutManager) {
            range = getGridRange((GridLayoutManager) manager);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            range = getStaggeredRange((StaggeredGridLayoutManager) manager);
        }
        return range;
    }

    /**
     * Indexes at or beyond the comic list size are skipped. The element order is the index as
     * text. Example: 3 comics and indexes [1, 5] give one record, order "1".
     */
    List<RecordComicBean> buildRecords(List<ComicBean> comicResponseBeans, List<Integer> filterPageIndexes) {
        List<RecordComicBean> records = new ArrayList<>();
        for (Integer index : filterPageIndexes) {
            if (comicResponseBeans.size() > index) {
                RecordComicBean comicInfoBean = new RecordComicBean();
                comicInfoBean.setElementOrder(index + "");
                comicInfoBean.setComicId(comicResponseBeans.get(index).getComicId());
                comicInfoBean.setComicName(comicResponseBeans.get(index).getComicName());
                records.add(comicInfoBean);
            }
        }
        return records;
    }

    /**
     * Maps a screenId to the pipe-joined comic ids of its last report. Being static, it is shared
     * by every tracker instance.
     */
    static Map<String,String> comicIdCache;
    static String lastComicIds;

    /**
     * Once a screen's entry is removed, its next report sends every visible comic again.
     */
    public static void removeCachedIds(String screenId){
        if (comicIdCache != null)
            comicIdCache.remove(screenId);
    }

    /**
     * Compares only against the screen's previous report, then stores the full current set,
     * including ids just filtered out. An id that leaves view and comes back is therefore reported
     * again. Example: cached "a|b|" and current a, c send only c and store "a|c|".
     */
    List<RecordComicBean> filterNewRecords(List<RecordComicBean> recordList, String screenId){
        if (comicIdCache == null || comicIdCache.size() == 0)
            comicIdCache = new HashMap<>();
        if (StringUtils2.isNotEmpty(comicIdCache.get(screenId)))
            lastComicIds = comicIdCache.get(screenId);
        else lastComicIds = null;
        List<RecordComicBean> finalList = new ArrayList<>();
        if (lastComicIds != null && lastComicIds.length() >= 1){
            for (RecordComicBean curId : recordList) {
                // The pipe added in front lets each id match only as a whole entry. For example,
                // id "1" does not match inside "11|".
                if (("|" + lastComicIds).indexOf("|" + curId.getComicId() + "|") == -1){
                    finalList.add(curId);
                }
            }
            lastComicIds = "";
            for (RecordComicBean curId : recordList) {
                lastComicIds += curId.getComicId() + "|";
            }

        }else {
            finalList.clear();
            finalList.addAll(recordList);
            lastComicIds = "";
            for (RecordComicBean curId : recordList) {
                lastComicIds += curId.getComicId() + "|";
            }
        }

        comicIdCache.put(screenId,lastComicIds);

        return finalList;
    }

    /**
     * 通用的绑定事件
     * @param scrollView
     */
    public void setup(NestedScrollView scrollView, ViewGroup recyclerView, ExposureListener exposureListener) {

        // 检查对象是否为空
        if(scrollView != null){
            this.scrollView = scrollView;
            // Any touch cancels the pending check, and releasing schedules it 500 ms later.
            // Returning false leaves the event for the scroll view to handle.
            this.scrollView.setOnTouchListener((v, event) -> {
                // 停止定时任务
                this.scrollView.removeCallbacks(checkRecyclerTask);
                // 如果触摸事件的动作是ACTION_UP，说明用户停止了触摸，则延迟500ms执行定时任务
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.scrollView.postDelayed(checkRecyclerTask, 500);
                }
                return false;
            });
        }else {
            this.scrollView = null;
        }
        this.exposureListener = exposureListener;

        // A ViewGroup of any other type only stores the listener, and no scroll binding is made.
        if(recyclerView instanceof  RecyclerView){
            this.recyclerView = (RecyclerView)recyclerView;
            bindRecyclerScroll();
        }else if(recyclerView instanceof ListView){
            this.listView = (ListView)recyclerView;
            bindListViewScroll();
        }
    }

    /**
     * 统一处理滚动状态
     * @param scrollState
     */
    public void handleScrollState(int scrollState) {
        // Cancelling before posting means a run of idle callbacks leads to one check, 500 ms after
        // the last. This method requires recyclerView to be bound.
        recyclerView.removeCallbacks(checkRecyclerTask);
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.postDelayed(checkRecyclerTask, 500);
        }
    }



    /**
     * Receives data positions of items judged visible, from either a RecyclerView or a ListView.
     */
    public interface ExposureListener {
        void onItemsExposed(List<Integer> exposedPosition);
    }
    ExposureListener exposureListener;

    /**
     * Receives the row's adapter position and the inner positions exposed within that row.
     */
    public interface RowExposureListener {
        void onRowExposed(int rowPosition,List<Integer> exposedPosition);
    }


    /**
     * scrollView must be non-null because its touch listener is set right away, replacing any
     * listener set by setup. Null listeners or views leave earlier values in place.
     */
    public void init(NestedScrollView scrollView, RecyclerView recyclerView,
                     RecyclerView rowRecyclerView, ExposureListener exposureListener, RowExposureListener rowExposureListener) {
        // 设置ScrollView的触摸事件监听器
        this.scrollView = scrollView;
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    ExposureTracker.this.scrollView.postDelayed(checkNestedTask, 500);
                }else{
                    ExposureTracker.this.scrollView.removeCallbacks(checkNestedTask);
                }
                return false;
            }
        });
        if(exposureListener!=null)
            this.exposureListener  = exposureListener;
        if(rowExposureListener != null){
            this.rowExposureListener = rowExposureListener;
        }
        if(recyclerView != null){
            this.recyclerView = recyclerView;
            bindRecyclerScroll();
        }
        if (rowRecyclerView != null) {
            this.rowRecyclerView = rowRecyclerView;
            bindRowScroll();
        }
    }
    /**
     * 判断item是否曝光
     * @param view 要判断的RecyclerView的Item视图
     * @return true表示曝光，false表示未曝光
     */
    private boolean isExposed(View view, boolean isRow) {
        // 检查view是不是不可见
        if(view == null
                || view.getVisibility() != View.VISIBLE
                || !view.isShown()|| !view.getGlobalVisibleRect(new Rect())){
            // A view that is missing, hidden, in a hidden parent, or entirely clipped off screen
            // counts as not exposed.
            return false;
        }
        // 这里就是说明已经曝光了
        if(isRow){
            // Rows and inner items use different tests from ViewVisibilityUtils: the position
            // relative to the title bar for rows, and half visibility for inner items.
            return ViewVisibilityUtils.isBelowTitleBar(view);
        }
        return ViewVisibilityUtils.isHalfVisible(view);
    }

    /**
     * Returns -1 for other layout managers. This matches neither RecyclerView.HORIZONTAL nor
     * VERTICAL, so the row scroll check still runs.
     */
    private int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        } else if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getOrientation();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation();
        }
        return -1;
    }

    private int[] getLinearRange(LinearLayoutManager manager) {
        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] getGridRange(GridLayoutManager manager) {

        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] getStaggeredRange(StaggeredGridLayoutManager manager) {

        int[] firstVisiblePositions = new int[manager.getSpanCount()];
        int[] lastVisiblePositions = new int[manager.getSpanCount()];

        manager.findFirstVisibleItemPositions(firstVisiblePositions);
        manager.findLastVisibleItemPositions(lastVisiblePositions);

        // Each span reports its own first and last positions, and the merged range runs from the
        // smallest start to the largest end.
        return mergeRange(firstVisiblePositions, lastVisiblePositions);
    }

    // 合并范围
    private int[] mergeRange(int[] startPositions, int[] endPositions) {
        // Example: starts {4, 3} and ends {9, 10} merge to {3, 10}. Both arrays must have at least
        // one entry.
        int firstVisiblePosition = startPositions[0];
        int lastVisiblePosition = endPositions[0];

        for (int i = 1; i < startPositions.length; i++) {
            if (firstVisiblePosition > startPositions[i]) firstVisiblePosition = startPositions[i];
        }

        for (int i = 1; i < endPositions.length; i++) {
            if (lastVisiblePosition < endPositions[i]) lastVisiblePosition = endPositions[i];
        }

        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }
}
