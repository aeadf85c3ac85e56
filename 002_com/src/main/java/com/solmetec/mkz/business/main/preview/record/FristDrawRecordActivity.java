/*
 * Shows the list of draw records in a RecyclerView with a footer and no pull-to-refresh. The
 * swipe-refresh base class drives loading by calling createObservable for the current page. That
 * call requests 20 records and wraps the raw list in a DrawRecordResultBean. onDataReceived then
 * appends that page's list through DrawRecordAdapter.addData. The records list created in
 * onViewInitialized is the adapter's backing list and only grows.
 */
package com.solmetec.mkz.business.main.preview.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.bean.DrawRecordResultBean;
import com.solmetec.mkz.bean.priority.DrawDiamondRecordInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 抽奖记录
 */
public class FristDrawRecordActivity extends BaseSwipeRefreshActivity<DrawRecordResultBean> {

    /**
     * This is the backing list passed to DrawRecordAdapter; addData appends to it, so it holds
     * every page loaded so far.
     */
    private List<DrawDiamondRecordInfo> records;
    private DrawRecordAdapter adapter;

    @Override
    protected int getContentLayout(){
        return R.layout.mkz_activity_frist_draw_record_layout;
    }

    @Override
    protected void onViewInitialized(){
        // Pull-to-refresh is turned off; only the base class paging by page loads data.
        refreshLayout.setPullToRefreshEnabled(false);
        RecyclerView view = (RecyclerView) findViewById(R.id.recyclerView);
        view.setNestedScrollingEnabled(false);
        records = new ArrayList<>();
        adapter = new DrawRecordAdapter(records,this);
        // The footer from createFootView goes in a HeaderFooterAdapter wrapper, and the
        // RecyclerView is given the wrapper rather than DrawRecordAdapter.
        com.solmetec.library.views.rvheadview.HeaderFooterAdapter rvAdapter = new com.solmetec.library.views.rvheadview.HeaderFooterAdapter(adapter);
        rvAdapter.addFooterView(createFootView(view));
        view.setAdapter(rvAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(R.drawable.mkz_ic_read_nav_return);
        setTitle("抽奖记录");
        setDividerShown(false);
        // The toolbar is padded by the status bar height so its contents start below the status
        // bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        getToolbarLayout().setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected Observable<DrawRecordResultBean> createObservable(boolean enableCache){
        // page comes from the base class, and each request asks for 20 records. map converts the
        // raw list into the result bean type the base class works with.
        return ComicApiClient.getInstance(this)
                .getDrawDiamondRecords(page, 20)
                .map(list -> {
                    DrawRecordResultBean r = new DrawRecordResultBean();
                    r.setList(list);
                    return r;
                });
    }

    @Override
    protected View createErrorView(ViewGroup parentView){
        View view = inflater.inflate(R.layout.mkz_layout_error_default_lr, parentView, false);
        view.setOnClickListener(v -> {
            // Tapping the error view sets state 2 and then reloads.
            setState(2);
            reload();
        });
        return view;
    }

    @Override
    protected void onLoadFailed(Throwable error){
    }

    @Override
    protected void onDataReceived(@Nullable DrawRecordResultBean data, boolean cached){
        // Null data, or an empty list for the current page, adds nothing, so rows already shown
        // stay as they are.
        if (null != data && ListUtils.isNotEmpty(data.getDataList(page))) {
            adapter.addData(data.getDataList(page));
        }
    }
}
