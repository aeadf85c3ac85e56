package com.solmetec.library.base.bean;

/**
 * How many read tickets of one kind the user holds.
 */
public class ReadTicketCountResult {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
