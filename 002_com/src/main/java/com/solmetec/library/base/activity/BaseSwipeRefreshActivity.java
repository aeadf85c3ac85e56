/*
 * Provides a base activity that puts the subclass's content layout inside a pull-to-refresh
 * ScrollView and loads data through a subclass-supplied Rx Observable. It switches among content,
 * progress, empty and error views stacked in a FrameLayout. onCreate builds the views, wires
 * pull-to-refresh and starts the first load; each load goes loadData, then requestData, then
 * onDataLoaded or onLoadError on the main thread. Scrolling to the exact bottom starts another
 * load unless one is pending, and PageData results are appended to dataList with page advanced and
 * a footer state chosen. Pull-to-refresh resets page and dataList, scrolls to the top and reloads.
 */
package com.solmetec.library.base.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 上拉下拉刷新
 */
public abstract class BaseSwipeRefreshActivity<T> extends BaseToolBarActivity{
    /**
     * Root of the base swipe layout, looked up after setContentView in onCreate.
     */
    protected LinearLayout rootLayout2;
    protected FrameLayout container;
    /**
     * Only pulling from the start is enabled, so later pages load through the scroll listener, not
     * by pulling up.
     */
    protected MkzPullToRefreshScrollView refreshLayout;
    private ObservableScrollView scrollView;
    protected T data;
    /**
     * Items collected across PageData results; created on the first one and cleared by
     * pull-to-refresh.
     */
    protected List<T> dataList;
    protected int pageSize = 10;
    /**
     * Next page to request; advanced only when a page returns items, so 1 means nothing appended
     * since the last reset.
     */
    protected int page = 1;
    /**
     * Set in loadData and cleared in onCompleted or onError. While it is set, reaching the bottom starts
     * no further load.
     */
    private boolean loading = false;
    protected View refreshView, progressView, emptyView, errorView;
    protected LayoutInflater inflater;

    /**
     * Minimum collected count for the no-more footer; shorter lists hide the footer instead.
     * Subclasses may change it.
     */
    protected int noMoreThreshold = 5;

