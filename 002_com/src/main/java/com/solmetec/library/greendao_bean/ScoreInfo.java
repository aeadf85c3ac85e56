/*
 * Holds the user's points data as Gson parses it from JSON, keeping every value as a string and
 * converting on read; score and update_time are bound to the score_value and score_time JSON keys.
 * It is Serializable and marked @Keep so code shrinking retains it.
 */
package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

/**
 * 描述: 积分信息
 */
@Keep
public class ScoreInfo implements Serializable {
    private String frequency;//每天可评分次数(/天)
    private String frequency_unit;
    private String is_auto_buy;//是否自动购买
    private String is_collection;//是否收藏
    private String comic_look_time;//每阅读多少时间积累的积分(分钟/分)
    private String story_look_time;//每阅读多少时间积累的积分(分钟/分)
    private String activity_value;//总积分兑换的积分(券)
    @SerializedName("score_value")
    private String score;//总积分
    @SerializedName("score_time")
    private String update_time;//积分更新时间

    public long getFrequency() {
        return ParseUtils.parseLong("",0);
    }

    public int getScore() {
        // Reads the score_value field, handing ParseUtils 0 as the fallback.
        return ParseUtils.parseIntOrDefault(score,0);
    }

    public long getUpdateTime() {
        long updateTime = 0;
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so
            // any of those leaves the result at 0; "1700" gives 1700.
            updateTime = Long.parseLong(update_time);
        }catch (NumberFormatException e){
        }
        return updateTime;
    }

    public String getFrequencyUnit() {
        return "";
    }
}
