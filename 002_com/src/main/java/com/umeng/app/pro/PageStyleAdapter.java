/*
 * Adapter for reading background choices. On each bind it spreads the items evenly across the
 * screen width by setting margins, and outside night mode it marks the selected style with a
 * check. The selection comes from a PageStyle ordinal or from a click, which rebinds every item.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.PageStyle;
import com.solmetec.library.utils.DisplayUtils;

/**
 * 背景主题 Adapter
 */
public class PageStyleAdapter extends MultiItemAdapter<Drawable> {

    private int selectIndex;
    private Context context;

    public PageStyleAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ItemViewDelegate<Drawable> createItemDelegate(int viewType) {
        return new ReadBgItemHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (getItemCount() > 1) {
            // The width left after reserving 36dp for each item plus one more is split into
            // 2·(n−1) half-gaps. For example, with width 1080, five items and dpToPx(216)
            // returning 648, each side gets (1080 − 648) / 8 = 54. Edge items drop their outer
            // margin.
            int margin = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(36 * (getItemCount() + 1)))
                    / (2 * (getItemCount() - 1));
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
                if (position == 0) {
                    lp.leftMargin = 0;
                    lp.rightMargin = margin;
                } else if (position == getItemCount() - 1) {
                    lp.leftMargin = margin;
                    lp.rightMargin = 0;
                } else {
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                }
            }
        }
        // The cast holds because createItemDelegate returns a ReadBgItemHolder for every view
        // type.
        ReadBgItemHolder viewHolder = (ReadBgItemHolder) ((BindableViewHolder) holder).binder;
        if (selectIndex == position && ThemeManager.getThemeMode() != ThemeManager.ThemeMode.NIGHT) {
            viewHolder.showChecked();
        }
    }

    public void setPageStyle(PageStyle pageStyle) {
        selectIndex = pageStyle.ordinal();
    }

    @Override
    protected void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        selectIndex = position;
        notifyDataSetChanged();
    }
}
