/*
 * Base fragment for a pull-to-refresh RecyclerView list. The subclass adapter is wrapped in a
 * HeaderFooterAdapter, with a header inflated from getItemLayoutId and a loading footer.
 * onCreateView stacks the list with loading, empty, error and back views in one frame, and
 * onViewCreated wires pull-to-refresh and shows the loading state. Requests start from
 * onActivityCreated, onVisible, pull-to-refresh, or the scroll listener resting on the last
 * adapter position, and all of them go through refresh and loadData. onDataLoaded appends each
 * PageData response to dataList, advances page and picks the footer state; onLoadError handles
 * failures. Both then run the subclass hooks.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * RecyclerView + 下拉刷新实现的Fragment基类
 */
public abstract class BaseSwipeRecyclerFragment<T> extends BaseRxFragment {

    /**
     * Set in onCreateView before the create methods run, and each of them inflates through it.
     */
    protected LayoutInflater inflater;
    /**
     * 内容frame
     */
    protected View contentView, progressView, emptyView, errorView;

    /**
     * 帧布局 除掉加载动画布局和刷新布局之外的布局搜放在这个里面
     */
    protected FrameLayout contentFrame;
    /**
     * 刷新layout
     */
    protected PullToRefreshRecyclerView refreshLayout;
    /**
     * 当前正在显示的页码
     */
    protected int page = 1, pageSize = 10;

    protected RecyclerView recyclerView;

    protected View backView;

    /**
     * Last value from onNext, including null. isDataNull reads it, and a pull-to-refresh does not
     * clear it.
     */
    protected T data;

    /**
     * Receives the subclass adapter plus header and footer; the scroll listener compares against
     * its item count.
     */
    private HeaderFooterAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Written in every onScrolled from the layout manager and read when scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * 是否正在刷新
     */
    private boolean refreshing;
    /**
     * 是否正在加载更多
     */
    protected boolean loadingMore = false;

