/*
 * Adapts one points bill to AccountRecord, mapping title, sun_title, amount and create_time the
 * same way as the other record classes. The icon is fixed to the pink integration drawable.
 * amount_type is stored but plays no part in choosing the icon.
 */
package com.solmetec.mkz.bean.record;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.R;

public class IntegralRecord implements AccountRecord{

    /**
     * "title": "积分",
     "comic_title": "*",
     "sun_title": "109913",
     "amount": "+1",
     "amount_type": "2",
     "create_time": "1531483842",
     "id": "172437384"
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
        // MonthTicketRecord returns this same drawable.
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
        return ParseUtils.parseLong(create_time, 0L);
    }
}
