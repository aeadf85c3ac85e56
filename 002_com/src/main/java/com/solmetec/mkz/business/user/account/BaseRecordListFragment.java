/*
 * Shared base for the account record lists. Subclasses supply the request for one page and the
 * adapter, and may change the page size; this class handles the rest around BasePageListFragment.
 * Loading starts only for a logged-in user; otherwise the list is put into state 3 and no request
 * is made. Instances are built through newArguments, whose Bundle onCreate reads back into
 * topPadding and tabIndex. topPadding then offsets the progress view, and userManager, set in
 * onCreate, supplies uid and sign to the subclass requests.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.OnTabScrollListener;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.AccountRecord;
import com.solmetec.mkz.business.user.UserManager;

/**
 * @类名: 记录列表页
 */

public abstract class BaseRecordListFragment<T extends AccountRecord> extends BasePageListFragment<T,
        PageDataList<T>, PageDataList<T>> {

    @Override
    protected void startLoading(boolean isFromCache) {
        // The inherited load path is skipped when nobody is logged in. This means the subclass
        // requests, which read uid and sign, are never built for a logged-out user.
        if (UserManager.isLogin()) {
            super.startLoading(isFromCache);
        } else {
            setState(3);
        }
    }

    @Override
    protected View createFooterView() {
        View footerView = super.createFooterView();
        footerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
        return footerView;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return layoutInflater.inflate(R.layout.mkz_layout_account_record_empty, parent, false);
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View emptyView = super.createProgressView(parent);
        // Only the top is padded, so the progress indicator sits below a header of topPadding.
        // With the value 0 it stays at the top.
        emptyView.setPadding(0, topPadding, 0, 0);
        return emptyView;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        return super.createErrorView(parent);
    }

    /**
     * Picks the cache parameter sent with each request. True gives CacheControls.cacheKey(0, 60),
     * and false gives the oneMinute constant.
     */
    protected String getTimeRange(boolean isFromCache) {
        if (isFromCache) {
            return CacheControls.cacheKey(0, 60);
        } else {
            return CacheControls.oneMinute;
        }
    }

    @Override
    protected PageDataList<T> parseResponse(PageDataList<T> pagedList) {
        // Responses already have the page shape the base expects, so they pass through unchanged.
        return pagedList;
    }

    @Override
    protected int getPageSize() {
        // Default page size. Subclasses can override it, as the reading-ticket list does with 18.
        return 12;
    }

    protected static Bundle newArguments(int topPadding, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SPACE_SCROLL, topPadding);
        bundle.putInt(ARG_TAB_INDEX, tabIndex);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnTabScrollListener) {
            OnTabScrollListener account = (OnTabScrollListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any request is built, because the subclass createRequest methods read
        // uid and sign from it.
        userManager = UserManager.getInstance();
        // Without arguments, topPadding and tabIndex keep their default of 0.
        if (getArguments() != null) {
            topPadding = getArguments().getInt(ARG_SPACE_SCROLL);
            tabIndex = getArguments().getInt(ARG_TAB_INDEX);
        }
    }

    /**
     * @param view
     * @方法名: onViewCreated(视图创建)
     * @返回值:void(无)
     * @描述: 设置背景 pull模式 列表选择器
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
        // Pulling is allowed only from the start of the list, that is, pull-to-refresh from the
        // top.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getListView().setSelector(R.color.mkz_white);
    }
    private static final String ARG_SPACE_SCROLL = "args_space_scroll";
    private static final String ARG_TAB_INDEX = "args_tab_index";
    private int topPadding;
    protected int tabIndex;
    protected UserManager userManager;
    private SparseIntArray positionTabIndexMapping = new SparseIntArray();
}
