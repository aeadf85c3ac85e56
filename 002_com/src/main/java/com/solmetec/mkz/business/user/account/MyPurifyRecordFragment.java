/*
 * Lists the user's purify records page by page as ReadTicketRecord rows, on top of
 * BaseRecordListFragment. The base class supplies userManager, the arguments built by newArguments
 * and getTimeRange. This class adds only the purify-record request and ReadTicketRecordAdapter,
 * and it keeps the base empty view unchanged.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.ReadTicketRecord;

public class MyPurifyRecordFragment extends BaseRecordListFragment<ReadTicketRecord>{

    public static MyPurifyRecordFragment newInstance(int topOffsetType, int spaceScroll) {
        MyPurifyRecordFragment fragment = new MyPurifyRecordFragment();
        fragment.setArguments(newArguments(topOffsetType, spaceScroll));
        return fragment;
    }

    @Override
    protected rx.Observable<PageDataList<ReadTicketRecord>> createRequest(boolean isScheduleIgnoreRequest, int page, int pageSize) {
        // The time range depends on isScheduleIgnoreRequest and is passed after the page and page
        // size.
        String timeline = getTimeRange(isScheduleIgnoreRequest);
        return ComicApiClient.getInstance(getContext())
                .getPurifyRecords(userManager.getUid(), userManager.getSign(), page, pageSize, timeline);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<ReadTicketRecord> createAdapter() {
        return new ReadTicketRecordAdapter(getContext());
    }
}
