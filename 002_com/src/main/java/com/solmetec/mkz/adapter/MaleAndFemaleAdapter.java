package com.solmetec.mkz.adapter;

import android.content.Context;

/**
 * Rows of the girls' or boys' picks list.
 */
public class MaleAndFemaleAdapter extends ComicMoreAdapter {

    public MaleAndFemaleAdapter(Context context) {
        super(context);
    }
}
