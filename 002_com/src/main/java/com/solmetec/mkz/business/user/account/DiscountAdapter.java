/*
 * Binds coupon beans to detail rows, styled as available or as used by the type given at
 * construction. In the available style, a row shows the selected icon when its discount_id matches
 * the non-empty id of selectedDiscount; other types never show it. A bean of type "1" shows a
 * value of consequence divided by 10. Other beans show consequence as an amount together with a
 * condition string. Start and end times come from second-based timestamps, and an expiring tag
 * marks coupons that end within three days. Only the first row shows the top layout and only the
 * last row shows the bottom divider.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.DiscountBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 优惠券适配器
 */
public class DiscountAdapter  extends BaseListAdapter<DiscountBean> {

    /**
     * Any type other than TYPE_AVAILABLE gets the used style.
     */
    public static int TYPE_AVAILABLE = 1;
    public static int TYPE_USED = 2;

    /**
     * Both constructors overwrite this default.
     */
    private int type = TYPE_USED;

    /**
     * Coupon to mark as chosen, matched by discount_id rather than by reference.
     */
    private DiscountBean selectedDiscount;

    public DiscountAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Also sets the coupon that starts out selected.
     */
    public DiscountAdapter(Context context, DiscountBean discount, float discountRatio, int type){
        super(context);
        this.type = type;
        selectedDiscount = discount;
    }

    /**
     * Takes effect at the next bind; no refresh is triggered here.
     */
    public void setSelectedDiscount(DiscountBean selectedDiscount){
        this.selectedDiscount = selectedDiscount;
    }

    private class DiscountViewHolder{

        final View topLayout;
        final View bottomDivider;

        final LinearLayout cardLayout;
        final TextView amountText;
        final TextView valueText;
        final TextView discountText;
        final TextView descText;
        final TextView titleText;
        final TextView conditionText;

        //有效期
        final TextView dateText;
        /**
         * Shows the coupon's end time.
         */
        final TextView validityText;

        final ImageView expiringTag;

        final ImageView selectedIcon;


        public DiscountViewHolder(View view){
            topLayout = view.findViewById(R.id.top_ll);
            bottomDivider = view.findViewById(R.id.group_margin);

            cardLayout = (LinearLayout) view.findViewById(R.id.card_layout);
            amountText = (TextView)view.findViewById(R.id.amount_text);
            valueText = (TextView)view.findViewById(R.id.price_text);
            discountText = (TextView)view.findViewById(R.id.discount_text);
            descText = (TextView)view.findViewById(R.id.desc_text);
            titleText = (TextView)view.findViewById(R.id.title_text);
            conditionText = (TextView)view.findViewById(R.id.condition_text);

            dateText = (TextView)view.findViewById(R.id.date_text);
            validityText = (TextView)view.findViewById(R.id.condition);

            expiringTag = (ImageView)view.findViewById(R.id.expiring_tag);

            selectedIcon = (ImageView)view.findViewById(R.id.selected_icon);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscountViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.mkz_item_discount_detail_layout,parent,false);
            holder = new DiscountViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (DiscountViewHolder)convertView.getTag();
        }
        DiscountBean bean = dataList.get(position);
        // Only the first row shows the top layout and only the last row shows the divider; a
        // one-item list shows both.
        holder.topLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.bottomDivider.setVisibility(ListUtils.isNotEmpty(dataList) && position == dataList.size()-1 ?View.VISIBLE : View.GONE);

        if(type == TYPE_AVAILABLE){
            holder.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.img_qhb));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            holder.conditionText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            holder.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.img_qhb));
            // A match needs a non-empty id on the selected coupon that equals this bean's id.
            if(selectedDiscount != null && !TextUtils.isEmpty(selectedDiscount.getDiscount_id())
                    && selectedDiscount.getDiscount_id().equals(bean.getDiscount_id())){
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }else{
            holder.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_expired));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.conditionText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.selectedIcon.setVisibility(View.GONE);
        }


        if("1".equals(bean.getType())){
            holder.amountText.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.VISIBLE);
            // The division is done in float, so a consequence of 85 gives 8.5, not 8.
            float dis = (float)bean.getConsequence()/10;
            holder.valueText.setText(DecimalUtils.formatFloat(dis));
            holder.descText.setText(getString2(R.string.mkz_discountext));
            holder.conditionText.setText(getString2(R.string.mkz_recharge_buy_can_use));
        }else {
            holder.amountText.setVisibility(View.VISIBLE);
            holder.discountText.setVisibility(View.GONE);
            // The description and condition rows both get the same condition string.
            holder.valueText.setText(DecimalUtils.formatFloat(bean.getConsequence()));
            holder.descText.setText(getString3(R.string.mkz_reach_target_money_can_use,
                    DecimalUtils.formatFloat(bean.getCondition())));
            holder.conditionText.setText(getString3(R.string.mkz_reach_target_money_can_use,
                    DecimalUtils.formatFloat(bean.getCondition())));
        }

        holder.titleText.setText(bean.getTitle());

        // Timestamps are in seconds and are multiplied by 1000 for Date; a value of 0 or less
        // shows "-" instead.
        if(bean.getCreate_time()*1000L > 0L){
            Date date = new Date(bean.getCreate_time()*1000L);
            // The formatter uses the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String start = simpleDateFormat.format(date);
            holder.dateText.setText(getString3(R.string.mkz_date_to, start));
        }else{
            holder.dateText.setText(getString3(R.string.mkz_date_to,"-"));
        }

        if(bean.getCou_validity_time()*1000L > 0L) {
            Date date = new Date(bean.getCou_validity_time() * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String end = simpleDateFormat.format(date);
            holder.validityText.setText(end);

            // The tag shows when the end lies ahead but less than 259,200,000 ms (3 days) away;
            // e.g. 2 days left shows it, an end already past hides it.
            long timeOffset = bean.getCou_validity_time()*1000L - System.currentTimeMillis();
            holder.expiringTag.setVisibility(timeOffset < 3*24*60*60*1000L && timeOffset > 0 ? View.VISIBLE : View.GONE);
        }else {
            holder.validityText.setText("-");
            holder.expiringTag.setVisibility(View.GONE);
        }
        return convertView;
    }


}
