/*
 * Record list screen for advance reading tickets of every kind. The base class drives loading and
 * paging. This subclass supplies the request for one page and the adapter that draws each
 * ReadTicketRecord.
 */
package com.solmetec.mkz.business.user.account;

import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.ReadTicketRecord;

import java.util.List;

import rx.Observable;

/**
 * @desc 超前阅读次数全部
 */

public class AdvanceTicketAllRecordListFragment extends BaseRecordListFragment<ReadTicketRecord> {


    /**
     * Type and limit go into the fragment arguments through the base class helper. They come back
     * as the parameters of createRequest.
     */
    public static AdvanceTicketAllRecordListFragment newInstance(int type, int limit) {
        AdvanceTicketAllRecordListFragment fragment = new AdvanceTicketAllRecordListFragment();
        fragment.setArguments(newArguments(type, limit));
        return fragment;
    }

    /**
     * Sends uid, sign, a fixed 1, type, limit and the time range from getTimeRange(isLoadMore).
     * The plain record list is then wrapped in a PageDataList with only its list set.
     */
    @Override
    protected Observable<PageDataList<ReadTicketRecord>> createRequest(boolean isLoadMore, int type, int limit) {
        return ComicApiClient.getInstance(getContext())
                .getTicketRecordsByType(userManager.getUid(), userManager.getSign(), 1,type,limit, getTimeRange(isLoadMore))
                .map(new Func1<List<ReadTicketRecord>, PageDataList<ReadTicketRecord>>() {
                    @Override
                    public PageDataList<ReadTicketRecord> call(List<ReadTicketRecord> readTicketRecords) {
                        PageDataList<ReadTicketRecord> data = new PageDataList<>();
                        data.setList(readTicketRecords);
                        return data;
                    }
                });
    }

    @Override
    protected BaseListAdapter<ReadTicketRecord> createAdapter() {
        return new ReadTicketRecordAdapter(getContext());
    }
}
