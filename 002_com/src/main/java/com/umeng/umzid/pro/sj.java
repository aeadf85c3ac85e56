/*
 * Binds the views of a chapter purchase page and refreshes them for each page shown. The
 * constructor finds the views and shows a view that opens the comic app only when the stored
 * export_switch is 1. It routes clicks on the ad, auto-buy, ticket, VIP and login views to the
 * single listener passed in. a() tags the ad, ticket and login buttons with the page's current
 * chapter, which the shared listener can read from the clicked view. It also applies theme
 * resources and shows or hides tips and buttons based on ticket count, price, and
 * NovelDataManager's ad and ticket switches.
 */
package com.umeng.umzid.pro;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.UserManager;

/**
 * 章节付费的ViewHolder
 */
public class sj extends nj {

    /**
     * 需要vip
     */
    public RelativeLayout vipLayout;
    /**
     * 需要登录
     */
    public Button loginButton;
    /**
     * 自动购买
     */
    public TextView autoBuyCheck;
    /**
     * 兑换券
     */
    public Button ticketButton;
    /**
     * 兑换券父view
     */
    public RelativeLayout ticketButtonParent;
    /**
     * 登录父布局
     */
    public RelativeLayout loginParent;
    /**
     * 广告父布局
     */
    public RelativeLayout adParent;
    public Button adTicketButton;
    public TextView ticketsNotFullTips;
    public TextView goldNotFullTips;
    public ImageView ticketIcon;
    public ImageView adIcon;
    public ImageView  loginParentIcon;
    public LinearLayout payLayout;

    public TextView payTips;
    /**
     * Five views share one listener; only the ad, ticket and login buttons later receive a chapter
     * tag in a(), while the auto-buy and VIP views carry none.
     */
    public sj(View view, View.OnClickListener listener) {
        super(view);
        vipLayout = (RelativeLayout) view.findViewById(R.id.need_login_buy_vip);
        loginButton = (Button) view.findViewById(R.id.need_login);
        autoBuyCheck = (TextView) view.findViewById(R.id.auto_buy_check);
        ticketButton = (Button) view.findViewById(R.id.use_read_ticket_btn);
        ticketButtonParent = (RelativeLayout)view.findViewById(R.id.use_read_ticket_btn_parent);
        loginParent = (RelativeLayout)view.findViewById(R.id.need_login_parent);
        adParent = (RelativeLayout)view.findViewById(R.id.novel_read_view_ad_parent);
        ticketsNotFullTips = view.findViewById(R.id.tips_tickets_no_full);
        goldNotFullTips = view.findViewById(R.id.tips_gold_no_full);
        ticketIcon = view.findViewById(R.id.use_read_ticket_btn_icon);
        adIcon = view.findViewById(R.id.novel_read_view_ad_icon);
        loginParentIcon = view.findViewById(R.id.need_login_parent_icon);
        payTips = view.findViewById(R.id.pay_text_tips);
        adTicketButton = (Button) view.findViewById(R.id.read_view_ad_ticket_btn);
        payLayout = view.findViewById(R.id.pay_layout);
        // Shown only when SpDataUtils returns 1 for export_switch, with 0 as the default, so a
        // missing value keeps it hidden; a click launches the comic app with the application
        // context.
        View exportView = view.findViewById(R.id.fl_export_km);
        if (SpDataUtils.get("export_switch", 0) == 1) {
            exportView.setVisibility(View.VISIBLE);
            exportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLauncher.openComicApp(BaseApplication.getInstance());
                }
            });
        } else {
            exportView.setVisibility(View.GONE);
        }

        adTicketButton.setOnClickListener(listener);
        autoBuyCheck.setOnClickListener(listener);
        ticketButton.setOnClickListener(listener);
        vipLayout.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
    }

    @Override
    public void a(NovelPage novelPage) {
        // The inherited binding runs first, then this page's chapter is attached to the buttons.
        super.a(novelPage);
        NovelChapter novelChapter = novelPage.getCurrentChapter();
        adTicketButton.setTag(novelChapter);
        ticketButton.setTag(novelChapter);
        // Theme resources are reapplied on every bind, so a theme change shows the next time a
        // page is bound.
        vipLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.ic_xsread_vipbtn));
        ticketButtonParent.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_ydqbtn));
        ticketIcon.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_ydqbtn1));
        adParent.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_kggbtn));
        adIcon.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_kggbtn1));
        loginParent.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_ybbtn));
        loginParentIcon.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_ybbtn1));
        ticketButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        adTicketButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        loginButton.setTag(novelChapter);
        loginButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_pay_btn_color)));
        payLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_shape_novel_read_pay_white));
        // The ticket shortage tip is shown when NovelDataManager reports zero or fewer tickets for
        // h, and hidden for any positive count.
        if (NovelDataManager.getInstance().getTicketCount(h) > 0) {
            ticketsNotFullTips.setVisibility(View.GONE);
        } else {
            ticketsNotFullTips.setVisibility(View.VISIBLE);
        }
        ticketsNotFullTips.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        ticketsNotFullTips.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.ic_xsread_hqgd),0,0,0);
        // When VIP discount data is available, the price is multiplied by UserManager.vipDiscount
        // and rounded up: a price of 13 with a discount of 0.8 gives 10.4, which becomes 11.
        int chapterPrice = novelPage.getPrice();
        if (UserManager.isInitialized && UserManager.hasFetchedVipDiscount()) {
            chapterPrice = (int) Math.ceil(chapterPrice * UserManager.vipDiscount);
        }
        // The gold shortage tip is hidden when UserManager.lastSyncTime is at least the price;
        // with a price of 11, a value of 11 hides it and 10 shows it.
        if (UserManager.lastSyncTime >= chapterPrice) {
            goldNotFullTips.setVisibility(View.GONE);
        } else {
            goldNotFullTips.setVisibility(View.VISIBLE);
        }
        goldNotFullTips.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        goldNotFullTips.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.ic_xsread_hqgd),0,0,0);

        // 广告按钮的显示与隐藏
        if (!NovelDataManager.getInstance().isAdEnabled(h)) {
            adParent.setVisibility(View.GONE);
        } else {
            adParent.setVisibility(View.VISIBLE);
        }

        // When the read-ticket option is off, the ticket button is hidden and the auto-buy row
        // gets 29dp of left padding instead of 0.
        if (!NovelDataManager.getInstance().isReadTicketEnabled(h)) {
            ticketButton.setVisibility(View.GONE);
            autoBuyCheck.setPadding(DisplayUtils.dpToPx(29.0F),0,0,0);
        } else {
            ticketButton.setVisibility(View.VISIBLE);
            autoBuyCheck.setPadding(DisplayUtils.dpToPx(0.0F),0,0,0);
        }
        autoBuyCheck.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.mkz_novel_ic_read_check_seletor),0,0,0);
        // The auto-buy row acts as a checkbox through its selected state and selector drawable;
        // the state is reapplied from l on each bind.
        autoBuyCheck.setSelected(l);
        autoBuyCheck.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_dir_text_self)));
        payTips.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_self)));
    }
}
