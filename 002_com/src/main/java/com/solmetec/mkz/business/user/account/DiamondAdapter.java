/*
 * Record-list adapter for DiamondRecord that adds only a constructor to AccountRecordAdapter.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;

import com.solmetec.mkz.bean.DiamondRecord;

/**
 * 钻石流水列表 adapter
 * */
public class DiamondAdapter extends AccountRecordAdapter<DiamondRecord>{

    public DiamondAdapter(Context mContext) {
        super(mContext);
    }
}
