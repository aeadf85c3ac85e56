/*
 * Lists the user's month-ticket records in pages on top of the shared record list base, which
 * handles login gating, paging and the empty layout. The request already yields a PageDataList, so
 * it is returned without conversion, and MonthTicketRecordAdapter draws each row.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.MonthTicketRecord;

/**
 * @类名: 月票记录
 */

public class MonthTicketRecordListFragment extends BaseRecordListFragment<MonthTicketRecord> {

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    public static MonthTicketRecordListFragment newInstance(int topPadding, int tabIndex) {
        MonthTicketRecordListFragment fragment = new MonthTicketRecordListFragment();
        fragment.setArguments(newArguments(topPadding, tabIndex));
        return fragment;
    }

    @Override
    protected rx.Observable<PageDataList<MonthTicketRecord>> createRequest(boolean isFromCache, int page, int pageSize) {
        // Sends uid and sign from the base's userManager with the page number, page size and the
        // cache parameter from getTimeRange.
        return ComicApiClient.getInstance(getContext())
                .getMonthTicketRecords(userManager.getUid(), userManager.getSign(), page, pageSize, getTimeRange
                        (isFromCache));
    }

    @Override
    protected BaseListAdapter<MonthTicketRecord> createAdapter() {
        return new MonthTicketRecordAdapter(getContext());
    }
}
