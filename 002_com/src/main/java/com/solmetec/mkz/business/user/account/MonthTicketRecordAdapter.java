/*
 * Adds nothing beyond its constructor, so all list behaviour for MonthTicketRecord items comes
 * from AccountRecordAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.record.MonthTicketRecord;

public class MonthTicketRecordAdapter extends AccountRecordAdapter<MonthTicketRecord> {

    public MonthTicketRecordAdapter(Context context) {
        super(context);
    }

}
