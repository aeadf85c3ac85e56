/*
 * Binds the package beans into selectable price cards and keeps one selected index. The list is
 * held by reference, so the owner's in-place changes show after a notify. Prices arrive in
 * hundredths and are divided by 100 for display. A tap moves the selection, rebinds every card and
 * then reports the package to the listener with honourActive false.
 */
package com.solmetec.mkz.business.main.firstlook.vip;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.FirstVipBean;

import java.util.List;

public class FirstVipAdapter extends RecyclerView.Adapter<FirstVipViewHolder> {

    private List<FirstVipBean> items;
    private Context context;
    /**
     * Starts at the constructor's value and is not adjusted when the list changes size.
     */
    private int selectedIndex;

    public FirstVipAdapter(Context context, List<FirstVipBean> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FirstVipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_first_vip_item_layout, parent, false);
        return new FirstVipViewHolder(view);
    }

    private OnVipItemClickListener itemClickListener;

    public void setItemClickListener(OnVipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Needs a list longer than selectedIndex; with an empty list get throws
     * IndexOutOfBoundsException.
     */
    public FirstVipBean getSelectedVip() {
        return items.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(final FirstVipViewHolder holder, int position) {
        //当前选中
        if (position == selectedIndex) {
            holder.container.setSelected(true);
            holder.badgeView.setBackgroundResource(R.drawable.mkz_icon_login_gift_bg_red);
        } else {
            holder.container.setSelected(false);
            holder.badgeView.setBackgroundResource(R.drawable.mkz_icon_login_gift_bg_gray);
        }
        // Every tag is reset on each bind because holders are recycled between packages.
        holder.badgeView.setVisibility(View.GONE);
        holder.firstSaleTag.setVisibility(View.INVISIBLE);
        holder.discountTag.setVisibility(View.GONE);
        holder.originalPriceView.setVisibility(View.GONE);
        final FirstVipBean item = items.get(position);
        if ("2".equals(item.getType())) {//自动续费
            holder.titleView.setText(item.getTitle());
            String mType = "";
            // number picks the renewal period: 3 is a quarter, 12 a year, and any other value a
            // month.
            if (item.getNumber() == 3) {
                mType = "季";
            } else if (item.getNumber() == 12) {
                mType = "年";
            } else {
                mType = "月";
            }
            holder.periodPriceView.setText("次" + mType + "续费" + item.getOrder_fee() / 100 + "元");
        } else {//按月数购买
            holder.titleView.setText(item.getNumber() + "个月");
            // Clearing first means the paint ends up with only anti-alias and strike-through set.
            holder.originalPriceView.getPaint().setFlags(0);
            holder.originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originalPriceView.setVisibility(View.VISIBLE);
            // Integer division is assumed here, like the per-month price below, so 12900 shows as
            // 129.
            holder.originalPriceView.setText("￥" + item.getOriginal_price() / 100);
            //月均价
            holder.periodPriceView.setText("  约" + item.getPrice() / 100 + "元/月");
        }
        FirstVipBean.FirstSalesBean tag = item.getSales();
        FirstVipBean.FirstSalesBean firstSale = item.getFirst_sales();//首充
        // A first-charge offer of type "1" replaces the sale tag, and the price uses first_price,
        // so 990 shows as "9.90". Otherwise order_fee is shown the same way.
        if (null != firstSale && "1".equals(firstSale.getType())) {
            holder.firstSaleTag.setVisibility(View.VISIBLE);
            tag = firstSale;
            holder.priceView.setText(DecimalUtils.roundToPlainString(item.getFirst_price() / 100f, 2));
        } else {
            holder.priceView.setText(DecimalUtils.roundToPlainString(item.getOrder_fee() / 100f, 2));
        }

        if (null != tag) {
            String saleType = tag.getType();
            String remark = tag.getRemark();
            // Only a type "1" tag with a non-empty remark shows the badge.
            if (!TextUtils.isEmpty(remark) && holder.badgeView.getVisibility() != View.VISIBLE) {
                if ("1".equals(saleType)) {
                    holder.badgeView.setText(remark);
                    holder.badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time because the bound position can be stale
                // after the list changes.
                selectedIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(v, selectedIndex, item, false);
                }
            }
        });
    }

    public interface OnVipItemClickListener {
        void onItemClick(View view, int position, FirstVipBean vip, boolean honourActive);
    }
}
