/*
 * Binds each exchange's title and creation time into one row of the mkz_layout_item_exchange
 * layout.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ExchangeBean;

import java.util.List;

/**
 * The rows of "my exchanges": what each exchange code gave and when.
 */
public class ExchangeListAdapter extends BaseRecyclerAdapter2<ExchangeBean> {

    public ExchangeListAdapter(List<ExchangeBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected void bindView(CommonViewHolder holder, ExchangeBean itemData, int position) {
        holder.setText(R.id.tv_exchange, itemData.getTitle());
        // createTime is taken as seconds: times 1000L gives long milliseconds for the formatter,
        // so 90 becomes 90000; the pattern shows only down to minutes.
        holder.setText(R.id.tv_time, TimeUtils.createDateFormat("yyyy-MM-dd HH:mm").format(itemData.getCreateTime() * 1000L));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_item_exchange;
    }
}