    /**
     * 设置脚布局的状态：1 加载中，2 没有更多，3 加载失败，4 全部隐藏
     */
    private void setFootState(int state) {
        if (footView == null) {
            return;
        }
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        switch (state) {
            case 1:
                if (loadingAnim != null) {
                    loadingAnim.start();
                }
                footView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 3:
                footView.findViewById(R.id.loading).setVisibility(View.GONE);
                footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                break;
            case 2:
                footView.findViewById(R.id.loading).setVisibility(View.GONE);
                footView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 4:
                //隐藏所有的wiget
                footView.findViewById(R.id.loading).setVisibility(View.GONE);
                footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Requests the first page without loadData, so loading is not set and the visible state is
     * left to the caller.
     */
    protected void reload() {
        requestData(true);
    }

    @LayoutRes
    protected abstract int getContentLayout();

    /**
     * Uses inflater, so onCreate must set it first. The content layout is inflated without a
     * parent, so attributes on its root that need parent layout params are not applied.
     */
    protected View createRefreshView() {
        refreshLayout = new MkzPullToRefreshScrollView(this);
        scrollView = refreshLayout.getRefreshableView();
        scrollView.addView(inflater.inflate(getContentLayout(), null));
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Zero only at the exact bottom: child bottom 2000, view height 800 and scrollY
                // 1200 give 2000 - 2000 = 0.
                if ((scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY())) == 0) {
                    LogUtils.debug("滑到底部了");
                    if (!loading) {
                        loadData(false);
                    }
                }
            }
        });

        return refreshLayout;
    }

    /**
     * Only a missing result counts as empty here; collected items are not checked.
     */
    protected boolean isDataEmpty() {
        return data == null;
    }

    protected void loadFirstPage() {
        // Hides the footer and returns the scroll view to the top before the first page is
        // requested again.
        setFootState(4);
        scrollView.fling(0);
        scrollView.scrollTo(0, 0);
        loadData(true);
    }



    /**
     * Used for a null result: the empty view when nothing is shown yet, otherwise a toast that
     * keeps current content.
     */
    protected void showLoadError() {
        if (isDataEmpty()) {
            setState(3);
        } else {
            DialogUtils.showToastMessage(this, R.string.mkz_load_data_error_toast, false);
        }
    }

    protected View createProgressView(ViewGroup container) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
    }

    /**
     * 切换页面状态：1 内容，2 加载中，3 空数据，4 加载失败
     */
    protected void setState(int state) {
        // No null checks, so it may only run after onCreate has created all four views.
        switch (state) {
            case 1:
                refreshView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 2:
                refreshView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 3:
                refreshView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                refreshView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * do some init here
     */
    protected abstract void onViewInitialized();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseToolBarActivity.setContentView, so the base layout sits below the
        // toolbar and divider and rootLayout2 and container are found inside it.
        setContentView(R.layout.mkz_activity_base_swipe_refresh);
        inflater = LayoutInflater.from(this);
        rootLayout2 = (LinearLayout) findViewById(R.id.all_root_ll);
        container = (FrameLayout) findViewById(R.id.content);
        // Needs inflater from the line above; also assigns refreshLayout and scrollView, which the
        // listener and loadFirstPage use.
        refreshView = createRefreshView();
        progressView = createProgressView(container);
        emptyView = createEmptyView(container);
        errorView = createErrorView(container);
        container.addView(refreshView);
        container.addView(progressView);
        container.addView(emptyView);
        container.addView(errorView);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> coordinatorLayoutPullToRefreshBase) {
                // Marks the refresh so the next result or error ends the pull animation; page and
                // dataList are reset before the first page is requested.
                refreshing = true;
                page = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                loadFirstPage();
            }
        });
        // Subclass setup runs after all views are attached and before the progress view and first
        // load.
        onViewInitialized();
        setState(2);
        loadData(true);
    }

    protected abstract Observable<T> createObservable(boolean refresh);

    protected void loadData(boolean refresh) {
        loading = true;
        // Content stays visible when a result exists; the progress view shows only before the
        // first result.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        requestData(refresh);
    }

    private View footView;
    private boolean refreshing;
    private AnimationDrawable loadingAnim;


    /**
     * Tapping the error view shows progress and restarts from the first page.
     */
    protected View createErrorView(ViewGroup container) {
        View error = inflater.inflate(R.layout.mkz_layout_error_default, container, false);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                reload();
            }
        });
        return error;
    }

    protected void requestData(final boolean refresh) {
        // Work is subscribed on the io scheduler and delivered on the main thread after the
        // inherited bindToDestroy transformer; no handle is kept.
        createObservable(refresh)
                .compose(this.<T>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        onLoadError(e);
                    }

                    @Override
                    public void onNext(T data) {
                        // Stored before onDataLoaded so isDataEmpty sees the new result.
                        BaseSwipeRefreshActivity.this.data = data;
                        onDataLoaded(data, refresh);
                    }
                });
    }

    protected void showError(Throwable e) {
        if (isDataEmpty()) {
            setState(4);
        } else {
            DialogUtils.showToastMessage(this, R.string.mkz_load_data_error_toast, false);
        }
    }

    public View createFootView(RecyclerView rv) {
        // The RecyclerView only supplies layout params for inflation; the footer is not added to
        // it here.
        View footLoading = LayoutInflater.from(this).inflate(R.layout.mkz_layout_list_foot_loading, rv, false);
        footView = footLoading;
        // Footer retry requests the next page with refresh false, leaving loading and the
        // full-screen state unchanged.
        footLoading.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFootState(1);
                requestData(false);
            }
        });
        TextView textView = (TextView) footLoading.findViewById(R.id.loading);
        // getCompoundDrawables returns left, top, right, bottom; only an AnimationDrawable on the
        // left is used as loadingAnim.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        if (compoundDrawables.length > 0) {
            Drawable drawable = compoundDrawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnim = (AnimationDrawable) drawable;
            }
        }
        return footLoading;
    }


    protected View createEmptyView(ViewGroup container) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, container, false);
    }

    protected void onDataLoaded(T data, boolean refresh) {
        // Ends the pull animation before the result is applied.
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (data != null) {
            setState(1);

            if (data instanceof PageData) {
                PageData pageData = (PageData) data;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                List pageList = pageData.getDataList(0);
                if (ListUtils.isNotEmpty(pageList)) {

                    dataList.addAll(pageList);
                    page++;

                }
                // More is expected when the collected size differs from getCount(), the page had
                // items, and getCount() is nonzero or the page was full. Example with pageSize 10
                // and count 0: a 10-item page keeps the loading footer; a following 3-item page
                // gives 13 items, at least noMoreThreshold 5, so no-more shows.
                if ((dataList.size() != pageData.getCount()) && !ListUtils.isEmpty(pageList)
                        && (pageData.getCount() != 0 || !ListUtils.isNotEmpty(pageList) || pageList.size() >= pageSize)) {
                    setFootState(1);
                } else {
                    if (dataList.size() >= noMoreThreshold) {
                        setFootState(2);
                    } else {
                        setFootState(4);
                    }
                }
            }
            // A paged result with no collected items still ends on the empty view.
            if (data instanceof PageData && (dataList == null || dataList.size() == 0)) {
                setState(3);
            }

            // refresh is passed on so subclasses can tell a first-page load (true) from a
            // scroll-triggered next page (false).
            onDataReceived(data, refresh);
        } else {
            // A null result goes through showLoadError rather than onLoadError.
            showLoadError();
        }
    }

    protected void onLoadError(Throwable e) {
        // Ends the pull animation, then hides the footer if no page was appended yet (page 1) or
        // shows its retry state otherwise.
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (page == 1) {
            setFootState(4);
        } else {
            setFootState(3);
        }
        showError(e);
        onLoadFailed(e);
    }

    //通用逻辑处理结束，以下是对子类开发的相关回调

    /**
     * callback when list loaded successfully
     * @param data loaded data
     * @param refresh whether to refresh list
     */
    protected abstract void onDataReceived(@Nullable T data, boolean refresh);

    /**
     * callback when list loaded failed
     * @param e the error
     */
    protected abstract void onLoadFailed(Throwable e);
}
