/*
 * Tab list adapter that tracks one selected index and highlights that tab with an orange bold name
 * and, if enabled, an indicator line. Clicks update the selection, refresh every row with a
 * payload and report real changes through the base adapter's listener. The selection can also be
 * set from outside, and readers get the selected bean or its name, with null or an empty string as
 * fallbacks.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.CategoryTabBean;

import java.util.List;

public class CategoryTabAdapter extends BaseRecyclerAdapter2<CategoryTabBean> {

    /**
     * Index into data; it is not checked against the list size when set, so the getters check the
     * size themselves.
     */
    private int selectedPosition = 0;
    private boolean showSelectIndicator;

    public CategoryTabAdapter(List<CategoryTabBean> data, Context context, boolean showSelectIndicator) {
        super(data, context);
        this.showSelectIndicator = showSelectIndicator;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full redraw so that both the old and the new tab restyle.
        notifyDataSetChanged();
    }

    public CategoryTabBean getSelectedItem() {
        if (ListUtils.isNotEmpty(data) && selectedPosition < data.size()) {
            return data.get(selectedPosition);
        } else {
            return null;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        // The listener is set on every bind because holders are recycled across positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks change nothing, not even the highlight.
                if (listener != null) {
                    int result = holder.getAdapterPosition();
                    // A holder that has no adapter position yet returns NO_POSITION (-1), which is
                    // treated as the first tab.
                    int pos = result < 0 ? 0 : result;
                    int lastPosition = selectedPosition;
                    selectedPosition = pos;
                    // Refreshes every row with the "changeViewStatus" payload so the old tab loses
                    // the highlight and the new tab gains it.
                    notifyItemRangeChanged(0, data.size(), "changeViewStatus");
                    // Clicking the current tab again restyles the rows but does not report to the
                    // listener.
                    if (lastPosition != pos) {
                        listener.onItemClick3(data.get(pos), pos);
                    }
                }
            }
        });


        bindView(holder, data.get(position), position);

    }

    public String getSelectedTabName() {
        CategoryTabBean categoryTabBean = null;
        if (ListUtils.isNotEmpty(data) && selectedPosition < data.size()) {
            categoryTabBean=data.get(selectedPosition);
        }
        if(null != categoryTabBean){
            return categoryTabBean.getTabName();
        }
        // Empty string when the list is empty or the selection is past its end.
        return "";
    }
    @Override
    protected void bindView(CommonViewHolder holder, CategoryTabBean data, int position) {
        TextView name = holder.getView(R.id.tv_name);
        ImageView bottomLine = holder.getView(R.id.iv_bottom_line);

        name.setText(data.getTabName());
        if (position == selectedPosition) {
            // The indicator line appears only on the selected tab, and only when
            // showSelectIndicator was passed as true.
            bottomLine.setVisibility(showSelectIndicator ? View.VISIBLE : View.GONE);
            name.setTextColor(ContextCompat.getColor(context, R.color.mkz_color_ff620e));
            name.getPaint().setFakeBoldText(true);
        } else {
            bottomLine.setVisibility(View.GONE);
            name.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            name.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_category_tab_item_layout;
    }

}
