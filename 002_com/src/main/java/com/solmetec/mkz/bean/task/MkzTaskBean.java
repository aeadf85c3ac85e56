/*
 * Adapts the inherited ad-task record to integer-typed task accessors. The inherited string fields
 * task_id, complete_condition and complete_progress are parsed to int on every get and written
 * back as decimal strings on every set. Equality and hashing rest only on the parsed task id, so
 * two beans with the same id are equal whatever their other fields hold.
 */
package com.solmetec.mkz.bean.task;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ad.AdTaskBean;

@Keep
public class MkzTaskBean extends AdTaskBean {
    //任务未完成
    public static final int TASK_UNFINISH = 0;
    //任务完成
    public static final int TASK_FINISH = 2;
    //任务刚刚完成
    public static final int TASK_FINISH_JSUTNOW = 1;
    private int index;//排序号

    public MkzTaskBean(){

    }

    public String getAward() {
        return award_remark;
    }

    public int getComplete() {
        // Integer.parseInt throws NumberFormatException when the string is null, empty or not
        // numeric; for example "3" gives 3, but "" throws. The other parsing getters share this
        // precondition.
        return Integer.parseInt(complete_condition);
    }

    public String getIcon() {
        return cover;
    }

    public int getIndex() {
        return index;
    }

    public int getProgress() {
        return Integer.parseInt(complete_progress);
    }

    public int getTask_id() {
        return Integer.parseInt(task_id);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setAward(String award) {
        this.award_remark = award;
    }

    public void setComplete(int complete) {
        this.complete_condition = complete+"";
    }

    public void setIcon(String icon) {
        this.cover = icon;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProgress(int progress) {
        this.complete_progress = progress+"";
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id+"";
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // An exact class comparison rather than instanceof means a subclass instance never equals
        // this bean, which keeps equals symmetric.
        if (o == null || o.getClass() != MkzTaskBean.class){
            return false;
        }
        MkzTaskBean task = (MkzTaskBean) o;
        // Ids are compared after parsing, so stored strings "007" and "7" count as the same task.
        if (this.getTask_id() != task.getTask_id()){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because equal ids give equal hashes; it throws like
        // getTask_id when task_id is not numeric.
        return getTask_id();
    }

}
