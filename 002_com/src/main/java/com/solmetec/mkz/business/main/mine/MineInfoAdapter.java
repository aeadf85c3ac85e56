/*
 * Binds info rows from maps that hold a value and a type under valueKey and typeKey, and shows
 * each one as text.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.mkz.R;

import java.util.List;
import java.util.Map;

public class MineInfoAdapter extends BaseRecyclerAdapter2<Map> {
    public static String valueKey = "value", typeKey = "type";

    public MineInfoAdapter(List<Map> list, Context context) {
        super(list, context);
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, Map map, int position) {
        TextView value = (TextView) holder.getView(R.id.mine_info_value);
        TextView type = (TextView) holder.getView(R.id.mine_info_type);
        // Any object works as a value because String.valueOf is used, and a missing key shows as
        // the text "null" rather than failing.
        value.setText(String.valueOf(map.get(valueKey)));
        type.setText(String.valueOf(map.get(typeKey)));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_info_item;
    }
}
