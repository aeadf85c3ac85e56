/*
 * Pages through the user's integral records with the shared record list base. The API returns a
 * plain list for each page. createRequest wraps it in a PageDataList, which is the type the base
 * works with, and IntegralRecordAdapter draws the rows.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.IntegralRecord;

import java.util.List;

/**
 * @类名: 积分记录
 */

public class IntegralListFragment extends BaseRecordListFragment<IntegralRecord> {

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    public static IntegralListFragment newInstance(int topPadding, int tabIndex) {
        IntegralListFragment fragment = new IntegralListFragment();
        fragment.setArguments(newArguments(topPadding, tabIndex));
        return fragment;
    }

    @Override
    protected rx.Observable<PageDataList<IntegralRecord>> createRequest(boolean isFromCache, int page, int pageSize) {
        // Sends uid and sign from the base's userManager together with page, page size and the
        // cache parameter chosen by getTimeRange.
        rx.Observable<List<IntegralRecord>> observable = ComicApiClient.getInstance(getContext())
                .getIntegralRecords(userManager.getUid(), userManager.getSign(), page, pageSize, getTimeRange(isFromCache));
        //转换数据结构
        return observable.map(new Func1<List<IntegralRecord>, PageDataList<IntegralRecord>>() {
            @Override
            public PageDataList<IntegralRecord> call(List<IntegralRecord> records) {
                // Only the list is set on the wrapper. An empty page becomes a wrapper around an
                // empty list, and no other page fields are filled.
                PageDataList<IntegralRecord> pageDataList = new PageDataList<IntegralRecord>();
                pageDataList.setList(records);
                return pageDataList;
            }
        });
    }

    @Override
    protected BaseListAdapter<IntegralRecord> createAdapter() {
        return new IntegralRecordAdapter(getContext());
    }

}
