/*
 * Holds one ad task as sent by the server, with its counters, state and jump target mostly kept as
 * strings. A few getters turn those strings into numbers. When the field is null or empty they
 * first store "0" into it and then parse, so after the call the field itself reads "0".
 * getJump_type likewise replaces a null or empty value with "" in place. The other getters and all
 * setters read or write one field with no conversion.
 */
package com.solmetec.library.base.bean.ad;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

@Keep
public class AdTaskBean implements Serializable {

    public int imgRes;
    public String title;// 任务标题
    public String type;// 任务类别
    public String task_id;// 任务编号
    public String give_num; // 赠送数量
    public String taken_num; // 领取数量
    public String complete_num; // 完成数量
    public String complete_condition; // 完成条件
    public String award_remark; // 奖励备注
    /**
     * Private unlike most fields here, as are jump_url and jump_type, so outside code reaches them
     * only through their getters and setters.
     */
    private String exception_remark; // 异常备注
    public int status;// 任务状态
    public String is_auto_taken;// 是否自动领取
    public String complete_progress; // 完成进度
    public String cover;// 任务封面
    private String jump_url;// 跳转URL
    private String jump_type;// 跳转类型
    public String frequency;// 完成频率
    public String interval;// 完成间隔
    public String complete_time;// 完成时间
    public int complete_status;// 任务完成状态
    public String is_show;//是否显示



    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * A null or empty give_num becomes "0" and the method returns 0, and "5" returns 5. Text that
     * is not a plain integer, such as "5.0" or "abc", makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getGive_num() {
        if (TextUtils.isEmpty(give_num)) {
            give_num = "0";
        }
        return Integer.parseInt(give_num);
    }

    /**
     * Same steps as getGive_num applied to taken_num, including writing "0" back into the field.
     */
    public int getTaken_num() {
        if (TextUtils.isEmpty(taken_num)) {
            taken_num = "0";
        }
        return Integer.parseInt(taken_num);
    }

    public String getComplete_num() {
        return complete_num;
    }

    public String getComplete_condition() {
        return complete_condition;
    }

    public String getAward_remark() {
        return award_remark;
    }

    public String getException_remark() {
        return exception_remark;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads is_auto_taken as an int with the same empty-to-"0" rule, so an absent flag reads as 0.
     */
    public int getIs_auto_taken() {
        if (TextUtils.isEmpty(is_auto_taken)) {
            is_auto_taken = "0";
        }
        return Integer.parseInt(is_auto_taken);
    }

    public String getComplete_progress() {
        return complete_progress;
    }

    public String getCover() {
        return cover;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getInterval() {
        return interval;
    }

    /**
     * Parsed with Long.parseLong, so values beyond the int range such as "3000000000" still fit;
     * an empty value gives 0.
     */
    public long getComplete_time() {
        if (TextUtils.isEmpty(complete_time)) {
            complete_time = "0";
        }
        return Long.parseLong(complete_time);
    }

    public int getComplete_status() {
        return complete_status;
    }

    /**
     * Never returns null: a null or empty field is replaced by "" and stored, while any other
     * value comes back unchanged.
     */
    public String getJump_type() {
        if (TextUtils.isEmpty(jump_type)) {
            jump_type = "";
        }
        return jump_type;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the raw text; no parsing happens until getGive_num, so an invalid value only fails
     * when it is read.
     */
    public void setGive_num(String give_num) {
        this.give_num = give_num;
    }

    public void setTaken_num(String taken_num) {
        this.taken_num = taken_num;
    }

    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }

    public void setComplete_condition(String complete_condition) {
        this.complete_condition = complete_condition;
    }

    public void setAward_remark(String award_remark) {
        this.award_remark = award_remark;
    }

    public void setException_remark(String exception_remark) {
        this.exception_remark = exception_remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIs_auto_taken(String is_auto_taken) {
        this.is_auto_taken = is_auto_taken;
    }

    public void setComplete_progress(String complete_progress) {
        this.complete_progress = complete_progress;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
