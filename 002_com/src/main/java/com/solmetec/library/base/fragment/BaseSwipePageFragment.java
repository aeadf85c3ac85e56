/*
 * Base fragment for a screen that shows one scrollable detail layout inside a pull-to-refresh
 * scroll view, swapped with loading, empty, error and back views in a shared frame. onCreateView
 * builds and stacks those views. onViewCreated wires the pull listener and shows the loading
 * state, and onActivityCreated or onVisible start the first request. Every request goes through
 * refresh and loadData, which subscribe to the subclass's createObservable on an IO thread and
 * deliver results on the main thread. Results land in onDataLoaded or onLoadError, which update
 * the page counter, the accumulated dataList, the footer and the visible state before calling the
 * subclass hooks.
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
 * fragment基类
 */
public abstract class BaseSwipePageFragment<T> extends BaseRxFragment implements ScrollViewListener {

    /**
     * Set in onCreateView before any create*View method runs, and each of those methods inflates
     * through it, so none of them can be called earlier.
     */
    protected LayoutInflater inflater;
    /**
     * 内容frame
     */
    protected View contentView, errorView;

    /**
     * 帧布局 除掉加载动画布局和刷新布局之外的布局搜放在这个里面
     */
    protected FrameLayout contentFrame;

    /**
     * 返回按钮
     */
    protected View backView;
    /**
     * 空页面View
     */
    protected View emptyView;
    /**
     * 刷新layout
     */
    protected MkzPullToRefreshScrollView refreshLayout;
    /**
     * 当前正在显示的页码
     */
    protected int page = 1, pageSize = 10;
    protected ObservableScrollView scrollView;
    /**
     * Holds the last value from onNext, including null. isDataNull reads it to choose between
     * full-page states and toasts, and a pull-to-refresh does not clear it.
     */
    protected T data;
    /**
     * 加载动画
     */
    protected View progressView;
    /**
     * 是否正在刷新
     */
    private boolean refreshing;
    /**
     * 是否正在加载更多
     */
    protected boolean loadingMore = false;
    /**
     * 数据是否加载完成
     */
    public boolean dataLoaded = false, pullEnabled = true;
    /**
     * 脚布局
     */
    private View footView;
    /**
     * 数据集合
     */
    protected List<T> dataList;
    /**
     * 加载的动画
     */
    private AnimationDrawable loadingAnimation;
    /**
     * 至少要加载到的条数（加载满了之后去掉加载更多显示真的没有）
     */
    protected int minCount = 5;

    /**
     * dataLoaded becomes true only after a value arrives in onNext, so a fragment whose first
     * request failed or never ran retries whenever it becomes visible. The refreshLayout check
     * skips calls made before onCreateView.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (refreshLayout != null && !dataLoaded) {
            refresh(false);
        }
    }

    protected View createEmptyView(ViewGroup contentFrame) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, contentFrame, false);
    }

    /**
     * Keeps the current page value as it is; the error view calls this after showing the loading
     * state.
     */
    protected void reload() {
        loadData(true);
    }

