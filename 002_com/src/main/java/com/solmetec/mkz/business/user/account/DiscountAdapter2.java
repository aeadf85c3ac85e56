/*
 * Fills each row of a discount-ticket list. getView inflates a row once, caches its child views in
 * a holder stored as the row's tag, then styles the row by the adapter-wide type and fills it from
 * the DiscountBean at that position. Type 0 gives a black title, a red background, a visible use
 * button and a near-expiry icon. Type 2 and every other value grey the row and show one of two
 * status icons. Times arrive in seconds and are printed as "yyyy.MM.dd HH:mm" in the default time
 * zone.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.mkz.bean.DiscountBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscountAdapter2 extends BaseListAdapter<DiscountBean> {

    /**
     * Fixed at construction, so every row of one adapter takes the same styling branch in getView:
     * 0, 2, or any other value.
     */
    private int type;

    public DiscountAdapter2(Context context, int type) {
        super(context);
        this.type = type;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // findViewById runs only when a row is inflated; a recycled convertView must carry a
        // DiscountHolder tag, or the cast below fails.
        DiscountHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_discount_ticket_detail, viewGroup, false);
            holder = new DiscountHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscountHolder) convertView.getTag();
        }
        DiscountBean discount = getItem(i);
        // Each branch sets the use button, both status icons and the background, so a recycled row
        // never keeps styling from an earlier bind; expiredIcon is settled again further down on
        // every path.
        if (type == 0) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            holder.useButton.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusIcon2.setVisibility(View.GONE);
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_item_left_red));
        } else if (type == 2){
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.useButton.setVisibility(View.GONE);
            holder.statusIcon2.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.expiredIcon.setVisibility(View.GONE);
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_item_left_grey));

        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.useButton.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon2.setVisibility(View.GONE);
            holder.expiredIcon.setVisibility(View.GONE);
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_item_left_grey));
        }

        holder.titleText.setText(discount.getTitle());
        // Only the exact string "1" takes the first branch. A null, empty or other type falls
        // through to the amount layout, where the unit view is shown and the condition is
        // formatted into the same template for both info lines.
        if (!TextUtils.isEmpty(discount.getType()) && discount.getType().equals("1")) {
            // The consequence is shown divided by ten, so 85 becomes 8.5 before formatting.
            float value = discount.getConsequence()/10f;
            holder.priceText.setText(DecimalUtils.formatFloat(value));
            holder.valueText.setVisibility(View.GONE);
            holder.discountTag.setVisibility(View.VISIBLE);
            holder.discountText.setText(getString2(R.string.mkz_ticket_type_discount_zhe));
            holder.conditionText.setText(getString2(R.string.mkz_ticket_type_discount_conditions1));
        } else {
            holder.priceText.setText(DecimalUtils.formatFloat(discount.getConsequence()));
            holder.valueText.setVisibility(View.VISIBLE);
            holder.discountTag.setVisibility(View.GONE);
            holder.discountText.setText(String.format(getString2(R.string.mkz_ticket_type_discount_conditions2), DecimalUtils.formatFloat(discount.getCondition())));
            holder.conditionText.setText(String.format(getString2(R.string.mkz_ticket_type_discount_conditions2), DecimalUtils.formatFloat(discount.getCondition())));
        }
        // Seconds times 1000 gives milliseconds; the long literal makes the product long, so an
        // int getter cannot overflow here. Zero or a negative time prints "-".
        if (discount.getCreate_time() * 1000l > 0) {
            Date create_time = new Date(discount.getCreate_time() * 1000l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String createTime = format.format(create_time);
            holder.timeText.setText(createTime + " " + getString2(R.string.mkz_ticket_zhi));
        } else {
            holder.timeText.setText("-");
        }
        if (discount.getCou_validity_time() * 1000l > 0) {
            Date valid_time = new Date(discount.getCou_validity_time() * 1000l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String validTime = format.format(valid_time);
            holder.validityText.setText(validTime);

            // Milliseconds left until expiry; negative once the time has passed.
            long interval = discount.getCou_validity_time() * 1000l - System.currentTimeMillis();
            // The bound is 3 × 24 × 3600 × 1000 = 259,200,000 ms. With 2 days left (172,800,000)
            // the icon shows; an expired ticket (interval ≤ 0) or one 4 days out hides it.
            if (type == 0) {
                // expiry hint while less than three days remain
                holder.expiredIcon.setVisibility(interval < 3 * 24 * 3600 * 1000l && interval > 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.expiredIcon.setVisibility(View.GONE);
            }
        } else {
            holder.validityText.setText("-");
            holder.expiredIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and ignores which ticket was tapped; it can only
        // fire for type 0, the sole branch that shows the button.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyAccountActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views. valueText is bound to tv_price_unit and discountText to
     * tv_price_info, so the field names differ from the layout ids.
     */
    private class DiscountHolder {
        final View container;
        final TextView valueText;
        final TextView priceText;
        final TextView discountTag;
        final TextView discountText;
        final TextView titleText;
        final TextView conditionText;
        final TextView timeText;
        final TextView validityText;
        final ImageView expiredIcon;
        final ImageView statusIcon;
        final ImageView statusIcon2;
        final TextView useButton;

        public DiscountHolder(View itemView) {
            container = itemView.findViewById(R.id.layout_container);
            valueText = itemView.findViewById(R.id.tv_price_unit);
            priceText = itemView.findViewById(R.id.tv_price);
            discountTag = itemView.findViewById(R.id.icon_tag);
            discountText = itemView.findViewById(R.id.tv_price_info);
            titleText = itemView.findViewById(R.id.tv_title);
            conditionText = itemView.findViewById(R.id.tv_info);
            timeText = itemView.findViewById(R.id.tv_create_time);
            validityText = itemView.findViewById(R.id.tv_validity);
            expiredIcon = itemView.findViewById(R.id.icon_expired);
            statusIcon = itemView.findViewById(R.id.icon_status);
            statusIcon2 = itemView.findViewById(R.id.icon_status2);
            useButton = itemView.findViewById(R.id.tv_use);
        }
    }
}
