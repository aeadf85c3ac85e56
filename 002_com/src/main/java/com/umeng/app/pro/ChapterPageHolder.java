/*
 * Fills a paid-chapter purchase panel from a ChapterPage. It shows the title, the price, the
 * user's gold and read-ticket balance, VIP discount pricing, VIP tips, and optional ad and ticket
 * actions. The constructor looks up the views once and sends every purchase-related click to one
 * listener from the caller. bind then tags those views with the current page so that listener can
 * tell which page was clicked. bind reads login state, VIP tier, discount, gold and ticket counts
 * from UserManager and settings from SpDataUtils on every call. It sets most view states on each
 * call because a recycled holder keeps the previous page's state.
 */
package com.umeng.app.pro;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

public class ChapterPageHolder extends BaseViewHolder3<ChapterPage> {
    /**
     * bind compares the is_gold, is_read_card, is_coupon and is_ad strings against this value to
     * decide whether each option is on; a null or empty flag counts as off.
     */
    public static String FREE_FLAG = "1";
    public TextView adView;
    public TextView balanceText;
    public TextView buyView;
    public Button payButton;
    public TextView priceText;
    public TextView titleView;
    public LinearLayout vipBadgeLayout;
    public TextView vipPriceText;
    public TextView vipTipsView;
    public RelativeLayout vipTipsLayout;
    public TextView openVipText;
    public TextView getTicketText;
    public TextView firstMonthText;

