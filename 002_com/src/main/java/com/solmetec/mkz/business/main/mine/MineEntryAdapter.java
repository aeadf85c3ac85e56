/*
 * Binds entry rows from maps keyed by the public nameKey, iconKey and tipsKey strings, putting
 * name and tips into text views and the icon into the image.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.mkz.R;

import java.util.List;
import java.util.Map;

public class MineEntryAdapter extends BaseRecyclerAdapter2<Map> {
    public static String nameKey = "name", iconKey = "icon", tipsKey = "tips";

    public MineEntryAdapter(List<Map> list, Context context) {
        super(list, context);
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, Map map, int position) {
        TextView title = (TextView) holder.getView(R.id.mine_entry_name);
        ImageView icon = (ImageView) holder.getView(R.id.mine_entry_icon);
        TextView tips = (TextView) holder.getView(R.id.mine_entry_tips);
        // String.valueOf shows a missing name or tips as the text "null". The icon value must be
        // an Integer resource id, since unboxing a missing entry throws NullPointerException.
        title.setText(String.valueOf(map.get(nameKey)));
        tips.setText(String.valueOf(map.get(tipsKey)));
        icon.setImageResource((Integer) map.get(iconKey));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_entry_item;
    }
}
