/*
 * Holds a user's score for a comic, filled by Gson with score_value and score_time mapped onto
 * score and update_time, and passed between fragments as a Serializable. The rating dialog reads
 * getScore and getUpdateTime to decide whether an earlier rating still blocks a new one.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.utils.ParseUtils;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description: 控制评分组件显示
 */
@Keep
public class ComicScoreInfo implements Serializable {

    @SerializedName(value = "score_value")
    private String score;//用户漫画分数
    @SerializedName(value = "score_time")
    private String update_time;//评分时间戳

    private String is_auto_buy;
    private String frequency;//评分弹出频率
    private String frequency_unit;//评分弹出频率单位
    private String comic_look_time;//漫画的阅读时长
    private String is_collection;//是否收藏
    private String activity_value;

    public ComicScoreInfo() {
    }


    /**
     * @return 已打的评分
     */
    public int getScore() {
        // A missing or unparseable score is meant to come back as 0, which callers treat as "not
        // rated yet".
        return ParseUtils.parseIntOrDefault(score, 0);
    }

    public long getUpdateTime() {
        // Long.parseLong throws NumberFormatException on null or non-numeric text, so both cases
        // give 0; the value is read as seconds and multiplied by 1000 by the rating dialog.
        try {
            return Long.parseLong(update_time);
        } catch (NumberFormatException e) {
            return 0l;
        }
    }

    public long getFrequency() {
        return ParseUtils.parseLong("", 0L);
    }

    public String getFrequencyUnit() {
        return "";
    }
}
