/*
 * Holds a server result for one ad task on top of BaseResult: status and progress as strings, read
 * totals as ints, and a list of award entries. Each getter and setter reads or writes one field
 * directly, with no parsing or defaults.
 */
package com.solmetec.library.base.bean.ad;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.BaseResult;

import java.util.ArrayList;

@Keep
public class AdTaskInfo extends BaseResult {
    public String status; // 任务状态
    public String complete_progress; // 完成进度
    public String complete_num; // 完成数量
    public  String complete_time;// 完成时间
    /**
     * Null until set; getAward hands back this same list object, so changes to it show up here.
     */
    public ArrayList<AdAward> award;
    public int total; //该任务的阅读总数
    public int read_count;//已经得到的阅读数量

    /**
     * Not static and not public, so each instance is tied to an enclosing AdTaskInfo, and code
     * outside this package cannot name the type.
     */
    @Keep
    class AdAward {
        public String type;
        public String number;
        public String number_type;
    }


    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getStatus() {
        return status;
    }

    public String getComplete_progress() {
        return complete_progress;
    }

    public String getComplete_num() {
        return complete_num;
    }

    public ArrayList<AdAward> getAward() {
        return award;
    }

    public int getTotal() {
        return total;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setComplete_progress(String complete_progress) {
        this.complete_progress = complete_progress;
    }

    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }

    public void setAward(ArrayList<AdAward> award) {
        this.award = award;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }
}
