/*
 * Holds two long counters, play and read_rank; both fields are package-private and read 0 until
 * set.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

@Keep
public class UserChapterInfo {

    long play;
    long read_rank;

    public long getPlay() {
        return play;
    }

    public void setPlay(long play) {
        this.play = play;
    }

    public long getRead_rank() {
        return read_rank;
    }

    public void setRead_rank(long read_rank) {
        this.read_rank = read_rank;
    }
}
