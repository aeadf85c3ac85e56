/*
 * Lists the user's VIP charge records in the same way, with a ChargeVipRecord request and adapter
 * plugged into BaseRecordListFragment, which supplies the arguments, the user session and the time
 * range.
 */
package com.solmetec.mkz.business.user.account;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.record.ChargeVipRecord;

public class VipRecordListFragment extends BaseRecordListFragment<ChargeVipRecord> {
    public static VipRecordListFragment newInstance(int i, int i2) {
        VipRecordListFragment vipRecordListFragment = new VipRecordListFragment();
        // Uses the base class helper so both values are stored where the base expects them.
        vipRecordListFragment.setArguments(newArguments(i, i2));
        return vipRecordListFragment;
    }

    @Override
    protected rx.Observable<PageDataList<ChargeVipRecord>> createRequest(boolean refresh, int page, int pageSize) {
        // The uid and sign come from the base class's userManager, and getTimeRange receives the
        // refresh flag so a refresh can request a different range.
        return ComicApiClient.getInstance(getContext()).getChargeVipRecords(this.userManager.getUid(), this.userManager.getSign(), page, pageSize, getTimeRange(refresh));
    }

    @Override
    protected View createEmptyView(ViewGroup viewGroup) {
        // The base class's empty view is used as is.
        View emptyView = super.createEmptyView(viewGroup);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<ChargeVipRecord> createAdapter() {
        return new ChargeVipRecordAdapter(getContext());
    }
}
