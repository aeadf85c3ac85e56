/*
 * Pages through the user's reading-ticket records on top of the shared record list base. Each page
 * is fetched with a ticket-record request of type 2. The plain list that comes back is wrapped in
 * a PageDataList before the base class uses it. The list and footer are drawn on white, and each
 * page asks for 18 records instead of the base's 12.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.ReadTicketRecord;

import java.util.List;

/**
 * @类名: 阅读券记录
 */

public class AdvanceTicketRecordFragment extends BaseRecordListFragment<ReadTicketRecord> {

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    /**
     * Padding and tab index go into the arguments Bundle so they survive recreation. The base
     * reads them back in onCreate.
     */
    public static AdvanceTicketRecordFragment newInstance(int topPadding, int tabIndex) {
        AdvanceTicketRecordFragment fragment = new AdvanceTicketRecordFragment();
        fragment.setArguments(newArguments(topPadding, tabIndex));
        return fragment;
    }

    @Override
    protected rx.Observable<PageDataList<ReadTicketRecord>> createRequest(boolean isRefresh, int page, int pageSize) {
        // The isRefresh flag goes to getTimeRange as its isFromCache flag. True yields
        // CacheControls.cacheKey(0, 60) and false yields CacheControls.oneMinute.
        return ComicApiClient.getInstance(getContext())
                .getTicketRecordsByType(userManager.getUid(), userManager.getSign(),
                        2, page, pageSize, getTimeRange(isRefresh))
                .map(new Func1<List<ReadTicketRecord>, PageDataList<ReadTicketRecord>>() {

                    @Override
                    public PageDataList<ReadTicketRecord> call(List<ReadTicketRecord> records) {
                        // Only the list is set on the wrapper. No other page fields are filled
                        // from the response, and an empty page becomes a wrapper around an empty
                        // list.
                        PageDataList<ReadTicketRecord> pageDataList = new PageDataList<>();
                        pageDataList.setList(records);
                        return pageDataList;
                    }
                });
    }

    @Override
    protected BaseListAdapter<ReadTicketRecord> createAdapter() {
        return new ReadTicketAdapter(getContext());
    }

    @Override
    protected View createFooterView() {
        View footerView = super.createFooterView();
        footerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
        return footerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mkz_white));
    }

    @Override
    protected void handleError(Throwable throwable, boolean isFromCache, boolean handled) {
        // Logs the message before the base handles the error. A throwable without a message logs
        // the text "null" through string concatenation.
        LogUtils.debug("AdvanceTicketRecordFragment loadFailed throwable = " + throwable.getMessage());
        super.handleError(throwable, isFromCache, handled);
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }
    private static final int PAGE_SIZE = 18;
}
