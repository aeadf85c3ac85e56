/*
 * Single-choice adapter for the payment option labels. It keeps one selected position, and
 * bindView highlights the row at that position with the selected text color, a visible tag icon
 * and the selected background.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import java.util.List;

public class OptionAdapter extends BaseRecyclerAdapter2<String> {

    int selectedPosition = 0;//初始化默认第一个被选中

    public OptionAdapter(List<String> mData, Context context) {
        super(mData, context);
    }


    /**
     * notifyDataSetChanged redraws every row, which clears the previously highlighted one; a
     * position outside the list leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, String item, int position) {

        //当前选择的下标
        boolean isSelected = selectedPosition == position;

        TextView textView = (TextView) holder.getView(R.id.type_name);
        textView.setText(item);
        textView.setTextColor(Color.parseColor(isSelected ? "#FF620E" : "#666666"));

        View selectedIcon = holder.getView(R.id.type_imgtag);
        selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        View container = holder.getView(R.id.type_parent);
        container.setBackgroundResource(isSelected ? R.drawable.mkz_shape_ff620e_fffcf8_radio_6dp : R.drawable.mkz_shape_f6f7f7_radio_8dp);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_dialog_buy_charm_item;
    }
}