    protected View createErrorView(ViewGroup contentFrame) {
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default, contentFrame, false);
        // loadData leaves the visible state alone, so the loading view is switched on here before
        // retrying.
        errorView.setOnClickListener(v -> {
            switchState(2);
            reload();
        });
        return errorView;
    }

    /**
     * 创建内容Layout，子类可重写此方法创建其他Layout
     */
    protected View createRefreshContent() {
        // refreshLayout is created even when pullEnabled is false, because onViewCreated sets its
        // refresh listener without a null check.
        refreshLayout = new MkzPullToRefreshScrollView(getContext());
        scrollView = refreshLayout.getRefreshableView();
        View view = inflater.inflate(getItemLayoutId(), null);
        scrollView.addView(view);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setScrollViewListener(this);
        // pullEnabled must be set before onCreateView. When it is false, a second, separate
        // inflation of the item layout becomes the content, and the scroll view holding the first
        // inflation is not added to the frame.
        if (!pullEnabled) {
            return inflater.inflate(getItemLayoutId(), null);
        } else {
            return refreshLayout;
        }
    }

    /**
     * 返回内容Layout的layoutId
     */
    protected abstract int getItemLayoutId();

    protected View createProgressView(ViewGroup contentFrame) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, contentFrame, false);
    }

    /**
     * 数据是否为空
     */
    protected boolean isDataNull() {
        // Subclasses may override this; refresh, showLoadError and showErrorToast all use it to
        // pick a full-page state over a toast.
        return data == null;
    }

    protected void resetAndRefresh() {
        // Hides the footer, cancels ongoing motion with a zero-velocity fling and returns to the
        // top before requesting data again with isRefresh true.
        setFootState(4);
        scrollView.fling(0);
        scrollView.scrollTo(0, 0);
        refresh(true);
    }

    /**
     * bindToLifecycle ties the subscription to the lifecycle provided by BaseRxFragment, and
     * observeOn the main thread lets the callbacks touch views. Each call starts its own request,
     * and nothing here cancels an earlier one.
     */
    protected void loadData(final boolean isRefresh) {
        createObservable(isRefresh)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        // Until this or onError runs, onScrollChanged starts no further request.
                        loadingMore = false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        loadingMore = false;
                        onLoadError(error);

                    }

                    @Override
                    public void onNext(final T data) {
                        // The field is stored before onDataLoaded so that isDataNull inside it
                        // sees the new value. dataLoaded is set after that.
                        BaseSwipePageFragment.this.data = data;
                        onDataLoaded(data, isRefresh);
                        dataLoaded = true;
                    }
                });
    }

    /**
     * 显示数据加载失败，两种情况，初始化失败和刷新没有数据
     */
    protected void showLoadError() {
        // Reached from onDataLoaded when onNext delivered null. With the default isDataNull that
        // null has just been stored, so the empty page (3) is shown.
        if (isDataNull()) {
            switchState(3);
        } else if (getActivity() != null) {
            DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    /**
     * 切换页面状态：1 内容，2 加载中，3 空页面，4 错误页面
     */
    protected void switchState(int state) {
        // All four views exist only after onCreateView, so calls made before it are ignored. An
        // unknown state number leaves every view unchanged.
        if (contentView == null || progressView == null || emptyView == null || errorView == null) {
            return;
        }
        switch (state) {
            case 1:
                contentView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 2:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 3:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
            default:
        }

    }

    /**
     * 控制脚的状态：1 加载中，2 没有更多，3 加载失败，4 全部隐藏
     *
     * @param state 状态
     */
    protected void setFootState(int state) {
        // footView is assigned only in createFootView, so until a subclass calls it, every footer
        // state change is ignored.
        if (footView == null) return;
        // The animation is stopped first, so only state 1 leaves it running.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        switch (state) {
            case 1:
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }

                footView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;

            case 2:
                footView.findViewById(R.id.loading).setVisibility(View.GONE);
                footView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;

            case 3:
                footView.findViewById(R.id.loading).setVisibility(View.GONE);
                footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                break;

            case 4:
                footView.findViewById(R.id.loading).setVisibility(View.GONE);
                footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;

            default:
        }
    }

    /**
     * Loads at once only when the fragment is visible; otherwise the first load waits for
     * onVisible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 可见时开始加载数据
        if (getUserVisibleHint()) {
            refresh(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. The inflater is stored before the create methods use it. Views are
        // added content first, so later siblings such as the back view draw above it in the
        // FrameLayout.
        View v = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        this.inflater = inflater;
        contentFrame = (FrameLayout) v.findViewById(R.id.content);
        contentView = createRefreshContent();
        progressView = createProgressView(contentFrame);
        emptyView = createEmptyView(contentFrame);
        errorView = createErrorView(contentFrame);
        backView = createBackView(contentFrame);
        contentFrame.addView(contentView);
        contentFrame.addView(progressView);
        contentFrame.addView(emptyView);
        contentFrame.addView(errorView);
        contentFrame.addView(backView);
        // The back button starts hidden; a subclass has to make it visible itself.
        backView.setVisibility(View.GONE);

        return v;
    }

    /**
     * 创建返回按钮
     */
    protected View createBackView(ViewGroup contentFrame) {
        View view = inflater.inflate(R.layout.mkz_layout_back_default, contentFrame, false);
        view.setOnClickListener(v -> getActivity().finish());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 监听刷新，请求数据
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // A pull restarts paging: page goes back to 1 and the accumulated list is emptied
                // before the first page is requested again. refreshing tells onDataLoaded and
                // onLoadError to close the pull indicator.
                refreshing = true;
                page = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                resetAndRefresh();
            }
        });

        // Subclass setup runs before the loading state is shown. switchState(2) works here because
        // onCreateView has already built all four views.
        onInitView();
        // 显示加载中页面
        switchState(2);
    }

    /**
     * 初始化View，子类重写此方法初始化子view
     */
    protected void onInitView() {

    }

    /**
     * 创建请求数据的Observable
     *
     * @param isRefresh 是否为Refresh动作
     */
    protected abstract Observable<T> createObservable(boolean isRefresh);

    /**
     * 数据请求错误处理
     */
    protected void onLoadError(Throwable error) {
        // A failure on page 1 hides the footer. A failure on a later page shows the footer's
        // tap-to-retry state, whose click calls loadData(false) with the page left unchanged.
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (page == 1) {
            setFootState(4);
        } else {
            setFootState(3);
        }
        showErrorToast(error);
        onRequestError(error);
    }

    /**
     * 错误回调
     */
    protected abstract void onRequestError(Throwable error);

    protected void showErrorToast(Throwable error) {
        // With no data yet, the full error page (tap to reload) replaces the content. Once data
        // exists, only a toast appears and the content stays, and no toast is shown while
        // getActivity() is null.
        if (isDataNull()) {
            switchState(4);
        } else if (getActivity() != null) {
            DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否为刷新
     */
    protected void refresh(boolean isRefresh) {
        // Keeps existing content visible during a reload and shows the full loading view only when
        // nothing has loaded yet.
        if (isDataNull()) {
            switchState(2);
        } else {
            switchState(1);
        }
        loadData(isRefresh);
    }


    /**
     * 处理加载到的数据
     *
     * @param data        数据
     * @param isRefresh 是否为Refresh动作
     */
    protected void onDataLoaded(T data, boolean isRefresh) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }

        if (data != null) {
            //显示内容
            switchState(1);
            // Taken before page is incremented below, so it reports the page this response was
            // loaded for.
            boolean isFirstPage = page == 1;
            if (data instanceof PageData) {
                PageData pageData = (PageData) data;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                // The page counter advances only when the response has items, so after an empty
                // response the same page number is used again.
                List pageContents = pageData.getDataList(page);
                if (ListUtils.isNotEmpty(pageContents)) {
                    dataList.addAll(pageContents);
                    page++;
                }
                // Example with pageSize 10 and count 25: pages of 10, 10 and 5 give sizes 10, 20
                // and 25. No clause holds for any of them, since size equals count only together
                // with 25 < 10, which is false. The loading footer therefore stays until a later
                // response is empty. With count 7 and 7 items, 7 == 7 and 7 < 10 end paging at
                // once, and 7 >= minCount shows the no-more footer.
                if ((dataList.size() == pageData.getCount() && dataList.size() < pageSize)
                        //1.上一次请求数据为空,判定到底了
                        || ListUtils.isEmpty(pageContents)
                        //2.当接口返回数据总数存在时（不为0时），以此判定到底了
                        //3.当接口返回数据几乎总数为0时，用上一次请求数据有无作为判定
                        || (pageData.getCount() == 0 && ListUtils.isNotEmpty(pageContents) && pageContents.size() < pageSize)) {
                    // 显示没有加载更多
                    if (dataList.size() >= minCount) {
                        setFootState(2);
                    } else {
                        //条数较少，隐藏脚布局
                        setFootState(4);
                    }
                } else {
                    setFootState(1);
                }
            }

            // 到达这个方法时，如果之前数据加载失败不存在，那么则显示空白
            if (dataList == null || dataList.size() == 0) {
                // When T is not a PageData, dataList stays null unless a subclass fills it, so
                // this shows the empty page even for non-null data. onDataReceived still runs
                // afterwards.
                switchState(3);
            }

            onDataReceived(data, isRefresh, isFirstPage);
        } else {
            showLoadError();
        }
    }

    /**
     * 数据请求成功
     *
     * @param data         数据
     * @param isRefresh    是否为刷新
     * @param isFirstPage  是否为第一页界面
     */
    protected abstract void onDataReceived(@Nullable T data, boolean isRefresh, boolean isFirstPage);


    /**
     * Public and not called in this class, so a subclass must call it and place the returned view
     * for footer states to take effect. The parent only supplies layout parameters, because the
     * view is inflated without being attached.
     */
    public View createFootView(RecyclerView recyclerView) {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_list_foot_loading, recyclerView, false);
        footView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with whatever page value is current, since page advances only after a
                // non-empty response.
                setFootState(1);
                loadData(false);
            }
        });
        // getCompoundDrawables returns the left, top, right and bottom drawables. Only the left
        // one is checked, and a null or non-animated drawable leaves loadingAnimation null, so the
        // footer loads without animation.
        Drawable[] drawables = ((TextView) footView.findViewById(R.id.loading)).getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) drawable;
            }
        }
        return footView;
    }

    /**
     * ScrollView 滑动监听
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Example: a child bottom of 2000, a scroll view height of 800 and a scrollY of 1200 give
        // 2000 - (800 + 1200) = 0, the bottom edge. Any other offset does nothing.
        View contentView = scrollView.getChildAt(0);
        int offsetScrolled = contentView.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY());
        //已经滑到底部了
        if (offsetScrolled == 0) {
            LogUtils.debug("滑到底部了");
            // Blocks repeat requests while one is pending. The flag is cleared in onCompleted or onError.
            if (!loadingMore) {
                loadingMore = true;
                // createObservable receives false here; the page field, already advanced by
                // onDataLoaded, is available to it.
                refresh(false);
            }
        }
    }
}
