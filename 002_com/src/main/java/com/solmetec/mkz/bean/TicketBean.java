/*
 * Holds one ticket entry: an int id, a long count and two icon ids for its unselected and selected
 * states. The fields are package-private, so classes in this package can read or set them without
 * the accessors.
 */
package com.solmetec.mkz.bean;

public class TicketBean {
    int id;
    int unSelectIconId, selectIconId;
    long count;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnSelectIconId() {
        return unSelectIconId;
    }

    public void setUnSelectIconId(int unSelectIconId) {
        this.unSelectIconId = unSelectIconId;
    }

    public int getSelectIconId() {
        return selectIconId;
    }

    public void setSelectIconId(int selectIconId) {
        this.selectIconId = selectIconId;
    }
}
