/*
 * Lists star coupons for releasing an advance chapter, one row per CouponInfo. A coupon whose star
 * level is below minStarLevel gets the half-transparent colour and a disabled row whose taps are
 * ignored. currentPosition marks the selected row, which is shown only when that coupon is
 * eligible, and setCurrentPosition redraws every row to move the mark. Taps reach the base class's
 * listener through onItemClick3: a row tap passes the CouponInfo, and the compound button passes
 * the string "toCompound".
 */
package com.solmetec.mkz.business.detail.directory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.CompoundConfigManager;
import com.solmetec.mkz.R;

import java.util.List;

public class StarCouponAdapter extends BaseRecyclerAdapter2<CouponInfo> {

    /**
     * Lowest star level a coupon needs to be usable here.
     */
    int minStarLevel;
    /**
     * Defaults to 0, so the first row starts selected if its coupon is eligible.
     */
    int currentPosition;

    public StarCouponAdapter(List<CouponInfo> data, int minStarLevel, Context context){
        super(data, context);
        this.minStarLevel = minStarLevel;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Full refresh so the row that held the old selection is redrawn without its check.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.dialog_release_forestall_item;
    }

    private String[] enableColor = {
            "#F1BD45",
            "#F2874E",
            "#984EE8",
            "#BB3ACD",
            "#F05F5D",
    };

    /**
     * Same colours as enableColor with an 80 alpha prefix, about half opacity in
     * Color.parseColor's #AARRGGBB form.
     */
    private String[] disableColor = {
            "#80F1BD45",
            "#80F2874E",
            "#80984EE8",
            "#80BB3ACD",
            "#80F05F5D",
    };

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, final CouponInfo item, final int position) {

        RelativeLayout layout = holder.getView(R.id.forestall_coupon_7f0a042d);
        int starLevel = item.getStarLevel();
        if (starLevel >= minStarLevel){
            layout.setEnabled(true);
        }else {
            layout.setEnabled(false);
        }
        // Level n uses index n-1; levels above 5 clamp to the last colour and levels 0 or below to
        // the first, e.g. level 7 takes "#F05F5D" or its faded form.
        String color = enableColor[0];
        if ((starLevel - 1) >= enableColor.length){
            color = layout.isEnabled() ? enableColor[enableColor.length - 1] : disableColor[disableColor.length - 1];
        }else if ((starLevel -1) < 0){
            color = layout.isEnabled() ? enableColor[0] : disableColor[0];
        }else {
            color = layout.isEnabled() ? enableColor[starLevel - 1] : disableColor[starLevel -1];
        }
        layout.setBackground(createRoundedBackground(Color.parseColor(color), 8));
        holder.setText(R.id.forestall_title_7f0a0435, item.getTitle());
        holder.setText(R.id.forestall_note_7f0a0426, item.getNote());
        holder.setText(R.id.forestall_subtitle_7f0a0433, item.getSubtitle());
        holder.setText(R.id.forestall_count_7f0a0432, item.getCountLabel());

        // Selection needs both the matching position and an eligible coupon at currentPosition, so
        // a selected but ineligible row shows no check or frame.
        boolean isSelected = currentPosition == position && data.get(currentPosition).getStarLevel() >= minStarLevel;

        holder.getView(R.id.forestall_check_7f0a0430).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.getView(R.id.forestall_frame_7f0a042f).setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // CompoundConfigManager decides the compound button's visibility from the coupon's level
        // and count.
        boolean canCompoundLevel = CompoundConfigManager.getInstance().containsSourceLevel(starLevel, item.getCount());

        holder.getView(R.id.forestall_compound_7f0a0431).setVisibility(canCompoundLevel ? View.VISIBLE : View.GONE);

        holder.getView(R.id.forestall_compound_7f0a0431).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Passes the position captured at bind time.
                    listener.onItemClick3("toCompound", position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((listener != null) && (data.size() > 0)){
                    // The row tap reads the live adapter position instead, so the listener gets
                    // the coupon currently at that row.
                    int adapterPosition = holder.getAdapterPosition();
                    // getAdapterPosition returns -1 while no adapter position is known; such taps
                    // are ignored.
                    if (adapterPosition < 0) {
                        return;
                    }
                    int position = adapterPosition;

                    // The enabled flag was set during binding from the star level, so taps on
                    // coupons below minStarLevel are dropped.
                    if (layout.isEnabled()){
                        listener.onItemClick3(data.get(position), position);
                    }
                }
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private GradientDrawable createRoundedBackground(int color, int corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // corner is in dp and converted to pixels; the caller here passes 8.
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(corner));
        return gradientDrawable;
    }


}
