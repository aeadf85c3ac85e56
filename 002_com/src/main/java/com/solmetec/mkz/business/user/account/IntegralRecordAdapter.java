/*
 * Adds nothing beyond its constructor, so all list behaviour for IntegralRecord items comes from
 * AccountRecordAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.record.IntegralRecord;

public class IntegralRecordAdapter extends AccountRecordAdapter<IntegralRecord> {

    public IntegralRecordAdapter(Context context) {
        super(context);
    }

}
