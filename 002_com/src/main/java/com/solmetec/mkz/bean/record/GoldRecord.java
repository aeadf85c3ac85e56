/*
 * Adapts one gold-coin bill to AccountRecord: title is the row type, sun_title the content, amount
 * the shown amount and create_time the parsed time. The icon is always the blue money drawable,
 * whatever type holds. type, comic_title and id are not read by any method here.
 */
package com.solmetec.mkz.bean.record;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.R;

@Keep
public class GoldRecord implements AccountRecord{

    /**
     * "title": "漫西币充值",
     "type": "100",
     "comic_title": "*",
     "sun_title": "订单号：22055643",
     "amount": "+1",
     "create_time": "1530412895",
     "id": "6"
     */
    private String title;
    private String type;
    private String comic_title;
    private String sun_title;
    private String amount;
    private String create_time;
    private String id;

    @Override
    public String getShowAmount() {
        return amount;
    }

    @Override
    public int getShowResId() {
        return R.drawable.base_icon_money_blue;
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
        // create_time is parsed on every call, with 0L as the fallback.
        return ParseUtils.parseLong(create_time, 0L);
    }
}
