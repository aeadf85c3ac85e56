/*
 * RecyclerView adapter for a single-choice list of novel theme labels. It tracks one selected
 * index and highlights that row in bindView. On a tap it moves the selection, rebinds every row,
 * and notifies the listener only when the selection actually changed. Callers can set the
 * selection directly or read back the selected label or its title; an index past the end yields
 * null or an empty string.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

public class NovelCategoryThemeAdapter extends BaseRecyclerAdapter2<NovelLabelBean.Label> {

    /**
     * Starts at 0, so the first label is highlighted before any tap. setSelectedPosition does not
     * range-check it; only the getters guard against an index past the end.
     */
    private int selectedPosition = 0;

    public NovelCategoryThemeAdapter(List<NovelLabelBean.Label> data, Context context, boolean autoClearData) {
        super(data, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_item_novel_category_theme;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed so that both the previously selected row and the new one
        // repaint.
        notifyDataSetChanged();
    }

    public NovelLabelBean.Label getSelectedLabel() {
        return ListUtils.isNotEmpty(data) && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps change nothing, including the selection.
                if (listener != null) {
                    int changePos = holder.getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder has no valid position; that
                    // case is treated as a tap on the first row.
                    if (changePos < 0) changePos = 0;
                    int oldPosition = selectedPosition;
                    selectedPosition = changePos;
                    // Every row is rebound with a payload so the old highlight is cleared. Tapping
                    // the already selected row rebinds again but fires no callback.
                    notifyItemRangeChanged(0, data.size(), "changeViewStatus");
                    if (oldPosition != changePos) {
                        listener.onItemClick3(data.get(changePos), changePos);
                    }
                }
            }
        });
    	bindView(holder, data.get(position), position);
    }

	public String getSelectedTitle() {
		// Example: with 3 labels and selectedPosition 5, the range check yields null, and the
		// method returns "" instead of throwing.
		NovelLabelBean.Label selectedLabel = ListUtils.isNotEmpty(data)&&selectedPosition < data.size() ? data.get(selectedPosition) : null;
		return (selectedLabel!=null) ? selectedLabel.getTitle():"";
	}

    @Override
    protected void bindView(CommonViewHolder holder, NovelLabelBean.Label data, int position) {
        TextView textView = (TextView) holder.getView(R.id.theme_tv);

        textView.setText(data.getTitle());
        // Both branches set boldness, text colour and background, so a recycled view never keeps
        // the previous row's look. The selected row gets the accent colour and drawable; the
        // others get black text on white.
        if (position == selectedPosition) {
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(ContextCompat.getColor(context, R.color.mkz_color_2cccb2));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_novel_category_theme));
        } else {
            textView.getPaint().setFakeBoldText(false);
            textView.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.mkz_white));
        }
    }
}
