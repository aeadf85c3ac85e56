/*
 * Loads a single object of type T through an Rx request and shows it in a pull-to-refresh scroll
 * view that wraps subclass-provided static content. loadData sets the view state by whether data
 * exists and then calls requestData. Its result reaches handleData and showData on the main
 * thread, and failures go through onLoadFailed to handleLoadError and showError. The first load
 * starts from onActivityCreated when visible or from onVisible. A pull-down sets refreshing so the
 * pull animation is ended when the result or error arrives.
 */
package com.solmetec.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

import rx.Subscriber;
import rx.Observable;

public abstract class BaseRefreshDetailFragment<T> extends BaseDetailFragment implements PullToRefreshBase.OnRefreshListener<ObservableScrollView>
{

    protected boolean refreshing;

    protected MkzPullToRefreshScrollView refreshView;

    protected T data;

    /**
     * onVisible loads only while this is false.
     */
    public boolean dataLoaded = false;
    /**
     * Must be set before createContentView runs. When false, the static content is returned
     * without the scroll wrapper.
     */
    public boolean pullToRefreshEnabled = true;

    @Override
    protected void onVisible() {
        super.onVisible();
        if (refreshView != null && !dataLoaded) {
            loadData(false);
        }
    }

    protected abstract Observable<T> createRequest(boolean refresh);

    protected void handleData(T data) {
        if (refreshing) {
            refreshView.onRefreshComplete();
            refreshing = false;
        }

        // A null result leaves data unchanged. For example, null after a good load keeps the old
        // object, so handleEmptyData shows a toast instead of state 3, and showData still receives
        // null.
        if (data != null) {
            setState(1);
        } else {
            handleEmptyData();
        }
        showData(data);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        refreshView = (MkzPullToRefreshScrollView) layoutInflater.inflate(R.layout.mkz_fragment_pull_to_refresh,
                parent, false);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The static content is placed in the scroll view even when the wrapper is not returned,
        // and onViewCreated still configures refreshView.
        refreshView.getRefreshableView().addView(createStaticContent());
        // When disabled, a second createStaticContent call builds the view that is returned.
        if(!pullToRefreshEnabled){
            //不启用下拉刷新
            return createStaticContent();
        }
        return refreshView;
    }

    protected abstract View createStaticContent();

    @Override
    protected void onRetry() {
        // Retries without calling setState first, unlike loadData.
        requestData(true);
    }

    protected void handleLoadError(Throwable throwable) {
        // Without earlier data the error sets state 4. With data on screen only a toast is shown,
        // and only while attached to an activity.
        if (isDataEmpty()) {
            setState(4);
        } else if (getActivity() != null) {
            DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    protected boolean isDataEmpty() {
        return data == null;
    }

    protected void reloadWithIndicator() {
        loadData(true);
    }

    protected void loadData(boolean refresh) {
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        requestData(refresh);
    }

    protected void handleEmptyData() {
        if (isDataEmpty()) {
            setState(3);
        } else if (getActivity() != null) {
            DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    protected void requestData(boolean isRefresh) {
        // The subscription is not stored, so a new request does not cancel one still running.
        createRequest(isRefresh).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>()
        {
            @Override
            public void onError(Throwable e) {
                onLoadFailed(e);
            }

            @Override
            public void onNext(T result) {
                // Stored before handleData so isDataEmpty reflects the new result; a null result keeps earlier data.
                if (result != null) {
                    data = result;
                }
                handleData(result);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            loadData(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView.setOnRefreshListener(this);
        refreshView.getFooterLayout().setEndEmptyDrawable(R.drawable.mkz_bg_home_no_more);
        refreshView.getFooterLayout().setEndEmptyVisible(true);
        refreshView.getFooterLayout().setLoadingVisible(false);
    }

    protected abstract void showData(@Nullable T data);

    protected abstract void showError(Throwable errorException);

    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshBase) {
        refreshing = true;
        reloadWithIndicator();
    }

    protected void onLoadFailed(Throwable error) {
        if (refreshing) {
            // Ends the pull animation before the error is handled, so a failed pull-down does not
            // keep spinning.
            refreshView.onRefreshComplete();
            refreshing = false;
        }
        handleLoadError(error);
        showError(error);
    }

}
