package com.solmetec.mkz.adapter;

import android.content.Context;

/**
 * Rows of the new arrivals list.
 */
public class NewArrivalAdapter extends ComicMoreAdapter {

    public NewArrivalAdapter(Context context) {
        super(context);
    }
}
