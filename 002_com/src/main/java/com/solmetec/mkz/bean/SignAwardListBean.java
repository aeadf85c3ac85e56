/*
 * Holds the sign-in award table for one sign type: the consecutive-day count and four AwardBean
 * lists. The lists split by VIP or non-VIP and by normal or motivate award. The class only stores
 * values, so choosing which list applies is left to callers. Each AwardBean pairs a num with its
 * num_type and a type code.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;
import java.util.List;

public class SignAwardListBean implements Serializable{

    /**
     * Kept as a raw int; the class defines no named values for it.
     */
    private int sign_type;
    private int continuity_count;//连续签到天数
    private List<AwardBean> award;//非vip 普通奖励
    private List<AwardBean> award_motivate;//非vip 激励奖励
    private List<AwardBean> award_vip;//vip 普通奖励
    private List<AwardBean> award_vip_motivate;//vip 激励奖励



    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    public void setContinuity_count(int continuity_count) {
        this.continuity_count = continuity_count;
    }

    public void setAward(List<AwardBean> award) {
        this.award = award;
    }

    public void setAward_motivate(List<AwardBean> award_motivate) {
        this.award_motivate = award_motivate;
    }

    public void setAward_vip(List<AwardBean> award_vip) {
        this.award_vip = award_vip;
    }

    public void setAward_vip_motivate(List<AwardBean> award_vip_motivate) {
        this.award_vip_motivate = award_vip_motivate;
    }

    public int getSign_type() {
        return sign_type;
    }

    public int getContinuity_count() {
        return continuity_count;
    }

    public List<AwardBean> getAward() {
        return award;
    }

    public List<AwardBean> getAward_motivate() {
        return award_motivate;
    }

    public List<AwardBean> getAward_vip() {
        return award_vip;
    }

    public List<AwardBean> getAward_vip_motivate() {
        return award_vip_motivate;
    }

    /**
     * Static and Serializable in its own right, because Java serialization of the outer bean also
     * writes every element of the award lists. An element that is not Serializable would make that
     * write throw NotSerializableException.
     */
    public static class AwardBean implements Serializable{
        /**
         *  数量
         */
        private int num;
        /**
         *   数量类型
         */
        private int num_type;
        /**
         * 类型
         */
        private int type;

        public int getNum_type() {
            return num_type;
        }

        public int getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setNum_type(int num_type) {
            this.num_type = num_type;
        }
    }
}
