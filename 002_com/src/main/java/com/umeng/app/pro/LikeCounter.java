package com.umeng.app.pro;

/**
 * A count kept under a key (written from ItemFactory's and ReadAdManager's calls): how often an
 * advert record has been shown, compared with the advert's weight.
 */
public class LikeCounter {
    private String key;
    private int count;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        count = 0;
    }

    public void increment() {
        count++;
    }
}
