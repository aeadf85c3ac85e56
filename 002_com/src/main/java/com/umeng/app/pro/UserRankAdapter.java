/*
 * Binds a user ranking list where each row shows an avatar and a rank number. Positions 0 to 2 get
 * an oval rank badge and an avatar border in the matching colour from borderColors. Later rows
 * hide the rank text and use a fixed fallback border colour. Every row gets an enabled border of
 * 1.5 dp.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.CircleImageView;
import com.solmetec.mkz.bean.UserRankInfo;

import java.util.List;

public class UserRankAdapter extends BaseRecyclerAdapter2<UserRankInfo> {

    /**
     * Index i holds the badge and border colour for rank i + 1. The table's length of three
     * decides which positions bindView treats as top-ranked.
     */
    int[] borderColors = new int[]{
            Color.parseColor("#FF5D5D"),
            Color.parseColor("#FF7D4F"),
            Color.parseColor("#FFAC44")
    };

    public UserRankAdapter(List<UserRankInfo> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayoutId() {
        return 2131492956;
    }

    /**
     * The position must be below borderColors.length, which bindView checks before calling.
     */
    private GradientDrawable createOvalBackground(int position) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(borderColors[position]);
        return drawable;
    }

    @Override
    protected void bindView(CommonViewHolder holder, UserRankInfo dataBean, int position) {

        CircleImageView avatar = (CircleImageView) holder.getView(2131363167);
        TextView rankTv = (TextView) holder.getView(2131363168);
        // The rank is the zero-based position plus one, so position 0 shows "1".
        rankTv.setText((position + 1) + "");

        ImageQualityUtil.loadImage(context, ImageQualityUtil.getImageUrl(dataBean.getAvatar(), "!avatar-100"), avatar);

        // Example: position 1 gets an oval badge and an avatar border in the second colour, and
        // position 5 gets only the fallback border.
        if (position < borderColors.length) {
            rankTv.setBackground(createOvalBackground(position));
            avatar.setBorderColor(borderColors[position]);
        } else {
            avatar.setBorderColor(Color.parseColor("#E5E5E5"));
        }

        // A cutoff of 2 matches the last index of borderColors, so only rows that received a badge
        // background show their rank text.
        if (position > 2) {
            rankTv.setVisibility(View.GONE);
        } else {
            rankTv.setVisibility(View.VISIBLE);
        }
        // These border settings run for every row, top-ranked or not.
        avatar.setBorderEnabled(true);
        avatar.setBorderWidth(DisplayUtils.dpToPx(1.5f));
    }
}
