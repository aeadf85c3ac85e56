/*
 * Lists the user's read-ticket records by supplying a request and an adapter to
 * BaseRecordListFragment. The base class provides newArguments, userManager and getTimeRange.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.ReadTicketRecord;

public class ReadTicketListFragment extends BaseRecordListFragment<ReadTicketRecord> {
    public static ReadTicketListFragment newInstance(int i, int i2) {
        ReadTicketListFragment readTicketListFragment = new ReadTicketListFragment();
        // The arguments are built by the base class helper from both values, so the base class is
        // the one that reads them back.
        readTicketListFragment.setArguments(newArguments(i, i2));
        return readTicketListFragment;
    }

    @Override
    protected rx.Observable<PageDataList<ReadTicketRecord>> createRequest(boolean refresh, int page, int pageSize) {
        // getTimeRange takes the refresh flag, so the time range can differ between a refresh and
        // a next-page load; page and pageSize pass through unchanged.
        return ComicApiClient.getInstance(getContext()).getReadTicketRecords(this.userManager.getUid(), this.userManager.getSign(), page, pageSize, getTimeRange(refresh));
    }

    @Override
    protected View createEmptyView(ViewGroup viewGroup) {
        // Keeps the base class's empty view unchanged.
        View emptyView = super.createEmptyView(viewGroup);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<ReadTicketRecord> createAdapter() {
        return new ReadTicketRecordAdapter(getContext());
    }
}
