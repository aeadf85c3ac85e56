/*
 * Lists the user's discount read-ticket records page by page on top of the base record-list
 * fragment. Each page is one request built from the current user's uid and sign, the page, the
 * page size and getTimeRange(isRefresh), and the rows are drawn by a ReadTicketRecordAdapter.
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

public class MyDiscountRecordFragment extends BaseRecordListFragment<ReadTicketRecord> {

    /**
     * Both values are stored through the base class argument helper.
     */
    public static MyDiscountRecordFragment newInstance(int coinType, int readType) {
        MyDiscountRecordFragment fragment = new MyDiscountRecordFragment();
        Bundle arguments = newArguments(coinType, readType);
        fragment.setArguments(arguments);
        return fragment;
    }



    @Override
    protected Observable<PageDataList<ReadTicketRecord>> createRequest( boolean isRefresh, int page, int pageSize) {
        // Unlike the diamond list, this request takes no extra fixed arguments.
        return ComicApiClient.getInstance(getContext()).getDiscountRecords(userManager.getUid(), userManager.getSign(), page, pageSize,getTimeRange(isRefresh));
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    @Override
    protected BaseListAdapter<ReadTicketRecord> createAdapter() {
        return new ReadTicketRecordAdapter(getContext());
    }
}
