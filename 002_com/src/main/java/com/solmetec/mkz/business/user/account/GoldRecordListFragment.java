package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.dn;
import com.umeng.app.pro.os;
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

    /**
     * The response already has the PageDataList type and is returned unchanged; pages use the base
     * size of 12.
     */
    @Override
    protected rx.d<PageDataList<GoldRecord>> createRequest(boolean isFromCache, int page, int pageSize) {
        return os.b(getContext())
                .f(userManager.getUid(), userManager.getSign(), page, pageSize, getTimeRange(isFromCache));
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        return super.createEmptyView(parent);
    }

    @Override
    protected dn<GoldRecord> createAdapter() {
        return new GoldRecordAdapter(getContext());
    }
}
