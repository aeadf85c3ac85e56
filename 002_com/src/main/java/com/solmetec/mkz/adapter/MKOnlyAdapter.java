package com.solmetec.mkz.adapter;

import android.content.Context;

/**
 * Rows of the members' own list.
 */
public class MKOnlyAdapter extends ComicMoreAdapter {

    public MKOnlyAdapter(Context context) {
        super(context);
    }
}
