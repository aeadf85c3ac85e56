/*
 * Binds read-ticket records through the shared account-record row layout, adding no behaviour of
 * its own.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.record.ReadTicketRecord;

/**
 * 阅读券记录Adapter
 */
public class ReadTicketRecordAdapter extends AccountRecordAdapter<ReadTicketRecord> {

    public ReadTicketRecordAdapter(Context context) {
        super(context);
    }
}
