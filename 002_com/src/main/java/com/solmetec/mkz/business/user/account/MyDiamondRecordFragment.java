/*
 * Lists the user's diamond records page by page, using the base record-list fragment for its
 * arguments, the current user and the time range. Each page is one diamond-record request built
 * from the page, the page size and getTimeRange(isRefresh), and the rows are drawn by a
 * DiamondAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.DiamondRecord;
import com.solmetec.mkz.bean.PageDataList;

import rx.Observable;

public class MyDiamondRecordFragment extends BaseRecordListFragment<DiamondRecord> {


    /**
     * Both values go into the argument bundle built by the base class helper.
     */
    public static MyDiamondRecordFragment newInstance(int coinType, int readType) {
        MyDiamondRecordFragment fragment = new MyDiamondRecordFragment();
        Bundle arguments = newArguments(coinType, readType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected Observable<PageDataList<DiamondRecord>> createRequest(boolean isRefresh, int page, int pageSize) {
        // The two fixed string arguments are sent as they are on every request.
        return ComicApiClient.getInstance(getContext())
                .getDiamondRecords(userManager.getUid(), userManager.getSign(), "0", "0", page, pageSize, getTimeRange(isRefresh));
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    @Override
    protected BaseListAdapter<DiamondRecord> createAdapter() {
        return new DiamondAdapter(getContext());
    }
}
