/*
 * Lists what the user would lose by cancelling and reports back to CancelStep2Activity once
 * confirmed. createToolbarLayout reads the current fund info from UserManager once and turns each
 * positive balance into a RewardItem row. The rows come in a fixed order: black-gold VIP days,
 * platinum VIP days, gold, points, month tickets, and one combined card-ticket row. onCreate hands
 * that list to a RecyclerView adapter and makes the confirm button set the result code that step 2
 * waits for.
 */
package com.solmetec.mkz.business.user;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 注销：查看用户账户的详单
 */
public class CancelStep2DetailActivity extends BaseToolBarActivity {

    private RecyclerView recyclerView;

    private TextView confirmButton;

    /**
     * One list row: an icon, a title, and an optional subtitle that only the combined ticket row
     * sets.
     */
    private class RewardItem {

        @DrawableRes
        private int iconRes;

        private String title;

        private String subtitle;

        public RewardItem(@DrawableRes int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.id_recycler);
        confirmButton = (TextView) findViewById(R.id.tv_next);
    }

    @NonNull
    private ArrayList<RewardItem> createToolbarLayout() {

        ArrayList<RewardItem> itemList = new ArrayList<>();

        long nowTime = Calendar.getInstance().getTimeInMillis();

        //处理vip信息
        UserManager userManager = UserManager.getInstance();
        BaseUserFundInfo fundInfo = userManager.getFundInfo();
        // These zero defaults mean that, when fund info is null, the VIP-day and balance checks
        // below all fail and add no rows.
        int blackDays = 0;
        long gold = 0;
        long bean = 0;
        long monthTicket = 0;
        int readTicketCount = 0;
        int discountTicketCount = 0;
        int limitTicketCount = 0;
        if (fundInfo != null) {
            // The end time is scaled from seconds to milliseconds to match nowTime; the 1000L
            // literal keeps the product in long arithmetic.
            long vipEndTime = fundInfo.getVipViscountTime() * 1000L;
            int vipRemainDays = TimeFormatter.daysBetween(nowTime, vipEndTime);
            blackDays = vipRemainDays;
            gold = fundInfo.getGold();
            bean = fundInfo.getIntegral();
            monthTicket = fundInfo.getTicket();
            readTicketCount = fundInfo.getReadTicketCount();
            discountTicketCount = fundInfo.getDiscountTicketCount();
            limitTicketCount = fundInfo.getLimitTicketCount();
        }

        // The platinum end time, also in seconds and scaled to milliseconds like the black-gold end
        // time. Null fund info gives 0, which adds no row.
        long ptVipEndTime = (fundInfo != null ? fundInfo.getVipBaronTime() : 0) * 1000L;
        int remainDays = TimeFormatter.daysBetween(nowTime, ptVipEndTime);

        //黑金VIP
        if (blackDays > 0) {
            itemList.add(new RewardItem(R.drawable.mkz_icon_fund_black, "黑金VIP" + blackDays + "天"));
        }
        //铂金VIP
        if (remainDays > 0) {
            itemList.add(new RewardItem(R.drawable.mkz_icon_vip_80, "铂金VIP" + remainDays + "天"));
        }
        //元宝
        if (gold > 0) {
            itemList.add(new RewardItem(R.drawable.mkz_icon_fund_gold, "元宝*" + gold));
        }
        //积分
        if (bean > 0) {
            itemList.add(new RewardItem(R.drawable.mkz_icon_fund_bean, "积分*" + bean));
        }
        //月票
        if (monthTicket > 0) {
            itemList.add(new RewardItem(R.drawable.mkz_icon_fund_ticket, "月票*" + monthTicket));
        }
        //卡券包含，阅读券，优惠券，限免券
        String ticketDetail = "";
        if (readTicketCount > 0 ) {
            ticketDetail += "阅读券" + readTicketCount;
        }
        if (discountTicketCount > 0) {
            if (StringUtils2.isNotEmpty(ticketDetail)) {
                ticketDetail += "、";
            }
            ticketDetail += "优惠券" + discountTicketCount;
        }
        if (limitTicketCount > 0) {
            if (StringUtils2.isNotEmpty(ticketDetail)) {
                ticketDetail += "、";
            }
            ticketDetail += "限免券" + limitTicketCount;
        }
        // Example: read 2, discount 0 and limit 3 give a subtitle with the read and limit parts
        // joined by one separator, and a title with the total 5. If all three counts are zero, no
        // ticket row is added.
        if (StringUtils2.isNotEmpty(ticketDetail)) {
            int totalTicketCount = readTicketCount + discountTicketCount + limitTicketCount;
            RewardItem ticketItem = new RewardItem(R.drawable.mkz_icon_fund_card, "卡券*" + totalTicketCount);
            ticketItem.setSubtitle(ticketDetail);
            itemList.add(ticketItem);
        }

        return itemList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_cancel_step2_detail);
        setTitle(R.string.mkz_cancel_account);

        initView();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CancelStep2Activity checks this result code in onActivityResult to mark the
                // detail as viewed.
                setResult(11112);
                finish();
            }
        });

        ArrayList<RewardItem> itemList = createToolbarLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseRecyclerAdapter2<RewardItem>(itemList, this) {
            @Override
            protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, RewardItem item, int position) {
                holder.setText(R.id.tv_reward_title, item.getTitle());
                ((ImageView) holder.getView(R.id.iv_reward_icon)).setImageResource(item.getIconRes());

                String subtitle = item.getSubtitle();
                // Visibility is set in both branches because row views are recycled; otherwise a
                // subtitle shown for the ticket row could stay visible on another row.
                if (StringUtils2.isNotEmpty(subtitle)) {
                    holder.getView(R.id.tv_reward_subtitle).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_reward_subtitle, subtitle);
                } else {
                    holder.getView(R.id.tv_reward_subtitle).setVisibility(View.GONE);
                }
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.mkz_item_cancel_reward;
            }

        });
    }


}
