/*
 * Provides a base activity that loads data through an Rx Observable supplied by a subclass. It
 * shows one of four stacked views (content, progress, empty, error) in a FrameLayout, with a back
 * view above them that starts hidden. onCreate builds these views, wires pull-to-refresh, then
 * starts the first load; each load goes loadData, then requestData, then onDataLoaded or
 * onLoadError on the main thread. PageData results are appended to dataList, page advances, and a
 * footer from createFootView shows loading, no-more, error or nothing. Pull-to-refresh cancels the
 * pending subscription, resets page and dataList, and reloads the first page.
 */
package com.solmetec.library.base.activity;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * @param <T> 对应的PageData数据实体类
 * 上拉下拉刷新
 */
public abstract class BaseSwipeCoordActivity<T> extends BaseToolBarActivity{
    protected FrameLayout container;
    protected PullToRefreshBase refreshLayout;
    protected View backView;
    protected View emptyView;
    protected View errorView;
    protected View progressView;
    protected View refreshView;
    /**
     * Set once the first onNext has gone through onDataLoaded; this class never clears it.
     */
    public boolean hasLoaded;
    /**
     * Items collected across pages of PageData results; created on the first PageData result and
     * cleared by pull-to-refresh.
     */
    protected List<T> dataList;
    /**
     * Only used when the total count is 0: a page this long or longer means more may follow.
     */
    protected int pageSize = 10;
    /**
     * Next page to request, starting at 1; advanced only when a page returns items, so 1 means
     * nothing has been appended since the last reset.
     */
    protected int page = 1;
    protected boolean loading = false;
    /**
     * Latest onNext value, stored before onDataLoaded runs; null until the first result.
     */
    protected T data;

    public LayoutInflater inflater;
    private AnimationDrawable loadingAnim;

    /**
     * Requests the first page without loadData's state switch, so callers set the visible state
     * themselves, as the error view's click handler does.
     */
    protected void reload() {
        requestData(true);
    }

    protected View createRefreshView() {
        // Also stores the layout in refreshLayout, which onCreate uses for the refresh listener,
        // so overrides must keep assigning that field.
        this.refreshLayout=createRefreshLayout();
        return refreshLayout;
    }

    /**
     * For non-paged results dataList stays null unless a subclass fills it, so this returns true
     * then as well.
     */
    protected boolean isDataEmpty() {
        return data == null || ListUtils.isEmpty(dataList);
    }

    protected abstract PullToRefreshBase createRefreshLayout();

    protected void loadFirstPage() {
        loadData(true);
    }

    /**
     * Used for a null result: the full-screen empty view when nothing is shown yet, otherwise only
     * a toast so existing content stays visible.
     */
    protected void showLoadError() {
        if (isDataEmpty()) {
            setState(3);
        } else {
            DialogUtils.showToastMessage(this, R.string.mkz_load_data_error_toast, false);
        }
    }

