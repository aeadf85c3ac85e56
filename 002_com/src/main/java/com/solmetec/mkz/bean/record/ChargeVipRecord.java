/*
 * Adapts one VIP purchase bill to the AccountRecord list row. title becomes the row type,
 * sun_title the content, amount the shown amount and create_time the numeric time. id,
 * pay_type_title and order_fee are stored, but none of these methods reads them.
 */
package com.solmetec.mkz.bean.record;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.R;

/**
 * 购买vip的充值账单
 **/
@Keep
public class ChargeVipRecord implements AccountRecord {
    /**"id": "101067848",*/
    private String id;
    /**"title": "会员中心",// 标题*/
    private String title;
    /**"pay_type": "401",// 支付类型*/
    private String pay_type;
    /**"sun_title": "(3个月)", // 副标题*/
    private String sun_title;
    /**"pay_type_title": "支付宝支付",// 支付类型*/
    private String pay_type_title;
    /**"amount": "265.00",//  金额*/
    private String amount;
    /**"order_fee": "265", //  元*/
    private String order_fee;
    /**"create_time": "1539449875"//  生成时间*/
    private String create_time;

    @Override
    public String getShowAmount() {
        return amount;
    }

    /**
     * Only pay type 401 maps to an icon, the blue money drawable. Any other code, or a pay_type
     * that does not parse, gives 0, which is the value ReadTicketRecord also returns for no
     * special icon.
     */
    @Override
    public int getShowResId() {
        int pay_type_int = ParseUtils.parseIntOrDefault(pay_type, 0);
        switch (pay_type_int){
            case 401:
                return R.drawable.base_icon_money_blue;
        }
        return 0;
    }

    @Override
    public String getShowType() {
        return title;
    }

    @Override
    public String getContent() {
        return sun_title;
    }

    @Override
    public long getCreateTime() {
        // Parses the create_time text on every call, with 0L as the fallback value.
        return ParseUtils.parseLong(create_time, 0L);
    }
}
