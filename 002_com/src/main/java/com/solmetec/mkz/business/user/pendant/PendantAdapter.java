/*
 * Grid adapter that renders each PendantBean as a cell with avatar, title, status badge and a
 * caption, and tracks one highlighted cell. The selection lives in selectedPosition, where -1
 * means none. The constructor or setSelectedPosition sets it, getSelectedItem reads it back, and
 * getView compares each row against it to choose the cell background. The caption depends on the
 * pendant type and, for points-priced pendants, on the user's VIP tier read from UserManager.
 */
package com.solmetec.mkz.business.user.pendant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.bean.PendantBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

public class PendantAdapter extends BaseListAdapter<PendantBean> {

    /**
     * Index into the data set, or -1 for no selection; getSelectedItem treats -1 as its only empty
     * marker.
     */
    private int selectedPosition;
    private UserManager userManager;
    public PendantAdapter(Context context, List<PendantBean> dataSet, int selectedIndex) {
        super(context, dataSet);
        this.selectedPosition = selectedIndex;
        userManager = UserManager.getInstance();
        // An index past the end falls back to -1. With 3 items, index 3 gives 3 - 1 < 3, so
        // nothing is selected; an empty list gives -1 too.
        if (ListUtils.isEmpty(dataSet) || dataSet.size() - 1 < selectedPosition) {
            selectedPosition = -1;
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every visible cell so both the old and the new selection change background.
        notifyDataSetChanged();
    }

    public PendantBean getSelectedItem() {
        if (selectedPosition == -1) {
            return null;
        }
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once, and their children are cached in a ViewHolder stored as the
        // view's tag; recycled views reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mkz_cell_pendant_grid, parent,
                    false);
            holder = new ViewHolder();
            holder.frameBackground = (FrameLayout) convertView.findViewById(R.id.fl_bg);
            holder.pendantView = (PendantView) convertView.findViewById(R.id.pv_pendant_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_pendant_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_pendant_status);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_pendant_desc);
            holder.ringBackground = (FrameLayout) convertView.findViewById(R.id.fl_ring_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PendantBean item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // A recycled cell still holds the previous row's badge and caption, so both are cleared
        // before the type branches fill them. Types outside 2 to 5 end up with no badge and an
        // empty caption.
        holder.iconView.setImageDrawable(null);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.descView.setText("");
        // The first cell hides its caption, but INVISIBLE keeps its space, so the cells stay
        // aligned.
        if(position == 0){
            holder.descView.setVisibility(View.INVISIBLE);
        }else {
            holder.descView.setVisibility(View.VISIBLE);
        }
        if (item.getType() == 2 || item.getType() == 3) {
            if (item.getType() == 2) {
                holder.iconView.setImageResource(R.drawable.ic_list_bjvip);
            }
            if (item.getType() == 3) {
                holder.iconView.setImageResource(R.drawable.ic_list_hjvip);
            }
            holder.descView.setText(FormatUtils.formatCount(item.getUse_count()) + "人穿戴");
        } else if (item.getType() == 4) {
            holder.iconView.setImageResource(R.drawable.ic_list_yunying);
            holder.descView.setText(item.getRemark());
        } else if (item.getType() == 5) {
            if (item.isBetweenFree()) {
                holder.iconView.setImageResource(R.drawable.ic_list_limit);
                holder.descView.setText("限时免费");
            } else {
                // The price starts at the civilian value. A VIP on platinum gets the baron price;
                // otherwise a black gold VIP gets the viscount price. Example: a platinum VIP with
                // baron price 30 shows "30积分", and a zero price shows the free label.
                int integral = item.getIntegral_civilians();
                if(userManager.isVip()){
                    if (UserManager.isPtGoldVip()) {
                        integral = item.getIntegral_baron();
                    } else {
                        if (UserManager.isBlackGoldVip()) {
                            integral = item.getIntegral_viscount();
                        }
                    }
                }
                if (integral == 0) {
                    holder.descView.setText("限时免费");
                } else {
                    holder.descView.setText(integral + "积分");
                }

            }
        }
        holder.pendantView.setAvatar(item.getLink(), "", 64, 51);
        holder.ringBackground.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable
                .mkz_cell_frame_bg));
        // The frame background is what distinguishes the selected cell.
        if (position == selectedPosition) {
            holder.ringBackground.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable
                    .mkz_cell_frame_bg));
            holder.frameBackground.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable
                    .mkz_cell_solid_select_pendant));
        } else {
            holder.ringBackground.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable
                    .mkz_cell_frame_bg));
            holder.frameBackground.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable
                    .mkz_cell_solid_pendant));
        }
        return convertView;
    }


    /**
     * Holds the cell's child views so getView avoids repeated findViewById calls on recycled
     * cells.
     */
    public class ViewHolder {
        FrameLayout frameBackground;//背景图
        FrameLayout ringBackground;//外部框
        PendantView pendantView;//掛件图像
        TextView titleView;//title
        ImageView iconView;//icon
        TextView descView;//描述

    }

}