    protected View createEmptyView(ViewGroup container) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, container, false);
    }
    /**
     * 加载异常页
     */
    protected View createErrorView(ViewGroup container) {
        View error =inflater.inflate(R.layout.mkz_layout_error_default2, container, false);
        error.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        // Tapping anywhere on the error view shows progress and restarts from the first page.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                reload();
            }
        });
        return error;
    }
    protected View createProgressView(ViewGroup container) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
    }

    /**
     * 切换页面状态：1 内容，2 加载中，3 空数据，4 加载失败
     */
    protected void setState(int state) {
        // Ignores calls made before onCreate has created all four views instead of throwing.
        if (refreshView == null || progressView == null || emptyView == null || errorView == null) {
            return;
        }
        // Exactly one of the four views is visible per state; other values change nothing.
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

    protected void onViewInitialized() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseToolBarActivity.setContentView, so this layout sits below the toolbar
        // and divider.
        setContentView(R.layout.mkz_activity_base_swipe_refresh);
        // Must be set before the create* calls below, which all inflate with it.
        inflater = LayoutInflater.from(this);
        container = (FrameLayout) findViewById(R.id.content);
        // Also assigns refreshLayout, which the listener below depends on.
        refreshView = createRefreshView();
        progressView = createProgressView(container);
        emptyView = createEmptyView(container);
        errorView = createErrorView(container);
        backView = createBackView(container);
        container.addView(refreshView);
        container.addView(progressView);
        container.addView(emptyView);
        container.addView(errorView);
        // Added last so it draws above the state views in the FrameLayout.
        container.addView(backView);
        backView.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CoordinatorLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<CoordinatorLayout> coordinatorLayoutPullToRefreshBase) {
                refreshing = true;
                // Cancels the in-flight request so a late page from before the refresh is not
                // appended to the cleared list.
                if (pageSubscription != null) {
                    pageSubscription.unsubscribe();
                }
                page = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                loadFirstPage();
            }
        });
        // Subclass setup runs after all views are attached and before the first load shows
        // progress.
        onViewInitialized();
        setState(2);
        loadData(true);
    }



    /**
     * Set only by createFootView; until then setFootState does nothing.
     */
    private View footView;
    private boolean refreshing;
    private Subscription pageSubscription;

    /**
     * 设置脚布局的状态
     *
     * @param state 1 加载中，2 没有更多，3 加载失败，4 全部隐藏
     */
    protected void setFootState(int state) {
        if (footView == null) {
            return;
        }
        // Stopped for every state and restarted only for state 1, so the animation never runs
        // under a hidden or replaced footer.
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

    protected void loadData(boolean refresh) {
        // Existing content stays visible while later pages load; the progress view appears only
        // when nothing is shown yet.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        requestData(refresh);
    }

    protected void requestData(final boolean refresh) {
        // The subscription is kept so pull-to-refresh can cancel it; work is subscribed on the io
        // scheduler and results delivered on the main thread, after the inherited bindToDestroy
        // transformer.
        pageSubscription = createObservable(refresh)
                .compose(this.<T>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        // loading is only cleared here and in onError.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        onLoadError(e);
                    }

                    @Override
                    public void onNext(T data) {
                        BaseSwipeCoordActivity.this.data = data;
                        onDataLoaded(data);
                        hasLoaded=true;

                    }
                });
    }

    protected abstract Observable<T> createObservable(boolean refresh);

    /**
     * 创建返回按钮
     *
     * @param container
     * @return
     */
    protected View createBackView(ViewGroup container) {
        View backView = inflater.inflate(R.layout.mkz_layout_back_default, container, false);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return backView;
    }

    /**
     * Ends the pull animation, then picks the footer: with page still 1 no items were appended, so
     * it is hidden; otherwise it shows the error with tap-to-retry.
     */
    protected void onLoadError(Throwable e) {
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

    protected abstract void onLoadFailed(Throwable e);
    protected void onDataLoaded(T data) {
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
                // Only list index 0 of the page is collected.
                List pageList = pageData.getDataList(0);
                if (ListUtils.isNotEmpty(pageList)) {

                    dataList.addAll(pageList);
                    page++;

                }
                // More is expected when the collected size differs from getCount(), the page had
                // items, and either getCount() is nonzero or the page was full. Example, pageSize
                // 10 and count 25: after 10 and 20 items the footer shows loading, at 25 it shows
                // no-more. With count 0, a 10-item page keeps loading and a 4-item page ends.
                if ((dataList.size() != pageData.getCount()) && !ListUtils.isEmpty(pageList)
                        && (pageData.getCount() != 0 || !ListUtils.isNotEmpty(pageList) || pageList.size() >= pageSize)) {
                    setFootState(1);
                } else {
                    // Short lists of under 5 items hide the footer instead of showing no-more.
                    if (dataList.size() >= 5) {
                        setFootState(2);
                    } else {
                        setFootState(4);
                    }
                }
            }
            // Checked for every non-null result, so with no collected items the empty view
            // replaces the content shown above, and onDataReceived still runs.
            if (dataList == null || dataList.size() == 0) {
                setState(3);
            }

            onDataReceived(data);
        } else {
            // A null result goes through showLoadError rather than onLoadError.
            showLoadError();
        }
    }

    //通用逻辑处理结束，以下是对子类开发的相关回调


    protected abstract void onDataReceived(@Nullable T data);
    public View createFootView(RecyclerView recyclerView){
        // The RecyclerView is only the inflate parent for layout params; the footer is not added
        // to it here.
        View footLoading=   LayoutInflater.from(this).inflate(R.layout.mkz_layout_list_foot_loading, recyclerView,false);
        footView=footLoading;
        // Retry from the footer requests the next page with refresh false and leaves the
        // full-screen state alone.
        footLoading.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFootState(1);
                requestData(false);
            }
        });
        TextView textView = (TextView) footLoading.findViewById(R.id.loading);
        // getCompoundDrawables returns left, top, right, bottom; only an AnimationDrawable on the
        // left becomes loadingAnim.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        if (compoundDrawables.length > 0) {
            Drawable drawable = compoundDrawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnim = (AnimationDrawable) drawable;
            }
        }
        return footLoading;
    }
    protected void onScrolled2(RecyclerView recyclerView, int dx, int dy){


    }
    protected void showError(Throwable e) {
        // Same split as showLoadError, but a full-screen failure shows the error view so the user
        // can tap to retry.
        if (isDataEmpty()) {
            setState(4);
        } else {
            DialogUtils.showToastMessage(this, R.string.mkz_load_data_error_toast, false);
        }
    }

}