    /**
     * 头布局
     */
    protected View headerView;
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
     * dataLoaded turns true only after onNext, so a failed or missing first load is retried on
     * each visibility change. The refreshLayout check skips calls made before the views exist.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (refreshLayout != null && !dataLoaded) {
            refresh(false);
        }
    }

    /**
     * Called once inside createRefreshContent during onCreateView, so any subclass state it needs
     * must be ready by then.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    protected View createEmptyView(ViewGroup contentFrame) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, contentFrame, false);
    }

    protected void reload() {
        loadData(true);
    }

    protected View createErrorView(ViewGroup contentFrame) {
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default, contentFrame, false);
        // loadData does not change the visible state, so the loading view is shown here before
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
        // Created even when pullEnabled is false, because onViewCreated sets its listener without
        // a null check.
        refreshLayout = new PullToRefreshRecyclerView(getContext());
        recyclerView = refreshLayout.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // createFootView runs here, so footView exists before any load and setFootState always has
        // a footer to update.
        adapter = new HeaderFooterAdapter(createAdapter());
        headerView = inflater.inflate(getItemLayoutId(), null);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(adapter);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with getItemCount() 12, a request starts only when the list comes to
                // rest with position 11 as the last visible one and no load-more is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == adapter
                        .getItemCount() - 1
                        && !loadingMore) {
                    LogUtils.debug("滑到底部了");
                    loadingMore = true;
                    refresh(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll so that the idle check uses the position where the
                // list came to rest; onListScrolled passes the same events to subclasses.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                onListScrolled(recyclerView, dx, dy);
            }
        });
        // pullEnabled must be set before onCreateView. When it is false, headerView is returned in
        // place of refreshLayout, so the list itself is not added to the frame.
        if (!pullEnabled) {
            return headerView;
        } else {
            return refreshLayout;
        }
    }

    /**
     * 返回头布局的layoutId
     */
    protected abstract int getItemLayoutId();

    protected View createProgressView(ViewGroup contentFrame) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, contentFrame, false);
    }

    /**
     * 数据是否为空
     */
    protected boolean isDataNull() {
        // Subclasses may override this; refresh, showLoadError and showErrorToast use it to choose
        // a full-page state over a toast.
        return data == null;
    }


    /**
     * The subscription is bound to the lifecycle from BaseRxFragment, and results arrive on the
     * main thread so the callbacks can update views. Nothing here cancels an earlier request.
     */
    protected void loadData(final boolean isRefresh) {
        createObservable(isRefresh)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        // Clears the guard set by the scroll listener, so the next time the list
                        // comes to rest at the end it can request another page.
                        loadingMore = false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        onLoadError(error);

                    }

                    @Override
                    public void onNext(final T data) {
                        // Stored before onDataLoaded so isDataNull inside it sees the new value;
                        // dataLoaded is set after it.
                        BaseSwipeRecyclerFragment.this.data = data;
                        onDataLoaded(data);
                        dataLoaded = true;
                    }
                });
    }

    /**
     * Requests data with isRefresh true without resetting the footer or scroll position. onRefresh
     * has already set page to 1 and cleared dataList.
     */
    protected void resetAndRefresh() {
        refresh(true);
    }

    /**
     * 显示数据加载失败，两种情况，初始化失败和刷新没有数据
     */
    protected void showLoadError() {
        // Reached when onNext delivered null. With the default isDataNull that null has just been
        // stored, so the empty page (3) is shown.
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
        // Calls made before onCreateView builds the four views are ignored, and an unknown number
        // changes nothing.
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
     * Empty hook, called from onScrolled with the same deltas.
     */
    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * 控制脚的状态：1 加载中，2 没有更多，3 加载失败，4 全部隐藏
     *
     * @param state 状态
     */
    protected void setFootState(int state) {
        // Stopping the animation first means only state 1 leaves it running.
        if (footView == null) return;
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
     * Loads at once only when visible; otherwise the first load waits for onVisible.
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
        // The inflater must be stored before the create methods use it. Children are added content
        // first, so the back view, added last, draws on top in the FrameLayout.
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
        // The back button starts hidden; a subclass has to show it.
        backView.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 监听刷新，请求数据
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull restarts paging from page 1 with an emptied list. refreshing makes
                // onDataLoaded or onLoadError close the pull indicator.
                refreshing = true;
                page = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                resetAndRefresh();
            }
        });

        // Subclass setup runs first. switchState(2) works here because all four state views
        // already exist.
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
     */
    protected abstract Observable<T> createObservable(boolean isRefresh);

    /**
     * 数据请求错误处理
     */
    protected void onLoadError(Throwable error) {
        // A failure on page 1 hides the footer. A later-page failure shows the retry footer, whose
        // click reloads with the page unchanged.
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

    protected abstract void onRequestError(Throwable error);

    /**
     * 请求数据
     *
     * @param isRefresh 是否为刷新
     */
    protected void refresh(boolean isRefresh) {
        // Existing content stays visible during a reload; the full loading view appears only
        // before anything has loaded.
        if (isDataNull()) {
            switchState(2);
        } else {
            switchState(1);
        }
        loadData(isRefresh);
    }

    protected View createBackView(ViewGroup contentFrame) {
        View view = inflater.inflate(R.layout.mkz_layout_back_default, contentFrame, false);
        view.setOnClickListener(v -> getActivity().finish());
        return view;
    }


    /**
     * Before any data arrives, the full error page (tap to reload) replaces the content;
     * afterwards only a toast appears, and only while getActivity() is not null.
     */
    protected void showErrorToast(Throwable error) {
        if (isDataNull()) {
            switchState(4);
        } else if (getActivity() != null) {
            DialogUtils.showToastMessage(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    /**
     * 处理加载到的数据
     *
     * @param data 数据
     */
    protected void onDataLoaded(T data) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (data != null) {
            switchState(1);
            // Only PageData results are paged. For other T, dataList stays null unless a subclass
            // fills it, and the check below then shows the empty page.
            if (data instanceof PageData) {
                PageData pageData = (PageData) data;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                List pageContents = pageData.getDataList(0);
                // page advances only for a non-empty response.
                if (ListUtils.isNotEmpty(pageContents)) {
                    dataList.addAll(pageContents);
                    page++;
                }
                // Example with count 25 and responses of 10 items: sizes 10 and 20 keep the
                // loading footer, and on the third response 25 == 25 ends paging. With count 0,
                // pageSize 10 and a response of 7 items, the third clause ends paging.
                if (dataList.size() == pageData.getCount()
                        //1.上一次请求数据为空,判定到底了
                        || ListUtils.isEmpty(pageContents)
                        //2.当接口返回数据总数存在时（不为0时），以此判定到底了
                        //3.当接口返回数据几乎总数为0时，用上一次请求数据有无作为判定
                        || (pageData.getCount() == 0 && ListUtils.isNotEmpty(pageContents) && pageContents.size() < pageSize)) {
                    // Five or more items show the no-more footer, and a shorter list hides the
                    // footer. Example: a count of 3 reached after one response of 3 hides it.
                    if (dataList.size() >= 5)
                        setFootState(2);
                    else
                        setFootState(4);
                } else {
                    setFootState(1);
                }
            }

            // 到达这个方法时，如果之前数据加载失败不存在，那么则显示空白
            if (dataList == null || dataList.size() == 0) {
                // Also reached after a pull when the new response is empty, because onRefresh
                // cleared dataList.
                switchState(3);
            }

            onDataReceived(data);
        } else {
            showLoadError();
        }
    }

    /**
     * 数据请求成功
     *
     * @param data 数据
     */
    protected abstract void onDataReceived(@Nullable T data);

    /**
     * Called from createRefreshContent. The recyclerView argument supplies layout parameters only,
     * since the view is inflated without being attached.
     */
    public View createFootView(RecyclerView recyclerView) {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_list_foot_loading, recyclerView, false);
        footView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value, since page advances only after a non-empty
                // response.
                setFootState(1);
                loadData(false);
            }
        });
        // getCompoundDrawables returns the left, top, right and bottom drawables. Only the left
        // one is checked, and a null or non-animated drawable leaves the footer without animation.
        Drawable[] drawables = ((TextView) footView.findViewById(R.id.loading)).getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) drawable;
            }
        }
        return footView;
    }
}
