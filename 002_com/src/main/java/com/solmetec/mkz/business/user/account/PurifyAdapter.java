/*
 * Fills each row of a purify-ticket list with the inflate-or-reuse holder pattern, styling by a
 * type fixed at construction and showing an amount with a unit chosen from getPurify_time_type.
 * Type 0 gives a black title, a red background, a visible use button and an expiry hint within
 * three days. Type 2 and any other value grey the row and show typeIcon2 or typeIcon. The use
 * button does nothing itself; it hands the bound PurifyBean to an optional OnPurifyClickListener.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import rx.subjects.PublishSubject;
import com.solmetec.mkz.bean.PurifyBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PurifyAdapter extends BaseListAdapter<PurifyBean> {

    /**
     * Kept as an Activity; it supplies the background drawables.
     */
    private Activity activity;
    private int type;

    /**
     * Null when the two-argument constructor is used, in which case use-button taps have no
     * effect.
     */
    private OnPurifyClickListener listener;

    public PurifyAdapter(Activity context, int type) {
        super(context);
        PublishSubject.create();
        this.activity = context;
        this.type = type;
    }

    /**
     * Same as the two-argument form, but also takes the listener that receives use-button taps.
     */
    public PurifyAdapter(Activity context, int type, OnPurifyClickListener listener) {
        super(context);
        PublishSubject.create();
        this.activity = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
        PurifyHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_purify_ticket_detail, viewGroup, false);
            holder = new PurifyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PurifyHolder) convertView.getTag();
        }
        final PurifyBean purify = getItem(i);
        // Each branch sets the button, both type icons and the background, so recycled rows start
        // clean; expiredIcon is settled again below on every path.
        if (type == 0) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            holder.useButton.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.typeIcon2.setVisibility(View.GONE);
            holder.container.setBackground(ContextCompat.getDrawable(activity, R.drawable.mkz_bg_read_ticket_item_left_red));
        } else if (type == 2){
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.useButton.setVisibility(View.GONE);
            holder.typeIcon2.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.expiredIcon.setVisibility(View.GONE);
            holder.container.setBackground(ContextCompat.getDrawable(activity, R.drawable.mkz_bg_read_ticket_item_left_grey));

        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.useButton.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon2.setVisibility(View.GONE);
            holder.expiredIcon.setVisibility(View.GONE);
            holder.container.setBackground(ContextCompat.getDrawable(activity, R.drawable.mkz_bg_read_ticket_item_left_grey));
        }

        // Codes 1 to 5 pick the mkz_minuter2, mkz_hour2, mkz_day, mkz_month and mkz_year1 strings;
        // any other code leaves the unit empty, so only the number shows.
        String unit = "";
        switch (purify.getPurify_time_type()) {
            case 1:
                unit = getString2(R.string.mkz_minuter2);
                break;
            case 2:
                unit = getString2(R.string.mkz_hour2);
                break;
            case 3:
                unit = getString2(R.string.mkz_day);
                break;
            case 4:
                unit = getString2(R.string.mkz_month);
                break;
            case 5:
                unit = getString2(R.string.mkz_year1);
                break;
        }

        // String.valueOf keeps a numeric value from reaching setText(int), which would read it as
        // a string resource id.
        holder.valueText.setText(String.valueOf(purify.getPurify_time()));
        holder.unitText.setText(unit);
        holder.titleText.setText(purify.getTitle());
        // Clears any click listener that a recycled row's title might still carry.
        holder.titleText.setOnClickListener(null);
        holder.aboutText.setText(purify.getAbout());
        // Seconds times 1000 gives milliseconds in long arithmetic; zero or negative prints "-".
        if (purify.getCreate_time() * 1000l > 0) {
            Date create_time = new Date(purify.getCreate_time() * 1000l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String createTime = format.format(create_time);
            holder.createTimeText.setText(createTime + " " + getString2(R.string.mkz_ticket_zhi));
        } else {
            holder.createTimeText.setText("-");
        }
        if (purify.getCou_validity_time() * 1000l > 0) {
            Date valid_time = new Date(purify.getCou_validity_time() * 1000l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String validTime = format.format(valid_time);
            holder.validityText.setText(validTime);

            // Milliseconds to expiry, compared with the 259,200,000 ms (three-day) bound. With 36
            // hours left (129,600,000) the icon shows; a negative interval hides it.
            long interval = purify.getCou_validity_time() * 1000l - System.currentTimeMillis();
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

        // Replaced on every bind and captures the final purify of this position, so a recycled row
        // reports its current ticket.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPurifyClick(purify);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views. valueText is bound to tv_gift_price and unitText to
     * tv_limit_validity_unit, the same ids LimitTicketAdapter uses.
     */
    private class PurifyHolder {
        final View container;
        final TextView valueText;
        final TextView unitText;
        final TextView titleText;
        final TextView aboutText;
        final TextView createTimeText;
        final TextView validityText;
        final ImageView expiredIcon;
        final ImageView typeIcon;
        final ImageView typeIcon2;
        final TextView useButton;

        public PurifyHolder(View itemView) {
            container = itemView.findViewById(R.id.layout_container);
            valueText = (TextView) itemView.findViewById(R.id.tv_gift_price);
            unitText = (TextView) itemView.findViewById(R.id.tv_limit_validity_unit);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            aboutText = (TextView) itemView.findViewById(R.id.tv_info);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            validityText = (TextView) itemView.findViewById(R.id.tv_validity);
            expiredIcon = (ImageView) itemView.findViewById(R.id.icon_expired);
            typeIcon = (ImageView) itemView.findViewById(R.id.icon_status);
            typeIcon2 = (ImageView) itemView.findViewById(R.id.icon_status2);
            useButton = (TextView) itemView.findViewById(R.id.tv_use);
        }
    }

    /**
     * Receives the PurifyBean whose use button was tapped; the adapter itself makes no network
     * call or state change.
     */
    public interface OnPurifyClickListener {
        void onPurifyClick(PurifyBean purify);
    }
}
