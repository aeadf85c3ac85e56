/*
 * Carries the lucky-draw settings as plain ints with getters and setters. Every value reads as 0
 * when it was never set, except the continuous draw price, whose getter replaces 0 with 40.
 */
package com.solmetec.mkz.bean.priority;

import java.io.Serializable;

/**
 * 幸运抽奖接口返回对象
 */

public class DrawDiamondConfigInfo implements Serializable {
    /**
     * rebate_condition : 5
     * rebate_num : 10
     */

    private int rebate_condition;
    private int rebate_num;
    private int draw_price;
    private int draw_continuous_price;

    /**
     * A 0 counts as missing, whether the field was never set or 0 was passed to the setter. The
     * getter then writes 40 back into the field and returns it, so after one read the object holds
     * 40.
     */
    public int getDraw_continuous_price() {
        if (draw_continuous_price == 0){
            draw_continuous_price = 40;
        }
        return draw_continuous_price;
    }

    public void setDraw_continuous_price(int draw_continuous_price) {
        this.draw_continuous_price = draw_continuous_price;
    }

    /**
     * No fallback here: an unset single draw price reads as 0.
     */
    public int getDraw_price() {
        return draw_price;
    }

    public void setDraw_price(int draw_price) {
        this.draw_price = draw_price;
    }

    public int getRebate_condition() {
        return rebate_condition;
    }

    public void setRebate_condition(int rebate_condition) {
        this.rebate_condition = rebate_condition;
    }

    public int getRebate_num() {
        return rebate_num;
    }

    public void setRebate_num(int rebate_num) {
        this.rebate_num = rebate_num;
    }
}
