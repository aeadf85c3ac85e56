/*
 * Fills each row of a limit-ticket list with the same inflate-or-reuse holder pattern and
 * type-based styling as the other ticket adapters, showing a validity amount with a unit chosen
 * from a numeric code. For usable tickets, the use button calls useLimitCard on ComicApiClient
 * with the current user's uid and sign. The request runs on the IO scheduler and its result
 * returns on the main thread. A result with a non-empty title triggers a success dialog, refreshes
 * the user's fund and limit-ticket data, and pushes 1002 and 1001 to two fragment subjects; any
 * error shows a network-failure toast.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.CommonDialog;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.LimitBean;
import com.solmetec.mkz.bean.LimitUseBean;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LimitTicketAdapter extends BaseListAdapter<LimitBean> {

    /**
     * Kept as an Activity because the success dialog builder, the API client and the toast all
     * take it.
     */
    private Activity activity;
    /**
     * Fixed at construction: 0 shows the use button and the expiry hint, 2 shows typeIcon2, and
     * any other value shows typeIcon.
     */
    private int type;

    public LimitTicketAdapter(Activity context, int type) {
        super(context);
        PublishSubject.create();
        this.activity = context;
        this.type = type;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
        LimitTicketHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_limit_ticket_detail, viewGroup, false);
            holder = new LimitTicketHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LimitTicketHolder) convertView.getTag();
        }
        final LimitBean limit = getItem(i);
        // Every branch sets the button, both type icons and the background, so recycled rows start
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

        // Codes 1 to 5 pick the mkz_minuter2, mkz_hour2, mkz_day, mkz_month and mkz_year1 strings.
        // Any other code, including the default 0 given to parseIntOrDefault, leaves the unit
        // empty so only the number shows.
        String unit = "";
        switch (ParseUtils.parseIntOrDefault(limit.getUse_validity_type(), 0)) {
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

        // String.valueOf keeps a numeric value from reaching setText(int), which would treat it as
        // a string resource id.
        holder.valueText.setText(String.valueOf(limit.getUse_validity()));
        holder.unitText.setText(unit);
        holder.titleText.setText(limit.getTitle());
        // Clears any click listener that a recycled row's title might still carry.
        holder.titleText.setOnClickListener(null);
        holder.aboutText.setText(limit.getAbout());
        // Seconds times 1000 gives milliseconds, and the long literal keeps the product in long
        // range; zero or negative prints "-".
        if (limit.getCreate_time() * 1000l > 0) {
            Date create_time = new Date(limit.getCreate_time() * 1000l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String createTime = format.format(create_time);
            holder.createTimeText.setText(createTime + " " + getString2(R.string.mkz_ticket_zhi));
        } else {
            holder.createTimeText.setText("-");
        }
        if (limit.getCou_validity_time() * 1000l > 0) {
            Date create_time = new Date(limit.getCou_validity_time() * 1000l);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String validTime = format.format(create_time);
            holder.validityText.setText(validTime);

            // Milliseconds until expiry, checked against the 259,200,000 ms (three-day) bound.
            // With 1 day left (86,400,000) the icon shows; a past time gives a negative value and
            // hides it.
            long interval = limit.getCou_validity_time() * 1000l - System.currentTimeMillis();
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

        // Captures the bound item as final, so each click uses the ticket this row held at bind
        // time; the listener is reset on every bind.
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread)
                // delivers the callbacks where the toast and dialog can touch views.
                ComicApiClient.getInstance(activity)
                        .useLimitCard(limit.getRead_card_id(), UserManager.getInstance().getUid(),
                                UserManager.getInstance().getSign())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new rx.Observer<LimitUseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure, whatever its cause, shows the same network-failure
                                // toast.
                                Toast.makeText(activity, R.string.mkz_net_connect_fail, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(LimitUseBean result) {
                                // A null result or an empty title ends here with no dialog,
                                // refresh or event. Otherwise the dialog opens first, then fund
                                // and limit-ticket data refresh, then both fragment subjects
                                // receive their codes.
                                if (result != null && StringUtils2.isNotEmpty(result.getTitle())) {
                                    showUseSuccessDialog(result);
                                    UserManager.getInstance().refreshFundInfo(activity);
                                    UserManager.getInstance().refreshLimitTicket(activity);
                                    MyLimitTicketListFragment.ticketEventSubject.onNext(1002);
                                    MyLimitTicketFragment.refreshSubject.onNext(1001);
                                }
                            }
                        });
            }
        });

        return convertView;
    }

    /**
     * Builds a cancelable CommonDialog with no divider line, using the returned title as its
     * message and mkz_i_know as the cancel text; its sure listener does nothing.
     */
    private void showUseSuccessDialog(LimitUseBean result) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setActivity(activity);
        builder.setTitle(getString2(R.string.mkz_ticket_limit_use_success));
        builder.setMessage(result.getTitle());
        builder.setCancelText(getString2(R.string.mkz_i_know));
        builder.setCancelTextColor(activity.getResources().getColor(R.color.mkz_white));
        builder.setCancelBackground(R.drawable.mkz_btn_limit_ticket_know_bg);
        builder.setShowLine(false);
        builder.setCancelable(true);
        builder.setSureListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        final CommonDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Caches the row's child views. valueText is bound to tv_gift_price, and the two type icons
     * are bound to icon_status and icon_status2.
     */
    private class LimitTicketHolder {
        final View container;
        final TextView valueText;
        final TextView unitText;
        final TextView titleText;
        final TextView aboutText;
        final TextView createTimeText;
        final TextView validityText;
        final ImageView  expiredIcon;
        final ImageView typeIcon;
        final ImageView  typeIcon2;
        final TextView useButton;

        public LimitTicketHolder(View itemView) {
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
}
