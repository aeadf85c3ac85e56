/*
 * Binds the purchase page shown inside the reader. The constructor looks up the pay controls,
 * wires them to one shared click listener and shows the export entry only when a stored switch
 * allows it. bindPage then, for each page, tags the buttons with the current chapter, reapplies
 * day or night resources through ThemeManager, and shows or hides the ticket, ad and VIP options.
 * It uses the user state, the page price and the novel's settings in NovelDataManager for this.
 */
package com.umeng.app.pro;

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
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.UserManager;

/**
 * 购买页面
 *
 */

public class ReadPayHolder extends PayPageViewHolder {
    public RelativeLayout buyVipLayout;
    public Button loginButton;
    public TextView autoBuyCheck;
    public Button useTicketButton;
    public LinearLayout payLayout;
    public TextView payTipsText;
    public RelativeLayout adLayout,useTicketLayout;
    public ImageView useTicketIcon,adIcon, buyVipIcon;
    public TextView ticketsNotFullText,openVipText,openVipTipsText;
    public Button adTicketButton;

    /**
     * A single listener handles every button, so its click handling has to tell views apart
     * itself, for example by id or by the chapter tag set in bindPage.
     */
    public ReadPayHolder(View convertView, View.OnClickListener listener) {
        super(convertView);
        buyVipLayout = (RelativeLayout) convertView.findViewById(R.id.need_login_buy_vip);
        loginButton = (Button) convertView.findViewById(R.id.need_login);
        autoBuyCheck = (TextView) convertView.findViewById(R.id.auto_buy_check);
        useTicketButton = (Button) convertView.findViewById(R.id.use_read_ticket_btn);
        payTipsText = (TextView) convertView.findViewById(R.id.pay_text_tips);
        useTicketLayout = (RelativeLayout) convertView.findViewById(R.id.use_read_ticket_btn_parent);
        RelativeLayout loginLayout = (RelativeLayout) convertView.findViewById(R.id.need_login_parent);
        adLayout = (RelativeLayout) convertView.findViewById(R.id.novel_read_view_ad_parent);
        useTicketIcon = (ImageView) convertView.findViewById(R.id.use_read_ticket_btn_icon);
        adIcon = (ImageView) convertView.findViewById(R.id.novel_read_view_ad_icon);
        buyVipIcon = (ImageView) convertView.findViewById(R.id.need_login_buy_vip_icon);
        ticketsNotFullText = (TextView)convertView.findViewById(R.id.tips_tickets_no_full);
        openVipText = (TextView) convertView.findViewById(R.id.need_login_buy_open_vip);
        openVipTipsText = (TextView) convertView.findViewById(R.id.need_login_buy_open_tips);
        adTicketButton = (Button) convertView.findViewById(R.id.read_view_ad_ticket_btn);
        payLayout = (LinearLayout) convertView.findViewById(R.id.pay_layout);

        View flExportKm = convertView.findViewById(R.id.fl_export_km);
        // The switch is read from stored preferences and defaults to 0. Only the value 1 shows the
        // entry; any other value hides it.
        int switchInt = SpDataUtils.get("export_switch", Integer.valueOf(0)).intValue();
        if(switchInt==1){
            flExportKm.setVisibility(View.VISIBLE);
            flExportKm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the export entry opens the comic app through AppLauncher with the
                    // application context.
                    AppLauncher.openComicApp(BaseApplication.getInstance());
                }
            });
        }else{
            flExportKm.setVisibility(View.GONE);
        }
        adTicketButton.setOnClickListener(listener);
        //自动购买
        autoBuyCheck.setOnClickListener(listener);
        useTicketButton.setOnClickListener(listener);
        buyVipLayout.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);

    }
    @Override
    public void bindPage(NovelPage page) {
        // The parent binds first; novelId and payEnabled, used below, are not declared in this
        // class and come from the parent holder.
        super.bindPage(page);

        NovelChapter chapter = page.getCurrentChapter();
        // The chapter is stored as a tag on the ad, login and ticket buttons so the shared
        // listener can tell which chapter the click is for. The auto-buy and VIP views get no tag.
        adTicketButton.setTag(chapter);

        loginButton.setTag(chapter);
        useTicketButton.setTag(chapter);

        //阅读券
        useTicketLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_ydqbtn));
        useTicketIcon.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_ydqbtn1));
        //买广告
        adLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_kggbtn));
        adIcon.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_kggbtn1));
        //VIP按钮
        buyVipLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_vipbtn));
        buyVipIcon.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_xsread_vipbtn1));

        openVipText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_open_vip_color)));
        openVipTipsText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        openVipTipsText.setBackgroundResource(R.drawable.mkz_novel_pay_tips_bg);

        useTicketButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        adTicketButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        loginButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_pay_btn_color)));
        loginButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_novel_bg_btn_buy));
        payLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_shape_novel_read_pay_white));

        // The button text depends on comparing UserManager.lastSyncTime with the page price. For
        // example, with lastSyncTime 50 and price 30 it shows the pay-now text; with price 60 it
        // shows the not-enough-gold, recharge text.
        if(UserManager.lastSyncTime >= page.getPrice()){
            loginButton.setText(BaseApplication.getInstance().getString(R.string.mkz_pay_now));
        }else{
            loginButton.setText(BaseApplication.getInstance().getString(R.string.mkz_novel_gold_less_tocharge));
        }
        //阅读券是否领取完
        if(NovelDataManager.getInstance().getTicketCount(novelId) > 0){
            ticketsNotFullText.setVisibility(View.GONE);
        }else{
            ticketsNotFullText.setVisibility(View.VISIBLE);
        }
        ticketsNotFullText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_viewad_color)));
        ticketsNotFullText.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.ic_xsread_hqgd),0,0,0);
        //广告开关
        if(!NovelDataManager.getInstance().isAdEnabled(novelId)){
            //开关控制
            adLayout.setVisibility(View.GONE);
        }else{
            adLayout.setVisibility(View.VISIBLE);
        }
        //阅读券开关
        if(!NovelDataManager.getInstance().isReadTicketEnabled(novelId)){
            //开关控制
            useTicketButton.setVisibility(View.GONE);
        }else{
            useTicketButton.setVisibility(View.VISIBLE);
        }
        //已经开通会员
        if(UserManager.isBlackGoldVip() || UserManager.isPtGoldVip()){
            buyVipLayout.setVisibility(View.GONE);
        }else{
            buyVipLayout.setVisibility(View.VISIBLE);
        }
        autoBuyCheck.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.mkz_novel_ic_read_check_seletor),0,0,0);
        // The auto-buy check mirrors payEnabled through the view's selected state, which the
        // selector drawable set just above displays.
        autoBuyCheck.setSelected(payEnabled);

        autoBuyCheck.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_dir_text_self)));
        payTipsText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_dir_text_self)));
    }
}
