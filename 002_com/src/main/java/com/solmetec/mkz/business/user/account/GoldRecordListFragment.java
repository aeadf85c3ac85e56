/*
 * Lists the user's gold records in pages on top of the shared record list base, which handles
 * loading, login gating and layout. Its request already returns a PageDataList, so, unlike the
 * ticket and integral lists, no conversion step follows.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.GoldRecord;

/**
 * @类名: 书币列表
 */

public class GoldRecordListFragment extends BaseRecordListFragment<GoldRecord> {

    public static GoldRecordListFragment newInstance(int topPadding, int tabIndex) {
        GoldRecordListFragment fragment = new GoldRecordListFragment();
        fragment.setArguments(newArguments(topPadding, tabIndex));
        return fragment;
    }

    @Override
    protected rx.Observable<PageDataList<GoldRecord>> createRequest(boolean isFromCache, int page, int pageSize) {
        // uid and sign come from the userManager set in the base's onCreate. The flag picks the
        // cache parameter through getTimeRange.
        return ComicApiClient.getInstance(getContext())
                .getGoldRecords(userManager.getUid(), userManager.getSign(), page, pageSize, getTimeRange(isFromCache));
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    @Override
    protected BaseListAdapter<GoldRecord> createAdapter() {
        return new GoldRecordAdapter(getContext());
    }
}
