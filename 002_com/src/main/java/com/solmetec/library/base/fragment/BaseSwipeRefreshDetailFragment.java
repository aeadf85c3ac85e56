/*
 * Drives a detail screen whose content sits in a pull-to-refresh scroll container and is filled by
 * an Rx stream the subclass supplies. A load starts from onActivityCreated when the fragment is
 * visible or from onVisible, goes through loadData to requestData, and ends in handleData or
 * handleLoadFailure on the main thread. The data field holds the last item received and decides
 * whether an error or empty result replaces the screen or only shows a toast.
 */
package com.solmetec.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

import rx.Observable;
import rx.Subscriber;

/**
 * 带有下拉刷新的详情界面Fragment
 */

public abstract class BaseSwipeRefreshDetailFragment<T> extends BaseDetailFragment {
    protected MkzPullToRefreshScrollView refreshLayout;
    /**
     * Checked by onVisible, so becoming visible triggers a load only while this is false.
     */
    public boolean loaded = false;
    public boolean refreshEnabled = true;
    /**
     * 数据源
     */
    protected T data;
    /**
     * True only between a pull gesture and its result; loads started any other way leave it false,
     * so they do not close the pull indicator.
     */
    private boolean refreshing;

    protected abstract Observable<T> createObservable(boolean isLoadNew);

    protected abstract View createContentView();

    protected abstract void onDataReceived(@Nullable T data);

    protected abstract void onLoadError(Throwable throwable);

    @Override
    protected void onVisible() {
        super.onVisible();
        if (refreshLayout != null && !loaded) {
            loadData(false);
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // The refresh layout is built even when refreshing is disabled, because onViewCreated
        // registers its listener on it without a null check.
        refreshLayout = new MkzPullToRefreshScrollView(getContext());
        refreshLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        refreshLayout.setFocusable(true);
        refreshLayout.setFocusableInTouchMode(true);
        NestedScrollView scrollView = new NestedScrollView(getContext());
        // fillViewport stretches short content to the full viewport height.
        scrollView.setFillViewport(true);
        scrollView.addView(createContentView());
        refreshLayout.addView(scrollView);
        if (!refreshEnabled)
            return createContentView();
        return refreshLayout;
    }

    @Override
    protected void onRetry() {
        // Retrying calls requestData directly, so unlike loadData it does not change the displayed
        // state first.
        requestData(true);
    }

    /**
     * 内存中有数据时提示{@link DialogUtils}，内存中无数据时显示错误视图
     */
    protected void handleError(Throwable e) {
        // With no data yet the screen switches to state 4; with earlier data the state is left
        // alone and only a toast appears, and only while an activity is attached.
        if (isDataEmpty()) {
            setState(4);
        } else {
            if (getActivity() != null) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
            }
        }
    }

    /**
     * @return data是否为空
     */
    protected boolean isDataEmpty() {
        return data == null;
    }

    protected void refreshData() {
        loadData(true);
    }

    protected void loadData(boolean isLoadNew) {
        // The state depends on whether earlier data exists, so a reload over existing data uses
        // state 1 instead of 2.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        requestData(isLoadNew);
    }

    /**
     * 数据为空时显示空白视图，否则显示提示{@link DialogUtils}
     */
    protected void handleNoData() {
        if (isDataEmpty()) {
            setState(3);
        } else {
            if (getActivity() != null) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
            }
        }
    }

    /**
     * 请求数据
     */
    protected void requestData(boolean isLoadNew) {
        // The request is composed with bindToLifecycle, subscribed on the io scheduler and
        // observed on the main thread; onCompleted does nothing.
        createObservable(isLoadNew)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleLoadFailure(throwable);
                    }

                    @Override
                    public void onNext(T t) {
                        // The field is overwritten before handleData, so a null result makes
                        // isDataEmpty true and handleNoData then picks state 3.
                        data = t;
                        handleData(data);
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) loadData(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                refreshing = true;
                refreshData();
            }
        });
    }

    protected void handleData(T data) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (data != null) {
            setState(1);
        } else {
            handleNoData();
        }
        // Called for every result, null included, after the state has been set.
        onDataReceived(data);
    }

    protected void handleLoadFailure(Throwable throwable) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        handleError(throwable);
        onLoadError(throwable);
    }
}