    /**
     * Buy, open-VIP, pay, ticket, ad and VIP-tips clicks all go to leftBtnListener, which must get
     * the page from the view tag set in bind; only btn_export has its own listener.
     */
    public ChapterPageHolder(View itemView, View.OnClickListener leftBtnListener) {
        super(itemView);
        RelativeLayout buyLayout = (RelativeLayout) findView(R.id.pay_button_line);
        ImageView exportIcon = (ImageView) findView(R.id.export_icon);
        this.titleView = (TextView) findView(R.id.chapter_title);
        this.vipTipsView = (TextView) findView(R.id.vip_tips_text);
        vipTipsLayout = (RelativeLayout) findView(R.id.vip_tips_layout);
        this.firstMonthText = (TextView) findView(R.id.vip_first_monthText);
        TextView tv_vip_desc = (TextView) findView(R.id.tv_vip_desc);
        this.priceText = (TextView) findView(R.id.price);
        this.vipPriceText = (TextView) findView(R.id.vip_price);
        this.openVipText = (TextView) findView(R.id.tv_open_vip);
        this.balanceText = (TextView) findView(R.id.my_balance);
        this.buyView = (TextView) findView(R.id.buy_button);
        this.payButton = (Button) findView(R.id.pay_balance);
        this.getTicketText = (TextView) findView(R.id.get_ticket_get);
        this.adView = (TextView) findView(R.id.tv_ad);
        this.vipBadgeLayout = (LinearLayout) findView(R.id.vip_badge_layout);
        this.buyView.setOnClickListener(leftBtnListener);
        this.openVipText.setOnClickListener(leftBtnListener);
        this.payButton.setOnClickListener(leftBtnListener);
        this.getTicketText.setOnClickListener(leftBtnListener);
        this.adView.setOnClickListener(leftBtnListener);
        this.vipTipsLayout.setOnClickListener(leftBtnListener);
        View btn_export = findView(R.id.btn_export);
        // The export button is decided once, when the holder is built, from the stored
        // export_switch value (default 0), so a later change to the setting does not reach holders
        // that already exist.
        if (SpDataUtils.get("export_switch", 0).intValue() == 1) {
            btn_export.setVisibility(View.VISIBLE);
            btn_export.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openComicApp(BaseApplication.getInstance());
                }
            });
        } else {
            btn_export.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(ChapterPage data) {
        int curUserDiscount;
        // Logged-in VIPs keep UserManager.vipDiscount; everyone else gets getVipDiscount() divided by
        // 10, so 8 becomes 0.8.
        float curVipDiscount = UserManager.vipDiscount;
        if (!UserManager.getInstance().isLogin() || !UserManager.getInstance().isVip()) {
            curVipDiscount = UserManager.getVipDiscount() / 10.0f;
        }
        // curUserDiscount works as a boolean: 1 when there is a positive discount, 0 otherwise,
        // and each price formula below falls back to the full price when it is 0.
        if (curVipDiscount > 0.0f) {
            curUserDiscount = 1;
        } else {
            curUserDiscount = 0;
        }
        // Each clickable view carries the bound page as its tag, which replaces the page left by a
        // previous binding.
        this.payButton.setTag(data);
        this.adView.setTag(data);
        this.getTicketText.setTag(data);
        this.buyView.setTag(data);
        vipTipsLayout.setTag(data);
        String title = data.getTitle();
        String isCoupon = data.getIs_coupon();
        String isAd = data.getIs_ad();
        String isReadCard = data.getIs_read_card();
        String isGold = data.getIs_gold();
        if (!TextUtils.isEmpty(data.getRead_auth_civilians())) {
            "2".equals(data.getRead_auth_civilians());
        }
        // A read-authority value of "2" marks the chapter as readable at that tier; empty or other
        // values leave the flag false.
        boolean canreadbaron = false;
        if (!TextUtils.isEmpty(data.getRead_auth_baron())) {
            canreadbaron = "2".equals(data.getRead_auth_baron());
        }
        boolean canreadviscount = false;
        if (!TextUtils.isEmpty(data.getRead_auth_viscount())) {
            canreadviscount = "2".equals(data.getRead_auth_viscount());
        }
        boolean canGold = !TextUtils.isEmpty(isGold) && FREE_FLAG.equals(isGold);
        // When gold payment is off, logged-in users see no buy, price or pay controls, while
        // logged-out users still see all three; when it is on, all three are shown.
        if (!canGold) {
            if (UserManager.getInstance().isLogin()) {
                this.buyView.setVisibility(View.GONE);
                this.priceText.setVisibility(View.GONE);
                this.payButton.setVisibility(View.GONE);
            } else {
                this.buyView.setVisibility(View.VISIBLE);
                this.priceText.setVisibility(View.VISIBLE);
                this.payButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.buyView.setVisibility(View.VISIBLE);
            this.priceText.setVisibility(View.VISIBLE);
            this.payButton.setVisibility(View.VISIBLE);
        }
        boolean canRead = !TextUtils.isEmpty(isReadCard) && FREE_FLAG.equals(isReadCard);
        // Chapters whose read-card flag is off get the not-supported text put in front of the
        // title.
        if (!canRead) {
            title = getStringRes(R.string.mkz_not_support) + title;
        }
        this.titleView.setText(title);
        // Non-VIPs, or anyone with no discount, pay the list price; VIPs pay the price times the
        // discount rounded up, so price 33 with discount 0.8 gives ceil(26.4) = 27.
        int curPrice = (!UserManager.getInstance().isVip() || curUserDiscount == 0) ? data.getPrice() : (int) Math.ceil(data.getPrice() * curVipDiscount);
        // Html.fromHtml renders the font tag, so only the amount and gold unit appear in the
        // highlight color.
        this.priceText.setText(Html.fromHtml((getStringRes(R.string.mkz_buy_need_pay) + "<font color='#FF7830'>") + String.valueOf(curPrice) + getStringRes(R.string.mkz_gold) + "</font>"));
        boolean canTicket = !TextUtils.isEmpty(isCoupon) && FREE_FLAG.equals(isCoupon);
        this.getTicketText.setClickable(canTicket);
        this.getTicketText.setText(canTicket ? R.string.mkz_readticket_get_chapter : R.string.mkz_readticket_not_support);
        // Logged-in users who could use a ticket but have zero or fewer read tickets get the
        // get-ticket label instead; this check is skipped when fund info is null.
        if (canTicket && UserManager.isLogin() && UserManager.getInstance().getFundInfo() != null && UserManager.getInstance().getFundInfo().getReadTicketCount() <= 0) {
            this.getTicketText.setText(R.string.mkz_get_readticket);
        }
        this.getTicketText.setTextSize(canTicket ? 13.0f : 11.0f);
        this.getTicketText.setTextColor(getColorRes(canTicket ? R.color.mkz_black1 : R.color.mkz_color_b4b4b4));
        // The stored first-month price (default 500) is divided by 100, so 500 becomes 5.0 before
        // roundToPlainString formats it to two decimal places.
        int freeTime = SpDataUtils.get("read_first_vip_price", 500).intValue();
        String txt = DecimalUtils.roundToPlainString(freeTime / 100.0f, 2);
        String headline = ((((getStringRes(R.string.new_user_first_mouth) + "<big><big><strong>") + "<font color='#521A02'>") + txt) + "</font>") + "</strong></big></big>元";
        // The default headline is replaced by the same fixed-text variant in two cases: the baron
        // tier can read and the user has neither gold VIP type, or the viscount tier can read and
        // the user is not a black-gold VIP.
        if (canreadbaron && !UserManager.isBlackGoldVip() && !UserManager.isPtGoldVip()) {
            headline = (((("新用户黑金首月开通低至" + "<big><big><strong>") + "<font color='#521A02'>") + txt) + "</font>") + "</strong></big></big>元";
        }
        if (canreadviscount && !UserManager.isBlackGoldVip()) {
            headline = (((("新用户黑金首月开通低至" + "<big><big><strong>") + "<font color='#521A02'>") + txt) + "</font>") + "</strong></big></big>元";
        }
        this.firstMonthText.setText(Html.fromHtml(headline));
        boolean adEnabled = !TextUtils.isEmpty(isAd) && FREE_FLAG.equals(isAd);
        // The ad list is chosen by page orientation; the ad view shows only when the page's ad
        // flag is on and that list is non-empty, and it is hidden again below for logged-out
        // users.
        ReadAdManager readAdManager = StyleFactory.createStyle(1);
        List<ReadAdvert> list = data.isPortrait() ? readAdManager.getTypeOneAds() : readAdManager.getTypeTwoAds();
        boolean showAd = adEnabled && ListUtils.isNotEmpty(list);
        this.adView.setVisibility(showAd ? View.VISIBLE : View.GONE);
        this.balanceText.setText(getStringRes(R.string.mkz_mine) + getStringRes(R.string.mkz_gold) + " " + String.valueOf(UserManager.getInstance().getGold2()) + "  " + getStringRes(R.string.mkz_read_ticket2) + " " + String.valueOf(UserManager.getInstance().getReadTicketCount2()));
        // The badge is hidden for VIP chapters and shown for others, but the VIP-user branch below
        // shows it again.
        this.vipBadgeLayout.setVisibility(data.isVip() ? View.GONE : View.VISIBLE);
        this.vipPriceText.setBackgroundResource(R.drawable.ys_bg_kuang_vip);
        this.vipPriceText.setTextColor(getColorRes(R.color.ys_dcb06c));
        // Default VIP price label: price 33 with discount 0.8 shows ceil(26.4) = 27, and with no
        // discount the full price; for VIP users the branch below replaces it with the
        // struck-through full price.
        this.vipPriceText.setText(getStringRes(R.string.mkz_black_vip) + ((int) Math.ceil(data.getPrice() * (curUserDiscount != 0 ? curVipDiscount : 1.0f))) + getStringRes(R.string.mkz_money));
        this.vipPriceText.setTextSize(10.0f);
        // The discount is shown in tenths, so 0.8 gives (int) 8.0 = 8; with no discount a dash is
        // shown instead.
        this.openVipText.setText(getStringRes(R.string.mkz_open_vip_buy) + (curUserDiscount != 0 ? Integer.valueOf((int) (10.0f * curVipDiscount)) : "-") + getStringRes(R.string.mkz_privilege));
        // Reset to anti-alias only to clear a strike-through left by an earlier VIP binding of
        // this recycled holder.
        this.vipPriceText.getPaint().setFlags(0);
        this.vipPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        this.openVipText.setTextColor(getColorRes(R.color.ys_e3c055));
        this.openVipText.setTag(data);
        // VIP chapters always show the tips with the page's required VIP type. Other chapters show
        // them with the black-gold label only for an isPtGoldVip user on baron authority "3", or a
        // non-VIP on civilian authority "3"; otherwise the tips are hidden.
        if (data.isVip()) {
            vipTipsLayout.setVisibility(View.VISIBLE);
            String vipTips = StringUtils2.getString(R.string.mkz_fee_chapter_vip_tips, new Object[]{data.getSureReadVipType()});
            this.vipTipsView.setText(vipTips);
        } else {
            UserManager.getInstance();
            if ((UserManager.isPtGoldVip() && TextUtils.equals(data.getRead_auth_baron(), "3")) || (!UserManager.getInstance().isVip() && TextUtils.equals(data.getRead_auth_civilians(), "3"))) {
                vipTipsLayout.setVisibility(View.VISIBLE);
                String vipTips = StringUtils2.getString(R.string.mkz_fee_chapter_vip_tips, new Object[]{StringUtils2.getString(R.string.mkz_black_gold)});
                this.vipTipsView.setText(vipTips);
            } else {
                vipTipsLayout.setVisibility(View.GONE);
                this.vipTipsView.setText(getStringRes(R.string.mkz_fee_chapter_tips));
            }
        }
        // Default pay label: a log-in prompt when logged out, a recharge prompt when curPrice is
        // above the gold balance (27 against 20 gold), and pay-by-gold otherwise; the branches
        // below can override it.
        this.payButton.setText(!UserManager.getInstance().isLogin() ? R.string.mkz_read_login_look_balance : curPrice > UserManager.getInstance().getGold2() ? R.string.mkz_read_balance_less_to_charge : R.string.mkz_pay_by_glod);
        if (!UserManager.getInstance().isLogin()) {
            this.adView.setVisibility(View.GONE);
        } else if (!UserManager.getInstance().isVip()) {
            this.openVipText.setTag(data);
            if (curPrice > UserManager.getInstance().getGold2()) {
                this.payButton.setText(R.string.mkz_read_balance_less_to_charge);
            } else {
                this.payButton.setText(R.string.mkz_pay_now);
            }
        } else {
            // VIPs see the full price struck through.
            this.vipBadgeLayout.setVisibility(View.VISIBLE);
            this.vipPriceText.setBackground(null);
            this.vipPriceText.setTextColor(getColorRes(R.color.ys_656668));
            this.vipPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            this.vipPriceText.setText(data.getPrice() + getStringRes(R.string.mkz_money));
            this.vipPriceText.setTextSize(12.0f);
            UserManager.getInstance();
            String vipTitle;
            // vipTitle is empty when the user is VIP but neither gold type, leaving just "VIP" in
            // the label.
            if (UserManager.isBlackGoldVip()) {
                vipTitle = getStringRes(R.string.mkz_black_gold);
            } else {
                UserManager.getInstance();
                vipTitle = UserManager.isPtGoldVip() ? getStringRes(R.string.mkz_pt_gold) : "";
            }
            // The saving is the integer price times the discount gap in hundredths, then
            // truncated: price 33 with discount 0.8 gives 33 * round(20.0) = 660, then 660 / 100 =
            // 6.6, shown as 6.
            this.openVipText.setText("(" + vipTitle + "VIP" + (curUserDiscount != 0 ? Integer.valueOf((int) (10.0f * curVipDiscount)) : "-") + getStringRes(R.string.mkz_privilege_) + "," + getStringRes(R.string.mkz_has_privilege) + ((int) (data.getPrice() * Math.round((1.0f - (curUserDiscount != 0 ? curVipDiscount : 1.0f)) * 100.0f) / 100.0f)) + BaseApplication.getInstance().getString(R.string.mkz_money) + ")");
            this.openVipText.setTextColor(getColorRes(R.color.ys_656668));
        }
    }
    /**
     * Both helpers resolve through the application instance rather than the item view's context.
     */
    private String getStringRes(int redId) {
        return BaseApplication.getInstance().getString(redId);
    }

    private int getColorRes(int redId) {
        return BaseApplication.getInstance().getResources().getColor(redId);
    }
}
