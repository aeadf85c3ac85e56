/*
 * Lists the user's luck records page by page. BaseRecordListFragment supplies the arguments,
 * userManager and the time-range filter, so this class only provides the request and the adapter.
 * Each request sends the uid, the sign, the page, the page size and the time range that
 * getTimeRange derives from isScheduleIgnoreRequest.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.LuckRecord;
import com.solmetec.mkz.bean.PageDataList;

public class MyLuckRecordFragment extends BaseRecordListFragment<LuckRecord>{

    /**
     * The Bundle is built by the base helper newArguments from the top-offset type and scroll
     * spacing.
     */
    public static MyLuckRecordFragment newInstance(int topOffsetType, int spaceScroll) {
        MyLuckRecordFragment fragment = new MyLuckRecordFragment();
        fragment.setArguments(newArguments(topOffsetType, spaceScroll));
        return fragment;
    }

    @Override
    protected rx.Observable<PageDataList<LuckRecord>> createRequest(boolean isScheduleIgnoreRequest, int page, int pageSize) {
        // The time range depends on whether this load is a schedule-ignoring request, and it is
        // sent as the last argument.
        String timeline = getTimeRange(isScheduleIgnoreRequest);
        return ComicApiClient.getInstance(getContext())
                .getLuckRecords(userManager.getUid(), userManager.getSign(), page, pageSize, timeline);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<LuckRecord> createAdapter() {
        return new LuckRecordAdapter(getContext());
    }

}
