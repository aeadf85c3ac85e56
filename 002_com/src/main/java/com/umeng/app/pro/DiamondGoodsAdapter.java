package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.library.base.bean.DiamondGoods;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.mkz.R;

import java.util.List;

/**
 * The diamond packages of the charge page, one of them selected; a first-charge package is
 * marked by its status "1".
 */
public class DiamondGoodsAdapter extends BaseListAdapter<DiamondGoods> {
    private int selectedIndex;

    public DiamondGoodsAdapter(Context context, List<DiamondGoods> goods, int selectedIndex) {
        super(context, goods);
        this.selectedIndex = selectedIndex;
    }

    public void select(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The selected package, or null when none is. */
    public DiamondGoods getSelected() {
        return selectedIndex >= 0 && selectedIndex < getCount() ? getItem(selectedIndex) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_pay_diamond_item, parent, false);
        }
        DiamondGoods goods = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(String.valueOf(goods.getNumber()));
        // Prices come in cents: shown in yuan, as the page's total (ChargeDiamondActivity) shows them.
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(DecimalUtils.formatFloat(goods.getPrice() / 100F) + "元");
        ((TextView) convertView.findViewById(R.id.tv_original_price)).setText(goods.isFirstCharge() ? DecimalUtils.formatFloat(goods.getOriginal_price() / 100F) + "元" : "");
        // Activated, not selected: the GridView resets a row's selected state to its own
        // (none in touch mode) as it lays the row out.
        convertView.setActivated(position == selectedIndex);
        return convertView;
    }
}
