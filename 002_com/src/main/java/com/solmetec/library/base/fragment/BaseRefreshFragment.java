/*
 * Provides a base screen holding a pull-to-refresh RecyclerView from a fixed layout, and sends
 * every pull gesture to the subclass's loadData. onCreateView only inflates the layout.
 * onViewCreated first lets BaseRxFragment emit CREATE_VIEW, then finds the refresh view and
 * attaches the listener, so refreshView stays null until onViewCreated has run.
 */
package com.solmetec.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.R;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;

/**
 * <p>PTR刷新列表的Fragment</p>
 */

public abstract class BaseRefreshFragment extends BaseRxFragment {

    protected PullToRefreshRecyclerView refreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.mkz_layout_base_refresh, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the layout's refresh_view is a PullToRefreshRecyclerView; any other
        // view type throws ClassCastException here.
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }
        });
    }

    /**
     * Runs on each pull-to-refresh gesture through the listener set in onViewCreated.
     */
    protected abstract void loadData();
}
