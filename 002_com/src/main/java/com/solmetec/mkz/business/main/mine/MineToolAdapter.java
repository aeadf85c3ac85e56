/*
 * Binds tool tiles from maps, where backgroundKey and iconKey give drawable resource ids, nameKey
 * and tipsKey give text, and tipsColorKey gives the tips color.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import java.util.List;
import java.util.Map;

public class MineToolAdapter extends BaseRecyclerAdapter2<Map> {
    public static String nameKey = "name", iconKey = "icon", backgroundKey = "background",
            tipsKey = "tips", tipsColorKey = "tips_color";

    public MineToolAdapter(List<Map> list, Context context) {
        super(list, context);
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, Map map, int position) {
        RelativeLayout background = (RelativeLayout) holder.getView(com.solmetec.mkz.R.id.mine_entry_background);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView tips = (TextView) holder.getView(com.aliyun.svideo.common.R.id.tips);
        ImageView icon = (ImageView) holder.getView(com.solmetec.mkz.R.id.mine_tool_icon);
        // The background, icon and tips color entries are cast to Integer and unboxed. Each must
        // therefore be present in every map, or binding throws NullPointerException, and a value
        // of another type throws ClassCastException.
        background.setBackgroundResource((Integer) map.get(backgroundKey));
        title.setText(String.valueOf(map.get(nameKey)));
        tips.setText(String.valueOf(map.get(tipsKey)));
        icon.setImageResource((Integer) map.get(iconKey));
        // setTextColor(int) takes a color value, not a resource id, so the tips_color entry must
        // hold a resolved ARGB int.
        tips.setTextColor((Integer) map.get(tipsColorKey));
    }

    @Override
    protected int getItemLayoutId() {
        return com.solmetec.mkz.R.layout.mine_tool_item;
    }
}
