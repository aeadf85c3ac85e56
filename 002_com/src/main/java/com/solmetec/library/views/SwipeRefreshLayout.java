package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the detail and exchange screens. Built on the support library's SwipeRefreshLayout: a pull calls the
 * OnPullRefreshListener. Load-more is kept as flags only; the screens turn it off and page through
 * their own scroll listeners.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    private boolean defaultView;
    private boolean targetScrollWithLayout;
    private boolean canLoadMore;
    private boolean loadMore;
    private OnPullRefreshListener pullRefreshListener;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullRefreshListener != null) {
                    pullRefreshListener.onPullRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    /** true: the plain spinner header is used. */
    public void setDefaultView(boolean defaultView) {
        this.defaultView = defaultView;
    }

    /** true: the content moves down with the header while pulling. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
