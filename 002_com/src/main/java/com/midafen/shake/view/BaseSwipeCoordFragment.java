/*
 * Base fragment that loads one value of type T through an RxJava Observable and switches a
 * FrameLayout between content, loading, empty and error views. onCreateView builds those views
 * through overridable factory methods, and onViewCreated wires pull-to-refresh. The first load
 * starts in onActivityCreated when the fragment is visible, otherwise in onVisible until a value
 * has arrived. requestData runs the request on the io scheduler and delivers results on the main
 * thread. When the result is a PageData, handleData appends its items to list, advances page and
 * sets a list footer; handleError ends the refresh and shows an error state. Subclasses supply the
 * refresh layout, the Observable and the data and error hooks. They call createFootView for footer
 * states to show.
 */
package com.midafen.shake.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * T is the whole response; only when it is a PageData does this class merge its items into list.
 */
public abstract class BaseSwipeCoordFragment<T> extends BaseRxFragment {

    /**
     * Reset to 1 on pull-to-refresh and raised only when a non-empty page arrives. handleError
     * reads page == 1 to decide whether any page has loaded yet.
     */
    protected int page = 1;
    /**
     * Used in handleData to detect the last page when the response reports a count of 0.
     */
    protected int pageSize = 10;

    /**
     * Cleared when a request completes.
     */
    protected boolean loadingMore = false;

    protected PullToRefreshBase refreshLayout;//下拉刷新view
    protected View emptyView;
    protected View errorView;
    protected View progressView;
    protected View refreshContainer;//列表view
    protected FrameLayout contentLayout;// 所属的FrameLayout

    protected LayoutInflater inflater;
    /**
     * Holds the latest value from onNext; it is assigned before handleData runs.
     */
    protected T data;// 全部数据
    /**
     * Created lazily in handleData, and accumulates items across pages until a refresh clears it.
     */
    protected List<T> list;// 列表数据

    /**
     * True from a pull gesture until the next result or error, so that onRefreshComplete is called
     * once per pull.
     */
    private boolean refreshing;
    /**
     * Set after the first value is handled; onVisible checks it so a visible fragment loads only
     * until something has arrived.
     */
    public boolean loaded = false;//是否加载完成
    /**
     * Taken from the footer's loading text drawable in createFootView; it stays null when that
     * drawable is not animated.
     */
    private AnimationDrawable loadingAnimation;

    private View footView;

    protected View backView;// 返回按钮

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that is not yet visible skips loading here and waits for onVisible.
        if (getUserVisibleHint()) {
            loadData(false);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The refreshLayout check ensures the views exist before a load changes their visibility.
        if (refreshLayout != null && !loaded) {
            loadData(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        // Stored before the factory calls, because the create*View methods inflate through this
        // field.
        this.inflater = inflater;
        contentLayout = (FrameLayout) rootView.findViewById(R.id.content);

        refreshContainer = createRefreshView();
        progressView = createProgressView(contentLayout);
        emptyView = createEmptyView(contentLayout);
        errorView = createErrorView(contentLayout);
        backView = createBackView(contentLayout);

        // Children are stacked in this order, so each later view is drawn above the refresh list
        // and the back button is on top.
        contentLayout.addView(refreshContainer);//向FrameLayout中添加刷新view
        contentLayout.addView(progressView);

        contentLayout.addView(emptyView);
        contentLayout.addView(errorView);
        contentLayout.addView(backView);
        backView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing list and resetting page makes the refreshed data replace the old items rather
        // than append. With list now empty, refreshData's loadData(true) finds isDataEmpty true
        // and shows the loading view.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CoordinatorLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<CoordinatorLayout> refreshView) {
                refreshing = true;
                page = 1;
                if (list != null) {
                    list.clear();
                }
                refreshData();
            }
        });

