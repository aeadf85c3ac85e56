/*
 * Pages through a remotely loaded list shown in a pull-to-refresh ListView with a loading footer.
 * Subclasses supply the request, the parsing into PageData and the adapter. loadData subscribes on
 * an IO thread, and each response returns on the main thread through handleResponse to handlePage,
 * which replaces or appends items, advances page and sets the footer and view states. Loads start
 * from onActivityCreated or onVisible, from a pull-down (back to page 1), or when scrolling
 * reaches the end while pages remain. onCreate must run first so page and pageSize are set, and
 * onViewCreated must run before any response so listView and footerView exist.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.Observable;

public abstract class BasePageListFragment<T, D extends PageData<T>, U> extends BaseDetailFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>
{

    /**
     * The inflated pull-to-refresh widget. onVisible treats a non-null value as the sign that the
     * view exists.
     */
    protected PullToRefreshListView pullRefreshView;
    protected ListView listView;
    protected BaseListAdapter<T> adapter;
    /**
     * Rows the adapter shows. It is null until the first non-empty page and after clearDataList,
     * and later pages are appended into this same list object.
     */
    protected List<T> items;
    /**
     * Set by handlePage when a page comes back empty. canLoadMore reads it to stop loads started
     * by scrolling.
     */
    protected boolean lastPage;
    protected View footerView;
    /**
     * 1-based number of the next page to request. It is reset to 1 on refresh and incremented
     * after each non-empty page.
     */
    protected int page;
    protected int pageSize;
    protected boolean refreshing;
    /**
     * Lets reaching the list end start only one load at a time. Both the success and the error
     * callback clear it.
     */
    protected boolean loadingMore;
    /**
     * The footer's left loading drawable when it is an AnimationDrawable. When it is null, footer
     * states switch without animation.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Optional outside listener. The list's own scroll listener calls it before running its own
     * logic.
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Makes onVisible start the first load only once. handlePage also sets it when a non-empty
     * page arrives.
     */
    protected boolean dataLoaded;

    /**
     * The running request. It is kept so loadData can cancel it, which means only the latest
     * response reaches handlePage.
     */
    protected Subscription subscription;

    @Override
    protected void onVisible() {
        super.onVisible();
        // pullRefreshView stays null until createContentView runs, so a visibility change before
        // then does not start a load.
        if (pullRefreshView != null && !dataLoaded) {
            dataLoaded = true;
            startLoading(false);
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        pullRefreshView = (PullToRefreshListView) layoutInflater.inflate(R.layout.mkz_fragment_pull_to_refresh_list,
                parent, false);
        return pullRefreshView;
    }

    @Override
    protected void onRetry() {
        loadData(true);
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.mkz_layout_error_default_lr, parent, false);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The retry tap sets state 2, the state startLoading uses for an empty list, and
                // then onRetry reloads from page 1.
                setState(2);
                onRetry();
            }
        });
        return view;
    }

    protected View createFooterView() {
        // Inflated without a parent because addFooterView attaches it to the list later.
        View view = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        view.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Page is not incremented on error, so loadData(false) requests the failed page
                // again.
                setFooterState(1);
                loadData(false);
            }
        });
        TextView loadingText = (TextView) view.findViewById(R.id.loading);
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left drawable.
        Drawable[] drawableCompoundes = loadingText.getCompoundDrawables();
        if (drawableCompoundes.length > 0) {
            Drawable left = drawableCompoundes[0];
            if (left instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) left;
            }
        }
        return view;
    }

    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract Observable<U> createRequest(boolean refresh, int page, int pageSize);

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    protected abstract D parseResponse(U response);

    protected void loadData(boolean refresh) {
        // Cancelling the older request keeps its slow response from being applied after a newer
        // one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (refresh) {
            page = 1;
        }
        // Captured before the request so the response is handled against the page it asked for.
        // For example, after a refresh page is 1, first is true, and handlePage replaces items
        // instead of appending.
        final boolean first = page == 1;
        isFooterShown();
        trackEvent("loadData");
        // The request runs on the IO scheduler and its callbacks run on the main thread, because
        // handleError and handleResponse change views.
        subscription = createRequest(refresh, page, pageSize).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<U>()
                {
                    @Override
                    public void onError(Throwable e) {
                        loadingMore = false;
                        // refreshing is read when the error arrives, so a failure during a
                        // pull-down takes the toast path in handleError.
                        handleError(e, refreshing, first);
                    }

                    @Override
                    public void onNext(U response) {
                        loadingMore = false;
                        handleResponse(response, first);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @SuppressWarnings("unused")
    protected boolean isEmptyPage(int pageCount, List<T> items, D data) {
        // By default a page marks the end only when it returns no rows. A short final page is
        // therefore followed by one more request that comes back empty.
        return pageCount == 0;
    }

    @SuppressWarnings("unused")
    protected void trackEvent(String action) {
    }

    protected boolean canLoadMore() {
        return !lastPage;
    }

    protected boolean isListEmpty() {
        return ListUtils.isEmpty(items);
    }

    protected ListView getListView() {
        return pullRefreshView.getRefreshableView();
    }

    public void refresh(boolean needPullToRefresh) {
        // items is nulled, but the adapter keeps showing the old rows until a new first page
        // replaces them.
        clearDataList();
        page = 1;
        loadData(needPullToRefresh);
    }

    public boolean isFooterShown() {
        return pullRefreshView.getFooterLayout().isShown();
    }

    public void refreshPageWithIndicator() {
        clearDataList();
        page = 1;
        startLoading(true);
    }

    public void reloadPageSilently() {
        clearDataList();
        page = 1;
        startLoading(false);
    }

    public void clearAdapter() {
        // With no adapter, the next non-empty page calls createAdapter and sets the new adapter on
        // the list.
        adapter = null;
    }

    // Footer states: 1 loading, 2 no more data, 3 load error, 4 hidden
    protected void setFooterState(int state) {

        // Stopped on every call, so the animation only keeps running while state 1 is shown.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        switch (state) {
        case 4:
            footerView.findViewById(R.id.loading).setVisibility(View.GONE);
            footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
            footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
            break;
        case 1:
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
            footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
            footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
            break;
        case 2:
            footerView.findViewById(R.id.loading).setVisibility(View.GONE);
            footerView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
            break;
        case 3:
            footerView.findViewById(R.id.loading).setVisibility(View.GONE);
            footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
            footerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
            break;
        }
    }

    public void clearDataList() {
        items = null;
    }

    protected void handleEmptyData() {
        if (isListEmpty()) {
            setState(3);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads immediately when the fragment is already visible. Otherwise onVisible starts the
        // first load.
        if (getUserVisibleHint()) {
            startLoading(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
        pageSize = getPageSize();
        trackEvent("onCreate");
        dataLoaded = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshView.setOnRefreshListener(this);
        // Only pull-down is enabled. Further pages are loaded by the scroll listener, not by
        // pull-up.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullRefreshView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.color.mkz_transparent));
        footerView = createFooterView();
        listView.addFooterView(footerView);
        // The loading row is shown before any data arrives.
        setFooterState(1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // True when the last row, including the footer, is on screen. For example,
                // firstVisibleItem 30 with 12 visible rows and 42 in total.
                if (view.getAdapter() != null && firstVisibleItem + visibleItemCount == totalItemCount
                        && BasePageListFragment.this.canLoadMore()) {
                    // A visible error row blocks automatic loads, so a failed page is retried only
                    // by tapping that row.
                    if (!loadingMore && footerView.findViewById(R.id.loading_error).getVisibility() != View.VISIBLE) {
                        loadingMore = true;
                        startLoading(false);
                    }
                }
                BasePageListFragment.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                BasePageListFragment.this.onScrollStateChanged(view, scrollState);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header views, so these are subtracted. A header tap gives a
                // negative index and a footer tap gives items.size() or more, and both are
                // dropped.
                int itemPosition = position - listView.getHeaderViewsCount();
                if (itemPosition >= 0 && items != null && itemPosition < items.size()) {
                    BasePageListFragment.this.onListItemClick(parent, view, itemPosition);
                }
            }
        });
    }

    protected List<T> getPageList(D data, int page) {
        return data.getDataList(page);
    }

    protected void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;
        // refreshing lets handlePage or handleError end the pull animation.
        startLoading(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    protected void startLoading(boolean refresh) {
        // The state chosen before loading depends on whether rows exist, so later pages load
        // behind the current list.
        if (isListEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        loadData(refresh);
    }

    protected abstract int getPageSize();

    protected void handleResponse(U response, boolean refresh) {
        // handlePage's refresh argument receives first, so a page-1 response replaces items and a
        // later page appends to them.
        D data = parseResponse(response);
        handlePage(data, refresh);
    }

    protected void handlePage(D data, boolean refresh) {
        if (refreshing) {
            pullRefreshView.onRefreshComplete();
            refreshing = false;
        }
        List<T> pageList = getPageList(data, page);
        int pageCount = 0;
        // An empty later page leaves items unchanged; an empty first page clears them.
        if (!ListUtils.isEmpty(pageList)) {
            dataLoaded = true;
            pageCount = pageList.size();
            // The adapter is created lazily and shares the page's list object with items, so later
            // addAll calls need that list to be mutable.
            if (adapter == null) {
                adapter = createAdapter();
                items = pageList;
                adapter.setData(items);
                listView.setAdapter(adapter);
            } else {
                if (refresh) {
                    items = pageList;
                } else {
                    items.addAll(pageList);
                }
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }
        } else if (refresh && items != null) {
            items.clear();
            if (adapter != null) {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }
        }
        // Example with pageSize 20: page 1 returns 20 rows, so page becomes 2. If page 3 later
        // returns none, lastPage is set and page stays 3.
        boolean isEmptyPage = isEmptyPage(pageCount, items, data);
        if (isEmptyPage) {
            lastPage = true;
        } else {
            lastPage = false;
            page++;
        }

        if (canLoadMore()) {
            // Re-adds the footer if it was removed, since its states can only be shown through it.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            setFooterState(1);
        } else {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            // "No more" appears only with at least 5 rows. A 3-row list ends with a hidden footer
            // instead.
            if (items != null && items.size() >= 5) {
                setFooterState(2);
            } else {
                setFooterState(4);
            }

        }

        if (!ListUtils.isEmpty(items)) {
            setState(1);
        } else {
            handleEmptyData();
        }
    }

    protected void handleError(Throwable error, boolean isRefreshMode, boolean firstPage) {
        // A failed pull-down ends the pull animation and shows a toast, and the current rows stay.
        if (isRefreshMode) {
            refreshing = false;
            pullRefreshView.onRefreshComplete();
            DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
        } else {
            // A failed first page sets state 4 and hides the footer. A failed later page shows the
            // tappable footer error row.
            if (firstPage) {
                setState(4);
                setFooterState(4);
            } else {
                setFooterState(3);
            }
        }
    }

    protected void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
