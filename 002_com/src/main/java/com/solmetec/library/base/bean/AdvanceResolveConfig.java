/*
 * Carries the cost and reward bounds for one way of opening a preview gift pack, as held by
 * AdvanceResolveBean. All three ints default to 0 when not set.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * @Description 预览礼包参数
 */
@Keep
public class AdvanceResolveConfig {
    /**
     * 消耗数量
     */
    private int consume;
    /**
     * 中奖积分上限，或者中奖积分固定值
     */
    private int harvest_max;
    /**
     * 中奖积分下限
     */
    private int harvest_min;

    public int getConsume() {
        return consume;
    }

    public int getHarvest_max() {
        return harvest_max;
    }

    public int getHarvest_min() {
        return harvest_min;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public void setHarvest_max(int harvest_max) {
        this.harvest_max = harvest_max;
    }

    public void setHarvest_min(int harvest_min) {
        this.harvest_min = harvest_min;
    }
}
