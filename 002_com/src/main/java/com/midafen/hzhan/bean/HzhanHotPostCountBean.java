package com.midafen.hzhan.bean;

/**
 * Pairs a post count, held as a string, with a joined count held as a long.
 */
public class HzhanHotPostCountBean {

    private String count;
    private long join_count;

    public String getCount() {
        return count;
    }

    public long getJoin_count() {
        return join_count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setJoin_count(long join_count) {
        this.join_count = join_count;
    }
}
