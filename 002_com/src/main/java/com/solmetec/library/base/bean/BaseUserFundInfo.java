/*
 * Holds one user's balances, VIP state, honour titles and ticket counts. It is filled from server
 * JSON through convert and merged into another instance with copyTo. VIP checks compare stored end
 * times against BaseApplication.startupTime, while honour checks use the current clock and treat
 * their times as seconds. copyTo always overwrites balances and VIP fields, but it copies ticket
 * counts and the privilege bean only when they are set.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.BaseApplication;

@Keep
public class BaseUserFundInfo extends BaseResult implements ConvertData<BaseUserFundInfo> {
    private long gold;
    private long ticket;
    private long diamond;
    private long integral;
    private String is_vip;
    private String vip_type;//不为null时才有用  vip_type  1表示铂金vip，2 表示黑金vip    当is_vip字段值为0时，vip_type 会显示为null
    private long vip_end_time;
    private long vip_baron_time;    //    当vip_type 为null的时候，is_vip 为0
    private long vip_viscount_time;

    public long getRead_card_end_time() {
        return read_card_end_time;
    }

    public void setRead_card_end_time(long read_card_end_time) {
        this.read_card_end_time = read_card_end_time;
    }

    private long read_card_end_time;

    private long integral_expire;
    //荣誉
    private long honour_time_knight;
    /**
     * All three honour end times, including honour_time_knight above, are in seconds. isKnight,
     * isDuke and isKing multiply them by 1000 before comparing with System.currentTimeMillis().
     */
    private long honour_time_duke;
    private long honour_time_king;
    //lucky 不是荣誉
    private long lucky;


    private int discountTicketCount;    //折扣券
    private int advanceTicketCount;    //提前看券
    private int readTicketCount;      //立即阅读
    private int purifyTicketCount;        //去广告券
    private int limitTicketCount;     //限免的券
    private PurifyUseBean purifyUseBean;    //特权券


    /**
     * Writes this record into fundInfo in place. Gold, ticket, VIP fields, read card end, integral
     * and its expiry, diamond, honour times and lucky are always overwritten, even with 0 or null.
     * The five ticket counts and purifyUseBean are copied only when nonzero or non-null. For
     * example, a target readTicketCount of 3 and a source value of 0 leaves 3.
     */
    public void copyTo(BaseUserFundInfo fundInfo) {
        fundInfo.gold = gold;
        fundInfo.ticket = ticket;
        fundInfo.is_vip = is_vip;
        fundInfo.vip_type = vip_type;
        fundInfo.vip_end_time = vip_end_time;
        fundInfo.vip_baron_time = vip_baron_time;
        fundInfo.vip_viscount_time = vip_viscount_time;
        fundInfo.read_card_end_time = read_card_end_time;


        fundInfo.integral = integral;
        fundInfo.integral_expire = integral_expire;
        fundInfo.diamond = diamond;
        fundInfo.honour_time_knight = honour_time_knight;
        fundInfo.honour_time_duke = honour_time_duke;
        fundInfo.honour_time_king = honour_time_king;

        fundInfo.lucky = lucky;
        if (discountTicketCount != 0) {
            fundInfo.discountTicketCount = discountTicketCount;
        }
        if (readTicketCount != 0) {
            fundInfo.readTicketCount = readTicketCount;
        }
        if (purifyTicketCount != 0) {
            fundInfo.purifyTicketCount = purifyTicketCount;
        }
        if (limitTicketCount != 0) {
            fundInfo.limitTicketCount = limitTicketCount;
        }
        if (advanceTicketCount != 0) {
            fundInfo.advanceTicketCount = advanceTicketCount;
        }
        if (purifyUseBean != null) {
            fundInfo.purifyUseBean = purifyUseBean;
        }

    }

    /**
     * True when any of gold, diamond, integral, ticket, lucky, or the read, discount, limit and
     * advance ticket counts is nonzero. purifyTicketCount, purifyUseBean, VIP and honour times are
     * ignored, so a record holding only those reports false.
     */
    public boolean hasFundInfo() {
        return gold != 0 || diamond != 0 || integral != 0 || ticket != 0 || readTicketCount != 0 || discountTicketCount != 0 || limitTicketCount != 0 || advanceTicketCount != 0 || lucky != 0;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setTicket(long ticket) {
        this.ticket = ticket;
    }

    public long getTicket() {
        return ticket;
    }

    /**
     * A null or empty is_vip means not VIP. Any value other than "0" means VIP until startupTime
     * passes vip_end_time. For example, is_vip "1" with end time 100 gives false at startupTime
     * 101 but true at 100, because the test is strictly greater.
     */
    public boolean isVip() {
        if (TextUtils.isEmpty(is_vip)) {
            return false;
        }
        boolean vip = !TextUtils.equals(is_vip, "0");
        if (vip && BaseApplication.startupTime > getVipEndTime()) {
            //当前时间大于VIP到期时间
            return false;
        }
        return vip;
    }

    //黑金过期 后  不算黑金
    public boolean isBlackGoldVip() {
        // Type "2" is judged against vip_viscount_time. This check and isBlackGoldVipExpire split
        // at that time, so startupTime equal to it counts as expired, and for type "2" exactly one
        // of the pair is true.
        return TextUtils.equals(vip_type, "2") && BaseApplication.startupTime < getVipViscountTime();
    }

    //黑金vip到期
    public boolean isBlackGoldVipExpire() {
        return TextUtils.equals(vip_type, "2") && BaseApplication.startupTime >= getVipViscountTime();

    }

    //铂金过期   后不算铂金
    public boolean isPtGoldVip() {
        // This uses the same split as the type "2" pair but keyed on vip_baron_time. Any other
        // vip_type, including null, makes both type "1" checks false.
        return TextUtils.equals(vip_type, "1") && BaseApplication.startupTime < getVipBaronTime();
    }

    //铂金到期
    public boolean isPtGoldVipExpire() {
        return TextUtils.equals(vip_type, "1") && BaseApplication.startupTime >= getVipBaronTime();
    }

    public String getVipType() {
        return vip_type;
    }

    public void setVipType(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getIsVip() {
        return is_vip;
    }

    public void setIsVip(String is_vip) {
        this.is_vip = is_vip;
    }

    public long getVipEndTime() {
        return vip_end_time;
    }

    public void setVipEndTime(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public long getIntegral_expire() {
        return integral_expire;
    }

    public void setIntegral_expire(long integral_expire) {
        this.integral_expire = integral_expire;
    }

    public int getAdvanceTicketCount() {
        return advanceTicketCount;
    }

    public void setAdvanceTicketCount(int advanceTicketCount) {
        this.advanceTicketCount = advanceTicketCount;
    }

    public int getDiscountTicketCount() {
        return discountTicketCount;
    }

    public void setDiscountTicketCount(int discountTicketCount) {
        this.discountTicketCount = discountTicketCount;
    }

    public int getPurifyTicketCount() {
        return purifyTicketCount;
    }

    public void setPurifyTicketCount(int purifyTicketCount) {
        this.purifyTicketCount = purifyTicketCount;
    }

    public int getLimitTicketCount() {
        return limitTicketCount;
    }

    public void setLimitTicketCount(int limitTicketCount) {
        this.limitTicketCount = limitTicketCount;
    }

    public PurifyUseBean getPurifyUseBean() {
        return purifyUseBean;
    }

    public void setPurifyUseBean(PurifyUseBean purifyUseBean) {
        this.purifyUseBean = purifyUseBean;
    }

    public int getReadTicketCount() {
        return readTicketCount;
    }

    public void setReadTicketCount(int readTicketCount) {
        this.readTicketCount = readTicketCount;
    }

    /**
     * False when purifyUseBean is null; otherwise the answer comes wholly from
     * PurifyUseBean.isAvailable.
     */
    public boolean isPuirfyUseBeanAvailable() {
        return purifyUseBean != null && purifyUseBean.isAvailable();
    }

    public boolean isPuirfyUseBeanTypeAvailable(int purifyType) {
        // Applies the same null rule to a single privilege type, delegating to isTypeAvailable.
        if (purifyUseBean != null) {
            return purifyUseBean.isTypeAvailable(purifyType);
        } else {
            return false;
        }
    }

    public long getHonour_time_duke() {
        return honour_time_duke;
    }

    public long getHonour_time_king() {
        return honour_time_king;
    }

    public long getHonour_time_knight() {
        return honour_time_knight;
    }

    public void setHonour_time_duke(long honour_time_duke) {
        this.honour_time_duke = honour_time_duke;
    }

    public void setHonour_time_king(long honour_time_king) {
        this.honour_time_king = honour_time_king;
    }

    public void setHonour_time_knight(long honour_time_knight) {
        this.honour_time_knight = honour_time_knight;
    }

    public long getLucky() {
        return lucky;
    }

    public void setLucky(long lucky) {
        this.lucky = lucky;
    }

    public boolean isDuke() {
        // With seconds scaled to milliseconds, a stored 5 means 5000 ms, so the title holds only
        // while currentTimeMillis() is below 5000. A stored 0 gives false.
        return System.currentTimeMillis() < honour_time_duke * 1000;
    }

    public boolean isKing() {
        return System.currentTimeMillis() < honour_time_king * 1000;
    }

    public boolean isKnight() {
        return System.currentTimeMillis() < honour_time_knight * 1000;
    }

    public long getVipViscountTime() {
        return vip_viscount_time;
    }

    public void setVipViscountTime(long vip_viscount_time) {
        this.vip_viscount_time = vip_viscount_time;
    }

    public long getVipBaronTime() {
        return vip_baron_time;
    }

    public void setVipBaronTime(long vip_baron_time) {
        this.vip_baron_time = vip_baron_time;
    }

    @Override
    public BaseUserFundInfo convert(JsonElement result) throws Exception {
        JsonObject resultObj = result.getAsJsonObject();
        String code = resultObj.get("code").getAsString();
        String message = resultObj.get("message").getAsString();
        if (resultObj.has("data")) {
            JsonElement dataJson = resultObj.get("data");
            JsonObject dataObj = dataJson.getAsJsonObject();
            // Gson fills fields by their JSON names, such as is_vip and vip_end_time, so the
            // server keys must match these field names.
            BaseUserFundInfo fundInfo = new Gson().fromJson(dataObj, BaseUserFundInfo.class);
            fundInfo.setMessage(message);
            fundInfo.setCode(code);
            return fundInfo;
        } else {
            // Balances already held in this instance are kept, since only code and message change.
            this.setCode(code);
            this.setMessage(message);
            return this;
        }
    }
}