        initListeners();
        // The loading view shows until the first result or error arrives.
        setStatus(2);
    }

    /**
     * 列表下拉刷新view
     */
    protected abstract PullToRefreshBase newRefreshLayout();

    protected View createRefreshView() {
        // Overrides must still assign refreshLayout, since onViewCreated, handleData and
        // handleError use it directly.
        refreshLayout = newRefreshLayout();
        return refreshLayout;
    }

    protected View createBackView(ViewGroup container) {
        final View backView = inflater.inflate(R.layout.mkz_layout_back_default, container, false);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backView;
    }

    protected View createProgressView(ViewGroup container) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
    }

    protected View createEmptyView(ViewGroup container) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, container, false);
    }

    protected View createErrorView(ViewGroup container) {
        final View errorView = inflater.inflate(R.layout.mkz_layout_error_default2, container, false);
        // The error layout's own back button is hidden; a tap anywhere on the error view shows
        // loading and requests again.
        errorView.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);
                reload();
            }
        });
        return errorView;
    }

    protected void initListeners() {

    }

    /**
     * 初始化数据
     * @param refresh 刷新和首次加载，true为刷新，false为首次加载
     */
    protected void loadData(boolean refresh) {
        // The view depends on what is already loaded: with nothing shown, the full loading view
        // appears; otherwise the content stays visible while the request runs.
        if (isDataEmpty()) {//第一次加载
            setStatus(2);
        } else {//刷新
            setStatus(1);
        }
        requestData(refresh);
    }

    /**
     * net request
     * @param refresh 刷新和首次加载，true为刷新，false为首次加载
     */
    protected abstract Observable<T> createObservable(boolean refresh);

    /**
     * 重新加载
     */
    protected void reload() {
        // Calls requestData directly, so the visible state is whatever the caller set; the error
        // view sets loading first.
        requestData(true);
    }

    protected void refreshData() {
        loadData(true);
    }

    protected boolean isDataEmpty() {
        // When T is not a PageData, nothing in this class fills list, so this stays true unless a
        // subclass fills it.
        return data == null || ListUtils.isEmpty(list);
    }

    /**
     * net 请求数据
     * @param refresh 刷新和首次加载，true为刷新，false为首次加载
     */
    protected void requestData(boolean refresh) {
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so every callback below may update views.
        createObservable(refresh)
                .compose(this.<T>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        loadingMore = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        data = t;
                        // data is assigned first so that isDataEmpty inside handleData sees the
                        // new value; loaded becomes true only after handleData returns normally.
                        handleData(t);
                        loaded = true;
                    }
                });
    }

    protected void showLoadFailed() {
        // Runs when a null value arrives: the empty view on a first load, otherwise a toast that
        // is skipped once the fragment has no activity.
        if (isDataEmpty()) {
            setStatus(3);
        } else {
            if (getActivity() != null) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
            }
        }
    }

    protected abstract void onRequestError(Throwable e);

    protected void showErrorState(Throwable e){
        // Shows the full error view when nothing is on screen; otherwise the current content stays
        // and a toast is shown.
        if (isDataEmpty()) {
            setStatus(4);
        } else {
            if (getActivity() != null) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
            }
        }
    }

    protected void handleError(Throwable e) {
        // Base error handling runs in this order: the refresh is stopped, the footer and status
        // are updated, and onRequestError runs last so a subclass can override the resulting
        // views.
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        // On page 1 no page has loaded yet, so the footer is hidden; later it shows the error row,
        // whose tap retries.
        if (page == 1) {
            setFootStatus(4);
        } else {
            setFootStatus(3);
        }

        showErrorState(e);

        onRequestError(e);
    }

    protected void setStatus(int status) {
        // Does nothing until onCreateView has created all four views; any status outside 1 to 4
        // leaves visibility unchanged.
        if (refreshContainer != null && progressView != null && emptyView != null && errorView != null) {
            switch (status) {
                case 1: // 内容
                    refreshContainer.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 2: // 加载中
                    refreshContainer.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 3: // 空数据
                    refreshContainer.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 4: // 加载失败
                    refreshContainer.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    protected void setFootStatus(int status) {
        if (footView != null) {
            // The animation is stopped first, so only the loading state restarts it.
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            switch (status) {
                case 1: // 正在加载
                {
                    if (loadingAnimation != null) {
                        loadingAnimation.start();
                    }
                    footView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                }
                break;
                case 2: // 没有更多
                {
                    footView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                }
                break;
                case 3: // 底部加载失败
                {
                    footView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                }
                break;
                case 4: // 全部隐藏
                {
                    footView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                }
                default:
                    break;
            }
        }
    }


    /**
     * 加载数据完成回调
     */
    protected abstract void onDataReceived(@Nullable T t);

    protected void handleData(T t) {
        // A pending pull-to-refresh is finished before any branch, including the null-value path.
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }

        if (t == null) {
            showLoadFailed();
        } else {
            setStatus(1);
            if (t instanceof PageData) {
                PageData pageData = (PageData) t;
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Items are appended and page advances only when this fetch returned items; an
                // empty fetch leaves page unchanged.
                List comicBeans = pageData.getDataList(0);
                if (ListUtils.isNotEmpty(comicBeans)) {
                    list.addAll(comicBeans);
                    page++;
                }
                // Paging ends when list reaches the reported count, when no items came back, or
                // when the count is 0 and fewer than pageSize items came. Example: count 20 with
                // list at 20 ends it, as does count 0 with 7 items and pageSize 10.
                if (list.size() == pageData.getCount() || (ListUtils.isEmpty(comicBeans))
                        || (pageData.getCount() == 0 && ListUtils.isNotEmpty(comicBeans) && comicBeans.size() < pageSize)) {
                    // The no-more row shows only when at least 5 items are listed; shorter lists
                    // hide the footer entirely.
                    if (list.size() >= 5) {
                        setFootStatus(2); // 没有更多了
                    } else {
                        setFootStatus(4);
                    }
                } else {
                    setFootStatus(1); // 正常显示
                }
            }

            // An empty list overrides the content state set above with the empty view;
            // onDataReceived still runs afterwards.
            if (list == null || list.size() == 0) {
                setStatus(3);
            }
            onDataReceived(t);
        }
    }

    public View createFootView(RecyclerView recyclerView) {
        // Inflated with the RecyclerView only as the layout parent and not attached here; the
        // subclass places the returned view.
        footView = LayoutInflater.from(getContext())
                .inflate(R.layout.mkz_layout_list_foot_loading, (ViewGroup) recyclerView, false);
        // Tapping the error row shows loading and requests again with the current page, without
        // resetting list.
        footView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFootStatus(1);
                requestData(false);
            }
        });
        TextView textView = (TextView) footView.findViewById(R.id.loading);
        // getCompoundDrawables returns the left, top, right and bottom drawables; the left one is
        // used only if it is an AnimationDrawable, and null fails that check.
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) drawable;
            }
        }
        return footView;
    }

    /**
     * Empty by default; subclasses override it to react to scroll offsets.
     */
    protected void onScrolled3(RecyclerView recyclerView, int dx, int dy) {

    }
}
