/*
 * One page of push messages, with its count and list set separately.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * One page of push messages with its count.
 */
public class MyPushMessageResult implements PageData<MyPushMessage> {
    /**
     * Not derived from the list, so it can differ from the list's size.
     */
    private int count;
    private List<MyPushMessage> list;

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public List<MyPushMessage> getDataList(int page) {
        // The page argument is ignored; this and getList return the same list, which is null until
        // setDataList is called.
        return list;
    }

    public void setDataList(List<MyPushMessage> list) {
        this.list = list;
    }

    public List<MyPushMessage> getList() {
        return list;
    }
}
