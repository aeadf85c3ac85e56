/*
 * Holds the views of one package card, looked up once per holder so binds only set their text and
 * visibility.
 */
package com.solmetec.mkz.business.main.firstlook.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.mkz.R;

class FirstVipViewHolder extends RecyclerView.ViewHolder {

    LinearLayout container;

    TextView badgeView;
    TextView firstSaleTag;
    TextView titleView;
    TextView priceView;
    TextView originalPriceView;
    TextView periodPriceView;
    /**
     * The adapter only ever hides this tag; it is never filled in.
     */
    TextView discountTag;

    public FirstVipViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.container);

        badgeView = view.findViewById(R.id.bage_view);
        firstSaleTag = view.findViewById(R.id.first_sale_badge_view);
        titleView = view.findViewById(R.id.tv_title);
        priceView = view.findViewById(R.id.tv_price);
        originalPriceView = view.findViewById(R.id.tv_original_price);
        periodPriceView = view.findViewById(R.id.period_price);
        discountTag = view.findViewById(R.id.discount_tag);
    }
}
