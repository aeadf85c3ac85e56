/*
 * Holds an account snapshot as read-only serializable data: the call outcome (success, code,
 * message), identity and profile values, the gold, ticket, integral and diamond amounts, honour
 * and VIP times, and first-time flags. No setter or constructor writes any field, so values come
 * only from reflection or deserialization. All fields except the three booleans (success,
 * vipEndTime, vip) are text. Any arithmetic on them needs a parse first, and an unset one reads as
 * null.
 */
package com.solmetec.mkz.bean.auth;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private boolean success;
    private String uid;
    private String sign;
    private String code;
    private String message;
    private String count;
    private String avatar;
    private String username;
    private String birthday;
    private String mobile;
    private String sex;
    private String is_first_vip;
    private String is_first_sign_pay;
    /**
     * Held as a boolean, so getVipEndTime yields true or false rather than a time value.
     */
    private boolean vipEndTime;
    /**
     * vip (read by isVip()) and isVip (read by getIsVip()) are separate fields, one a boolean and
     * one a string. Nothing here keeps them in step, so check which one a caller reads.
     */
    private boolean vip;
    private String gold;
    private String ticket;
    private String integral;
    private String diamond;
    /**
     * The three honour times, like the VIP times below, are strings, so comparing them as times
     * needs parsing first.
     */
    private String honour_time_knight;
    private String honour_time_duke;
    private String honour_time_king;
    private String lucky;
    private String isVip;
    private String vipType;
    private String vipBaronTime;
    private String vipViscountTime;
    private String integral_expire;
    private String read_card_end_time;
    private String purifyUseBean;
    private String readTicketCount;

    public boolean isSuccess() {
        return success;
    }

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getIs_first_vip() {
        return is_first_vip;
    }

    public String getIs_first_sign_pay() {
        return is_first_sign_pay;
    }

    public boolean getVipEndTime() {
        return vipEndTime;
    }

    public boolean isVip() {
        return vip;
    }

    public String getGold() {
        return gold;
    }

    public String getTicket() {
        return ticket;
    }

    public String getIntegral() {
        return integral;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getHonour_time_knight() {
        return honour_time_knight;
    }

    public String getHonour_time_duke() {
        return honour_time_duke;
    }

    public String getHonour_time_king() {
        return honour_time_king;
    }

    public String getLucky() {
        return lucky;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipBaronTime() {
        return vipBaronTime;
    }

    public String getVipViscountTime() {
        return vipViscountTime;
    }

    public String getIntegral_expire() {
        return integral_expire;
    }

    public String getRead_card_end_time() {
        return read_card_end_time;
    }

    public String getPurifyUseBean() {
        return purifyUseBean;
    }

    public String getReadTicketCount() {
        return readTicketCount;
    }
}
