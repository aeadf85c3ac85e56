/*
 * Adds nothing beyond its constructor, so all list behaviour for LuckRecord items comes from
 * AccountRecordAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.LuckRecord;

public class LuckRecordAdapter extends AccountRecordAdapter<LuckRecord> {

    public LuckRecordAdapter(Context context){
        super(context);
    }
}
