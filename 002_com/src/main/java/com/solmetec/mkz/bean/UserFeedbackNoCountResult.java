/*
 * Wraps a fixed feedback list as a PageData page with no real total. getCount always gives
 * Integer.MAX_VALUE, and getDataList returns the same list whatever size is asked.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * 历史反馈分页实体类
 */
@Keep
public class UserFeedbackNoCountResult implements PageData<UserFeedback> {
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public List<UserFeedback> getDataList(int size) {
        return list;
    }

    public UserFeedbackNoCountResult(List<UserFeedback> list) {
        this.list = list;
    }

    /**
     * 反馈数量
     */
    private int count;

    private List<UserFeedback> list;
}
