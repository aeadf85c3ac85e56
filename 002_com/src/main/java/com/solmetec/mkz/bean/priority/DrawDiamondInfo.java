/*
 * Carries the lucky-draw status as strings exactly as received, with one getter and one setter per
 * value and no parsing or checks. Values such as the range "5.00-5.99" in the sample stay as text.
 * Any value may be null, as half_times is in the sample, and the caller does any conversion to
 * numbers.
 */
package com.solmetec.mkz.bean.priority;

import java.io.Serializable;

/**
 * 幸运抽奖状态返回对象
 */

public class DrawDiamondInfo implements Serializable {
    /**
     * free_times : 2
     * free_times_cd : 0
     * low_up : 5.00-5.99
     * half_times : null
     * higth_up : 10-20
     */

    private String free_times;
    private String free_times_cd;
    private String low_up;
    private String half_times;
    private String higth_up;

    /**
     * Returns the stored string unchanged, so the result is null when the value was never set.
     */
    public String getFree_times() {
        return free_times;
    }

    public void setFree_times(String free_times) {
        this.free_times = free_times;
    }

    public String getFree_times_cd() {
        return free_times_cd;
    }

    public void setFree_times_cd(String free_times_cd) {
        this.free_times_cd = free_times_cd;
    }

    public String getLow_up() {
        return low_up;
    }

    public void setLow_up(String low_up) {
        this.low_up = low_up;
    }

    public String getHalf_times() {
        return half_times;
    }

    public void setHalf_times(String half_times) {
        this.half_times = half_times;
    }

    public String getHigth_up() {
        return higth_up;
    }

    public void setHigth_up(String higth_up) {
        this.higth_up = higth_up;
    }
}
