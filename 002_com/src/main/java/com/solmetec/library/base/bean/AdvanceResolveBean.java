/*
 * Groups the two ways of opening a preview gift pack, by diamonds or by integral points, each with
 * its own cost and reward bounds in an AdvanceResolveConfig, plus an integer level. Nothing here
 * supplies defaults, so either config stays null if it is never set.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * @Description 预览礼包bean
 */
@Keep
public class AdvanceResolveBean {
    /**
     * 用钻石开启的参数
     */
    private AdvanceResolveConfig condition_diamond;
    /**
     * 用积分开启的参数
     */
    private AdvanceResolveConfig condition_integral;
    /**
     * 开启券的多少张
     */
    private int level;

    public AdvanceResolveConfig getCondition_diamond() {
        return condition_diamond;
    }

    public AdvanceResolveConfig getCondition_integral() {
        return condition_integral;
    }

    public int getLevel() {
        return level;
    }

    public void setCondition_diamond(AdvanceResolveConfig condition_diamond) {
        this.condition_diamond = condition_diamond;
    }

    public void setCondition_integral(AdvanceResolveConfig condition_integral) {
        this.condition_integral = condition_integral;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
