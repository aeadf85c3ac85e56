/*
 * Score data read from JSON, where the keys score_time and score_value land in update_time and
 * score, exposed through getters that parse the text and fall back to zero.
 */
package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

/**
 *  评分信息模型；
 */
@Keep
public class ComicScoreInfo implements Serializable{
    private String activity_value;
    @SerializedName("score_time")
    private String update_time;
    private String comic_look_time;
    @SerializedName("score_value")
    private String score;
    private String frequency;
    private String frequency_unit;
    private String is_collection;
    private String is_auto_buy;

    /** 获取更新频率 */
    public long getFrequency(){
        return ParseUtils.parseLong("",0L);
    }

    /** 获取更新频率单位 */
    public String getFrequencyUnit(){
        return "";
    }

    /** 获取评分值 */
    public int getScore(){
        // Parses the stored text with 0 passed as ParseUtils' default.
        return ParseUtils.parseIntOrDefault(score,0);
    }

    /** 获取评分更新时间 */
    public long getUpdateTime(){
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so each
        // of those returns 0 instead of propagating.
        try{
            return Long.parseLong(update_time);
        }catch (NumberFormatException e){
            return 0;
        }
    }

}
