/*
 * Adapts one reading-coupon bill to AccountRecord with no icon of its own. The title, which in the
 * sample carries a sign as in "+赠送", is shown as the type. The amount comes back as the bare
 * string, for example "3".
 */
package com.solmetec.mkz.bean.record;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

/**
 * 阅读券账单数据
 */
@Keep
public class ReadTicketRecord implements AccountRecord {
    /**
     * id : "50",
     * title : "+赠送",
     * sun_title : "阅读券",
     * amount : "3",
     * create_time : "1450317304",
     */
    private String id;
    private String title;
    private String sun_title;
    private String amount;
    private String create_time;

    @Override
    public String getShowAmount() {
        return amount;
    }

    @Override
    public int getShowResId() {
        // 无特殊显示图标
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
        // With create_time unset, the parse falls back to 0L.
        return ParseUtils.parseLong(create_time, 0L);
    }
}
