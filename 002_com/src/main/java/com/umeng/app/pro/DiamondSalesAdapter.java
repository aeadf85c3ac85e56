/*
 * Each string is one row: bindView writes it into the tv_content text view of the
 * mkz_item_diamond_buy_des layout that getItemLayoutId supplies.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.solmetec.mkz.R;

import java.util.List;

/**
 * The sales lines of the selected diamond package.
 */
public class DiamondSalesAdapter extends BaseRecyclerAdapter2<String> {

    public DiamondSalesAdapter(List<String> sales, Context context) {
        super(sales, context);
    }

    @Override
    protected void bindView(CommonViewHolder holder, String itemData, int position) {
        holder.setText(R.id.tv_content, itemData);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_item_diamond_buy_des;
    }
}
