/*
 * Base for a screen that loads data page by page through an Rx request and shows it in the same
 * stacked panels as the detail base, plus a list footer for loading, no more and failure. A load
 * starts when the activity is created while the fragment is visible, or when it later becomes
 * visible and nothing has loaded yet. refresh and reload both go through loadPage, which runs the
 * subclass's requestPage off the main thread and passes each result to handleData. For PageData
 * results, handleData appends the page's elements to items, advances page and chooses the footer
 * state before onDataReady hands the result to the subclass. Failures pass through onLoadError,
 * which picks between the error panel, a toast and the footer's retry row.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseMorePageFragment<T> extends BaseRxFragment {
    protected LayoutInflater layoutInflater;
    protected View contentView;
    protected View progressView;
    protected View emptyView;
    protected View errorView;
    protected FrameLayout container;
    protected View backView;
    /**
     * Starts at 1 and rises by one only after a page that brings elements, so an empty page leaves
     * it unchanged; onLoadError treats 1 as the first page.
     */
    protected int page = 1;
    /**
     * Compared with the collected item count in handleData to judge whether more pages can exist.
     */
    protected int pageSize = 10;
    /**
     * Set after the first emitted result; onVisible starts a load only while this is false.
     */
    public boolean loaded = false;
    protected boolean loading;
    private View footerView;
    private AnimationDrawable loadingAnimation;
    /**
     * The last value emitted by requestPage: null before the first result and after a null
     * emission, which isDataEmpty reads as having no data.
     */
    protected T data;
    /**
     * The fewest collected items for which the "no more" footer row is shown; shorter lists hide
     * the footer instead.
     */
    protected int noMoreThreshold = 5;
    /**
     * The elements of all PageData pages so far, created on the first PageData result.
     */
    protected List<T> items;


    @Override
    protected void onVisible() {
        super.onVisible();
        // Loads only once the view exists and nothing has loaded yet, so becoming visible again
        // after a success does not fetch again.
        if (contentView != null && !loaded) {
            refresh(false);
        }
    }

    protected View createBackView(ViewGroup container) {
        View backView = layoutInflater.inflate(R.layout.mkz_layout_back_default, container, false);
        backView.setOnClickListener(v -> {
            getActivity().finish();
        });
        return backView;
    }

    protected View createEmptyView(ViewGroup container) {
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_empty_default, container, false);
        return emptyView;
    }

    protected void reload() {
        // Passes true, which reaches requestPage and onDataReady as their clean flag.
        loadPage(true);
    }

    protected View createErrorView(ViewGroup container) {
        View errorView = layoutInflater.inflate(R.layout.mkz_layout_error_default, container, false);
        errorView.setOnClickListener(v -> {
            setState(2);
            reload();
        });
        return errorView;
    }

    protected abstract int getLayoutId();

    protected View createContentView() {
        // Inflated without a parent, so the layout root's layout_ attributes are ignored and
        // FrameLayout's default parameters apply when onCreateView adds it.
        return layoutInflater.inflate(getLayoutId(), null);
    }

    protected View createProgressView(ViewGroup container) {
        View progressView = layoutInflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
        return progressView;
    }

    protected boolean isDataEmpty() {
        // Checks the stored result rather than items, so a result whose page has no elements still
        // counts as data.
        return data == null;
    }

    protected void showLoadError() {
        // When reached from handleData with a null result, onNext has already stored that null, so
        // this branch shows the empty panel (3).
        if (isDataEmpty()) {
            setState(3);
        } else {
            if (getActivity() != null) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
            }
        }
    }

    protected void loadPage(boolean isRefresh) {
        // Subscribes on the io scheduler and delivers on the main thread. Each value is stored in
        // data before handleData runs, so isDataEmpty sees the new value.
        requestPage(isRefresh)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadError(e);
                    }

                    @Override
                    public void onNext(T data) {
                        BaseMorePageFragment.this.data = data;
                        handleData(data, isRefresh);
                        loaded = true;
                    }
                });
    }

    /**
     * The same codes as the detail base: 1 content, 2 loading, 3 empty, 4 error. Nothing changes
     * unless all four panels exist, and any other code changes nothing.
     */
    protected void setState(int state) {
        if (contentView != null) {
            if (progressView != null) {
                if (emptyView != null) {
                    if (errorView != null) {
                        switch (state) {
                            case 1://加载完成
                                contentView.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                break;
                            case 2://加载中
                                contentView.setVisibility(View.GONE);
                                progressView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                break;
                            case 3://空页面
                                contentView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                                break;
                            case 4://错误页面
                                contentView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Codes: 1 loading, 2 no more, 3 failed with retry, 4 all hidden. The animation is stopped
     * first, so only state 1 leaves it running; before createFootView has run, this does nothing.
     */
    protected void setFooterState(int state) {
        if (footerView != null) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            switch (state) {
                case 1://加载中
                    if (loadingAnimation != null) {
                        loadingAnimation.start();
                    }
                    footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                    break;
                case 2://没有更多
                    footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footerView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                    break;
                case 3://加载失败
                    footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                    break;
                case 4://全部隐藏
                    footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The footer that setFooterState drives. A subclass adds it to its list; its error row asks
     * for the same page again.
     */
    public View createFootView(RecyclerView rv) {
        footerView = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, rv, false);
        footerView.findViewById(R.id.loading_error).setOnClickListener(v -> {
            setFooterState(1);
            // page was not advanced by the failed load, so this asks for the same page again.
            loadPage(false);
        });
        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the drawable
        // left of the loading text; it is kept only if it is an AnimationDrawable.
        Drawable[] compoundDrawables = ((TextView) footerView.findViewById(R.id.loading)).getCompoundDrawables();
        if (compoundDrawables.length > 0 && compoundDrawables[0] instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) compoundDrawables[0];
        }
        return footerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is already visible when created; one that becomes visible later
        // loads through onVisible instead.
        if (getUserVisibleHint()) {
            refresh(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and panel stacking as the detail base; the inflater is stored first
        // because the factories inflate through it.
        View view = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        this.layoutInflater = inflater;
        this.container = (FrameLayout) view.findViewById(R.id.content);
        contentView = createContentView();
        progressView = createProgressView(this.container);
        emptyView = createEmptyView(this.container);
        errorView = createErrorView(this.container);
        backView = createBackView(this.container);
        this.container.addView(contentView);
        this.container.addView(progressView);
        this.container.addView(emptyView);
        this.container.addView(errorView);
        this.container.addView(backView);
        backView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs with all panels already in place, before the loading panel is
        // shown.
        onViewInit();
        setState(2);
    }

    protected void onViewInit() {

    }

    protected void onLoadError(Throwable e) {
        // On the first page the footer is hidden and the failure is reported through the error
        // panel or a toast; on later pages the footer shows its retry row.
        if (page == 1) {
            setFooterState(4);
        } else {
            setFooterState(3);
        }
        showErrorToast(e);
        onLoadFailed(e);
    }

    protected abstract void onLoadFailed(Throwable e);

    protected void handleData(T data, boolean clean) {
        if (data != null) {
            setState(1);
            // Read before page is advanced below, so it tells whether this result was for page 1.
            boolean firstPage = page == 1;
            if (data instanceof PageData) {
                PageData pageData = (PageData) data;
                if (items == null) {
                    items = new ArrayList<T>();
                }
                List<T> elements = pageData.getDataList(0);
                if (ListUtils.isNotEmpty(elements)) {
                    items.addAll(elements);
                    page++;
                }
                // A page counts as the last when any of these holds: the collected count equals
                // the reported total and is below pageSize; this page is empty; or the total is 0
                // and this page is short. With pageSize 10, a first page of 7 with total 7 gives 7
                // items; 7 ≥ 5 shows "no more" (2). A first page of 10 with total 25 shows the
                // loading footer (1) and page becomes 2. A first page of 3 with total 0 hides the
                // footer (4).
                if ((items.size() == pageData.getCount() && items.size() < pageSize) || ListUtils.isEmpty(elements) || (pageData.getCount() == 0 && ListUtils.isNotEmpty(elements) && elements.size() < pageSize)) {
                    if (items.size() >= noMoreThreshold) {
                        setFooterState(2);
                    } else {
                        setFooterState(4);
                    }
                } else {
                    setFooterState(1);
                }
            }
            // Also true for any result that is not PageData while items was never filled, which
            // switches to the empty panel right after content was shown.
            if (items == null || items.size() == 0) {
                setState(3);
            }
            // Runs even when the empty panel was chosen; clean is the isRefresh flag of the load.
            onDataReady(data, clean, firstPage);
        } else {
            showLoadError();
        }
    }

    protected abstract void onDataReady(@Nullable T data, boolean clean, boolean firstPage);

    protected void showErrorToast(Throwable e) {
        // Shows the error panel (4) when no result is stored; otherwise it keeps the content and
        // shows a toast, but only while attached to an activity.
        if (isDataEmpty()) {
            setState(4);
        } else {
            if (getActivity() != null) {
                DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
            }
        }
    }

    protected void refresh(boolean clean) {
        // A screen that already has data keeps its content visible during the refresh; the loading
        // panel appears only when there is nothing to show yet.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        loadPage(clean);
    }

    /**
     * Subscribed on the io scheduler for each load; every value it emits is stored and passed
     * through handleData.
     */
    protected abstract Observable<T> requestPage(boolean clean);
}
