/*
 * Adds nothing beyond its constructor, so all list behaviour for GoldRecord items comes from
 * AccountRecordAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.record.GoldRecord;

public class GoldRecordAdapter extends AccountRecordAdapter<GoldRecord> {

    public GoldRecordAdapter(Context context) {
        super(context);
    }
}
