/*
 * Holds a feedback list given at construction and a count kept as a String. With no setters, count
 * stays null unless filled reflectively.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 历史反馈分页实体类
 */
@Keep
public class UserFeedbackResult {

    public UserFeedbackResult(List<UserFeedback> list) {
        this.list = list;
    }
    /**
     * 反馈数量
     */
    private String count;



    public String getCount() {
        return count;
    }

    private List<UserFeedback> list;

    public List<UserFeedback> getDataList() {
        return list;
    }
}
