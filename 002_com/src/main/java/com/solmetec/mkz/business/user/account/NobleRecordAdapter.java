/*
 * Adds nothing beyond its constructor, so all list behaviour for NobleRecord items comes from
 * AccountRecordAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.NobleRecord;

public class NobleRecordAdapter extends AccountRecordAdapter<NobleRecord> {


    public NobleRecordAdapter(Context context) {
        super(context);
    }
}
