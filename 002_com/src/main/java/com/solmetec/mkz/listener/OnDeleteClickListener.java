package com.solmetec.mkz.listener;

/** A tap on a row's delete button, with the row's position. */
public interface OnDeleteClickListener {
    void onDeleteClick(int position);
}
