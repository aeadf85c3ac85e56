/*
 * Lists the user's limit-card records, taking paging, the empty view and argument handling from
 * BaseRecordListFragment and supplying only the request and the adapter.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.ReadTicketRecord;

import rx.Observable;

public class MyLimitRecordFragment extends BaseRecordListFragment<ReadTicketRecord> {


    /**
     * Builds the arguments through the base class's newArguments, so the record type and time type
     * are stored where the base class reads them.
     */
    public static MyLimitRecordFragment newInstance(int recordType, int timeType) {
        MyLimitRecordFragment fragment = new MyLimitRecordFragment();
        Bundle args = newArguments(recordType, timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<PageDataList<ReadTicketRecord>> createRequest(boolean cache, int page, int pageSize) {
        // The time range is taken from the base class on each call, and the cache flag is passed
        // along.
        return ComicApiClient.getInstance(getContext()).getLimitCardRecords(
                userManager.getUid(), userManager.getSign(), page, pageSize, getTimeRange(cache));
    }

    @Override
    protected View createEmptyView(ViewGroup container) {
        // Keeps the base class's empty view unchanged.
        View emptyView = super.createEmptyView(container);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<ReadTicketRecord> createAdapter() {
        return new ReadTicketRecordAdapter(getContext());
    }
}
