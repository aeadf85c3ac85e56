/*
 * Draws a single-choice row of filter options for the category page, and keeps the choice as an
 * index into data that starts at the first option. A click moves the index, redraws every item and
 * tells the base class's listener only when the choice really changed. bindView draws the option
 * at the index bold and highlighted, and draws every other option plain.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

/**
 * Single-selection row of novel filter options (finish state, fee, order) on the category page;
 * the selected option is drawn bold and highlighted, like the theme labels beside it.
 */
public class NovelFliterOptionAdapter extends BaseRecyclerAdapter2<NovelFliterBean.FliterDataBean> {
    /**
     * The index starts at 0, so the first option counts as selected before any click.
     */
    private int selectedPosition = 0;

    public NovelFliterOptionAdapter(List<NovelFliterBean.FliterDataBean> data, Context context, boolean autoClearData) {
        super(data, context);
    }

    public NovelFliterOptionAdapter(List<NovelFliterBean.FliterDataBean> data, Context context, boolean autoClearData, boolean lastRow) {
        super(data, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_item_novel_category_theme;
    }

    public void setSelectedPosition(int position) {
        // This moves the highlight without calling the click listener.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public NovelFliterBean.FliterDataBean getSelectedFilter() {
        // Returns null for empty data or an index at or past the end. For example, with 3 options
        // and index 3 it returns null.
        return ListUtils.isNotEmpty(data) && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedTitle() {
        NovelFliterBean.FliterDataBean selected = getSelectedFilter();
        // With no selected option the title is the empty string.
        return selected != null ? selected.getTitle() : "";
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        // Each bind replaces the item's click listener and then draws the item with bindView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be -1 while the layout is pending. It is clamped to 0, so
                // the click picks the first option.
                int changePos = Math.max(holder.getAdapterPosition(), 0);
                int oldPosition = selectedPosition;
                selectedPosition = changePos;
                notifyDataSetChanged();
                // Clicking the option that is already selected redraws the list but does not call
                // onItemClick3.
                if (listener != null && oldPosition != changePos) {
                    listener.onItemClick3(data.get(changePos), changePos);
                }
            }
        });
        bindView(holder, data.get(position), position);
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelFliterBean.FliterDataBean data, int position) {
        TextView textView = (TextView) holder.getView(R.id.theme_tv);
        textView.setText(data.getTitle());
        // Both branches set the colour and the background, because a recycled holder may still
        // show the other state.
        boolean selected = position == selectedPosition;
        textView.getPaint().setFakeBoldText(selected);
        textView.setTextColor(ContextCompat.getColor(context, selected ? R.color.mkz_color_2cccb2 : R.color.mkz_black1));
        if (selected) {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_novel_category_theme));
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.mkz_white));
        }
    }
}
