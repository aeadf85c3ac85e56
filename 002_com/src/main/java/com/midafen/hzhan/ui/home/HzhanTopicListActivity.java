/*
 * Shows a list of hot topics in a screen with pull-to-refresh turned off, loading one page of up
 * to 20 topics and adding them to the list adapter. onCreate sets up the status bar, pads the
 * toolbar below it and links the search icon to a search route. Tapping a topic opens its detail
 * route by stack id.
 */
package com.midafen.hzhan.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.TopicAdapter2;
import com.midafen.hzhan.bean.HotTopicResultBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import com.umeng.app.pro.MomentApiClient;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HzhanTopicListActivity extends BaseSwipeRefreshActivity<HotTopicResultBean> {

    private TopicAdapter2 topicAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.mkz_hzhan_hot_topic_activity;
    }

    @Override
    protected void onViewInitialized() {
        // Pull-to-refresh is disabled, so the list fills only from the base class's own loads.
        refreshLayout.setPullToRefreshEnabled(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.topic_recy);
        // The list scrolls with the enclosing layout rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        topicAdapter = new TopicAdapter2(new ArrayList<HZhanInfoBean>(), this);
        // The footer row sits after the topics in the wrapping adapter.
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(topicAdapter);
        headerAdapter.addFooterView(createFootView(recyclerView));
        recyclerView.setAdapter(headerAdapter);
        topicAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<HZhanInfoBean>() {
            @Override
            public void onItemClick3(HZhanInfoBean data, int position) {
                RouterUtils.startActivity(String.format("xmtj://mkz/hzhan/detail?stack_id=%s", data.getStack_id()));
            }
        });
    }

    @Override
    protected void onDataReceived(@Nullable HotTopicResultBean result, boolean isRefresh) {
        // getDataList is called with the current page, and only a non-empty list is added, so an
        // empty reply leaves the adapter as it was.
        if (result != null && ListUtils.isNotEmpty(result.getDataList(page))) {
            topicAdapter.addData(result.getDataList(page));
        }
    }

    @Override
    protected void onLoadFailed(Throwable error) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(R.drawable.mkz_ic_read_nav_return);
        setDividerShown(false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The top padding equals the status bar height, which keeps the toolbar content below the
        // bar.
        getToolbarLayout().setPadding(0,statusBarHeight,0,0);
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search route with type "search" and clickResultMode "1".
                RouterUtils.startActivity(String.format("xmtj://mkz/hzhan/search?type=%s&clickResultMode=%s", "search", "1"));
            }
        });
    }

    @Override
    protected Observable<HotTopicResultBean> createObservable(boolean isRefresh) {
        // Any connection gets maxAgeZero; only no connection uses forceCache.
        String cacheConTrol = NetworkUtils.isConnected(this) ? CacheControls.maxAgeZero : CacheControls.forceCache;
        // the topic list has a single page; later pages load nothing
        if (page == 2) {
            return Observable.just(new HotTopicResultBean());
        }
        // Requests the given page with a size of 20 and wraps the returned list in a
        // HotTopicResultBean, which is the type onDataReceived expects.
        return MomentApiClient.getService().getHotStacks(
                cacheConTrol,
                page,
                20
        ).map(new Func1<List<HZhanInfoBean>, HotTopicResultBean>() {
            @Override
            public HotTopicResultBean call(List<HZhanInfoBean> hzhanPostClassBeans) {
                HotTopicResultBean postResultBean = new HotTopicResultBean();
                postResultBean.setList(hzhanPostClassBeans);
                return postResultBean;
            }
        });

    }

    @Override
    protected int getToolbarContentLayout() {
        return R.layout.mkzhan_post_detail_title_content;
    }
}
