/*
 * Pages through a remotely loaded list shown in a plain ListView with a loading footer. Subclasses
 * supply the request, the parsing into PageData and the adapter. loadData subscribes on an IO
 * thread, and each response returns on the main thread through handleResponse to handlePage, which
 * replaces or appends items, advances page and sets footer and view states. Loads start from
 * onActivityCreated or onVisible, from onPullDownToRefresh (back to page 1), or when scrolling
 * reaches the end while pages remain. onCreate must run before the first request so page and
 * pageSize are set.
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

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.Observable;

public abstract class BasePageListFragment2<T, D extends PageData<T>, U> extends BaseDetailFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>
{

    /**
     * The ListView inflated in createContentView. onViewCreated also stores it as listView, and
     * onVisible treats a non-null value as the sign that the view exists.
     */
    protected ListView listContainer;
    protected ListView listView;
    protected BaseListAdapter<T> adapter;
    /**
     * Rows the adapter shows. It is null until the first non-empty page, and later pages are
     * appended into this same list object.
     */
    protected List<T> items;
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
     * Lets reaching the list end start only one load at a time. Both request callbacks clear it.
     */
    protected boolean loadingMore;
    /**
     * The footer's left loading drawable when it is an AnimationDrawable. When it is null, states
     * switch without animation.
     */
    private AnimationDrawable loadingAnimation;
    private AbsListView.OnScrollListener scrollListener;
    protected boolean dataLoaded;

    /**
     * The running request. It is kept so loadData can cancel it before issuing another.
     */
    protected Subscription subscription;

    @Override
    protected void onVisible() {
        super.onVisible();
        // listContainer is null until createContentView runs, so an early visibility change does
        // not start a load.
        if (listContainer != null && !dataLoaded) {
            dataLoaded = true;
            startLoading(false);
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        listContainer = (ListView) layoutInflater
                .inflate(R.layout.mkz_fragment_pull_to_refresh_list1, parent, false);
        return listContainer;
    }

    @Override
    protected void onRetry() {
        loadData(true);
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.mkz_layout_pagelist_error, parent, false);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Sets state 2 before onRetry reloads from page 1.
                setState(2);
                onRetry();
            }
        });
        return view;
    }

    protected View createFooterView() {
        View view = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        view.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Page is not incremented on error, so loadData(false) asks for the failed page
                // again.
                setFooterState(1);
                loadData(false);
            }
        });
        TextView loadingText = (TextView) view.findViewById(R.id.loading);
        // Index 0 of getCompoundDrawables is the left drawable.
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
        // Cancelling the older request means only the latest response is applied.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (refresh) {
            page = 1;
        }
        // Captured before the request. For example, a refresh sets page to 1, so first is true and
        // handlePage replaces items.
        final boolean first = page == 1;
        isFooterShown();
        trackEvent("loadData");
        // The request runs on the IO scheduler and its callbacks on the main thread, because the
        // handlers change views.
        subscription = createRequest(refresh, page, pageSize).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<U>()
                {
                    @Override
                    public void onError(Throwable e) {
                        loadingMore = false;
                        // With refreshing set, handleError only shows a toast. Otherwise it sets
                        // page or footer error states.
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
        // A page marks the end only when it returns no rows. Subclasses may use pageSize or data
        // instead.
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
        // The same ListView that onViewCreated stores in listView.
        return listContainer;
    }

    public boolean isFooterShown() {
        // Returns true without checking any view, so the call in loadData has no effect on state.
        return true;
    }

    // Footer states: 1 loading, 2 and 4 nothing shown, 3 load error
    protected void setFooterState(int state) {

        // Stopped on every call, so the animation runs only while state 1 is shown.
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
            footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
            footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
            break;
        case 3:
            footerView.findViewById(R.id.loading).setVisibility(View.GONE);
            footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
            footerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
            break;
        }
    }

    protected void handleEmptyData() {
        if (isListEmpty()) {
            setState(3);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads immediately when already visible. Otherwise onVisible starts the first load.
        if (getUserVisibleHint()) {
            startLoading(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page and pageSize must be ready before onActivityCreated or onVisible issue the first
        // request.
        page = 1;
        pageSize = getPageSize();
        trackEvent("onCreate");
        dataLoaded = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = listContainer;
        listView.setDivider(getResources().getDrawable(R.color.mkz_transparent));
        footerView = createFooterView();
        // The footer is attached before any adapter is set, and setFooterState(1) shows the
        // loading row.
        listView.addFooterView(footerView);
        setFooterState(1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // True when the last row, including the footer, is visible. For example,
                // firstVisibleItem 30 with 12 visible rows and 42 in total.
                if (view.getAdapter() != null && firstVisibleItem + visibleItemCount == totalItemCount
                        && BasePageListFragment2.this.canLoadMore()) {
                    // A visible error row stops automatic loads until the user taps it to retry.
                    if (!loadingMore && footerView.findViewById(R.id.loading_error).getVisibility() != View.VISIBLE) {
                        loadingMore = true;
                        startLoading(false);
                    }
                }
                BasePageListFragment2.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                BasePageListFragment2.this.onScrollStateChanged(view, scrollState);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views are subtracted. Negative indexes from headers and indexes of
                // items.size() or more from the footer are ignored.
                int itemPosition = position - listView.getHeaderViewsCount();
                if (itemPosition >= 0 && items != null && itemPosition < items.size()) {
                    onListItemClick(parent, view, itemPosition);
                }
            }
        });
    }

    protected List<T> getPageList(D data, int currentPage) {
        return data.getDataList(currentPage);
    }

    protected void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Here the flag only steers handleError toward the toast. handlePage or handleError clears
        // it.
        refreshing = true;
        startLoading(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    protected void startLoading(boolean refresh) {
        // The state chosen before loading depends on whether rows already exist.
        if (isListEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        loadData(refresh);
    }

    protected abstract int getPageSize();

    protected void handleResponse(U response, boolean refresh) {
        // first is passed as refresh, so a page-1 response replaces items and a later page
        // appends.
        D data = parseResponse(response);
        handlePage(data, refresh);
    }

    protected void handlePage(D data, boolean refresh) {
        if (refreshing) {
            // There is no pull animation to end. Clearing the flag routes later errors back to the
            // page or footer error states.
            refreshing = false;
        }
        List<T> pageList = getPageList(data, page);
        int pageCount = 0;
        if (!ListUtils.isEmpty(pageList)) {
            dataLoaded = true;
            pageCount = pageList.size();
            if (adapter == null) {
                adapter = createAdapter();
                // The adapter is created lazily and shares the page's list object with items, so
                // that list must accept later addAll calls.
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
        // Example with pageSize 20: page 1 returns 20 rows, so page becomes 2. An empty page 3
        // sets lastPage and leaves page at 3.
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
            // Applied whenever no pages remain, whatever the row count.
            setFooterState(2);

        }

        // Rows present set state 1. An empty list goes to handleEmptyData, which sets state 3.
        if (!ListUtils.isEmpty(items)) {
            setState(1);
        } else {
            handleEmptyData();
        }
    }

    protected void handleError(Throwable error, boolean isRefreshMode, boolean firstPage) {
        if (isRefreshMode) {
            refreshing = false;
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
