/*
 * Renders read-ticket rows whose styling depends on a ticket state fixed at construction: 0 for
 * current tickets, 2 for used ones, anything else for lapsed ones. Each call to getView reuses the
 * view holder from the row's tag when possible, applies the state's title colour, icons and
 * background, then fills in validity length and unit, title, description, creation time and expiry
 * time. The expiring icon is set on every path, so recycled rows never keep a stale badge.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.mkz.bean.ReadTicketBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadTicketAdapter2 extends BaseListAdapter<ReadTicketBean> {
    /**
     * Chosen once per adapter, so all rows in one list share the same state styling.
     */
    private int ticketType;

    public ReadTicketAdapter2(Context context, int ticketType) {
        super(context);
        this.ticketType = ticketType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReadTicketViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_fragment_read_ticket_item2, parent, false);
            holder = new ReadTicketViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReadTicketViewHolder) convertView.getTag();
        }

        ReadTicketBean bean = getItem(position);

        // The current-ticket branch leaves the expiring icon alone because the expiry block below
        // decides it; the other branches hide it outright.
        if (ticketType == 0) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
            holder.lapsedIcon.setVisibility(View.GONE);
            holder.usedIcon.setVisibility(View.GONE);
            holder.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket2));
        } else if (ticketType == 2) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.usedIcon.setVisibility(View.VISIBLE);
            holder.lapsedIcon.setVisibility(View.GONE);
            holder.expiringIcon.setVisibility(View.GONE);
            holder.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_used));
        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.mkz_gray8));
            holder.lapsedIcon.setVisibility(View.VISIBLE);
            holder.usedIcon.setVisibility(View.GONE);
            holder.expiringIcon.setVisibility(View.GONE);
            holder.rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_used));
        }


        // The validity length and its unit come from separate fields; unit types 1 to 5 map to
        // day, month, year, hour and minute, and any other type clears the unit so a recycled row
        // does not keep a previous one.
        holder.validityText.setText(String.valueOf(bean.getUse_validity()));

        if (bean.getUse_validity_type() == 1) {
            holder.validityUnitText.setText(R.string.mkz_day);
            getString2(R.string.mkz_day);

        } else if (bean.getUse_validity_type() == 2) {
            holder.validityUnitText.setText(R.string.mkz_month);
            getString2(R.string.mkz_month);

        } else if (bean.getUse_validity_type() == 3) {
            holder.validityUnitText.setText(R.string.mkz_year1);
            getString2(R.string.mkz_year1);

        } else if (bean.getUse_validity_type() == 4) {
            holder.validityUnitText.setText(R.string.mkz_hour);
            getString2(R.string.mkz_hour);

        } else if (bean.getUse_validity_type() == 5) {
            holder.validityUnitText.setText(R.string.mkz_minuter);
            getString2(R.string.mkz_minuter);

        } else {
            holder.validityUnitText.setText("");

        }
        holder.ticketTypeText.setText(getString2(R.string.mkz_ticket_type_read));
        holder.titleText.setText(bean.getTitle());
        holder.aboutText.setText(bean.getAbout());
        bean.getCreate_time();

        // Creation time is stored in seconds; a zero or negative value shows a dash instead of a
        // date, and a valid one is formatted to the minute with a suffix string appended.
        if (bean.getCreate_time() * 1000L > 0) {
            Date date1 = new Date(bean.getCreate_time() * 1000L);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String createTime = sdf1.format(date1);
            holder.createTimeText.setText(createTime + " " + getString2(R.string.mkz_ticket_zhi));
        } else {
            holder.createTimeText.setText("-");
        }
        if (bean.getCou_validity_time() * 1000L > 0) {//失效时间
            Date date2 = new Date(bean.getCou_validity_time() * 1000L);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String validityTime = sdf2.format(date2);
            holder.validityTimeText.setText(validityTime);

            // Milliseconds left until expiry; negative once the expiry time has passed.
            long time = bean.getCou_validity_time() * 1000L - System.currentTimeMillis();
            if (ticketType == 0) {
                // The three-day limit is 259,200,000 ms, which still fits in an int; a ticket due
                // in two days has about 172,800,000 ms left and shows the icon, while one already
                // past expiry does not.
                if (time < 3 * 24 * 3600 * 1000 && time > 0) {//即将过期
                    holder.expiringIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.expiringIcon.setVisibility(View.GONE);
                }
            } else {
                holder.expiringIcon.setVisibility(View.GONE);
            }


        } else {
            // Without an expiry time the date shows a dash and the expiring icon is hidden
            // whatever the state.
            holder.validityTimeText.setText("-");
            holder.expiringIcon.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Caches the child views of one inflated row so later binds skip the id lookups; rootView is
     * the item container whose background changes per state.
     */
    private class ReadTicketViewHolder {
        final TextView validityText;
        final TextView validityUnitText;
        final TextView ticketTypeText;
        final TextView titleText;
        final TextView aboutText;
        final TextView createTimeText;
        final TextView validityTimeText;
        final ImageView expiringIcon;
        final ImageView lapsedIcon;
        final ImageView usedIcon;
        final View rootView;

        public ReadTicketViewHolder(View convertView) {
            rootView = convertView.findViewById(R.id.read_ticket_item);
            validityText = (TextView) convertView.findViewById(R.id.validity_text);
            validityUnitText = (TextView) convertView.findViewById(R.id.validity_unit_text);
            ticketTypeText = (TextView) convertView.findViewById(R.id.ticket_type_text);
            titleText = (TextView) convertView.findViewById(R.id.title_text);
            aboutText = (TextView) convertView.findViewById(R.id.about_text);
            createTimeText = (TextView) convertView.findViewById(R.id.create_time_text);
            validityTimeText = (TextView) convertView.findViewById(R.id.validity_time_text);
            expiringIcon = (ImageView) convertView.findViewById(R.id.expiring_icon);
            lapsedIcon = (ImageView) convertView.findViewById(R.id.lapsed_icon);
            usedIcon = (ImageView) convertView.findViewById(R.id.used_icon);
        }
    }

}
