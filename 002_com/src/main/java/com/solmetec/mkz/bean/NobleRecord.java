/*
 * An AccountRecord for a noble entry. It shows the amount string unchanged, the blue money icon,
 * the title as its type and sun_title as its content.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.record.AccountRecord;

import java.io.Serializable;

public class NobleRecord implements Serializable, AccountRecord {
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
        // create_time is held as a string and parsed again on every call, with 0 passed to
        // ParseUtils.parseLong as the fallback.
        return ParseUtils.parseLong(create_time, 0L);
    }
}
