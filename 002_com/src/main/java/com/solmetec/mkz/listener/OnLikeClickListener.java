package com.solmetec.mkz.listener;

/** A tap on a row's reply/like button, with the row's position. */
public interface OnLikeClickListener {
    void onLikeClick(int position);
}
