/*
 * Adapts one monthly ticket bill to AccountRecord. The amount keeps its sign, as with "+20" in the
 * sample, because getShowAmount hands the string over unchanged. The icon is the same pink
 * drawable that IntegralRecord uses, and comic_title, amount_type and id are not read here.
 */
package com.solmetec.mkz.bean.record;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.R;

@Keep
public class MonthTicketRecord implements AccountRecord{

    /**
     * title : 漫园月票
     * comic_title : 可乐,末代御茶师,聚爱
     * sun_title : (赠送 20张)
     * amount : +20
     * amount_type : 2
     * create_time : 1525863743
     * id : 32
     */

    private String title;
    private String comic_title;
    private String sun_title;
    private String amount;
    private String amount_type;
    private String create_time;
    private String id;

    @Override
    public String getShowAmount() {
        return amount;
    }

    @Override
    public int getShowResId() {
        return R.drawable.base_icon_integration_pink;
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
        // Parses create_time on every call, with 0L as the fallback passed to ParseUtils.
        return ParseUtils.parseLong(create_time, 0L);
    }
}
