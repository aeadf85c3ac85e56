package com.solmetec.library.base.bean;

/**
 * A count answered by the server.
 */
public class CountResult {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
