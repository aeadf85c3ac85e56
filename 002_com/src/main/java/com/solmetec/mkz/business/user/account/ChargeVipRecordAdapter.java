/*
 * Binds charge VIP records through the shared account-record row layout, adding no behaviour of
 * its own.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.record.ChargeVipRecord;

/**
 * 充值VIP记录 adapter
 */
public class ChargeVipRecordAdapter extends AccountRecordAdapter<ChargeVipRecord> {

    public ChargeVipRecordAdapter(Context context) {
        super(context);
    }
}
