/*
 * Carries the unread counts for three message groups, each an int that stays 0 until set. There is
 * no total, so a caller that wants the overall number adds the three getters itself. @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

/**
 * 未读消息数量
 */
@Keep
public class UnreadMessageCount {
    /**
     * 活动消息未读数量
     */
    private int activityMessageCount;
    /**
     * 互动消息未读数量
     */
    private int interactMessageCount;
    /**
     * 通知消息未读数量
     */
    private int notifyMessageCount;

    public int getActivityMessageCount() {
        return activityMessageCount;
    }

    public void setActivityMessageCount(int activityMessageCount) {
        this.activityMessageCount = activityMessageCount;
    }

    public int getInteractMessageCount() {
        return interactMessageCount;
    }

    public void setInteractMessageCount(int interactMessageCount) {
        this.interactMessageCount = interactMessageCount;
    }

    public int getNotifyMessageCount() {
        return notifyMessageCount;
    }

    public void setNotifyMessageCount(int notifyMessageCount) {
        this.notifyMessageCount = notifyMessageCount;
    }
}
