/*
 * Binds a NovelPage to a pay-wall item view showing the chapter title, a preview of the body text,
 * the price, and the user's balance. bindPage reads textSize, bgRes, bgColor and novelId, so the
 * setters must be called before bind. The price is built as HTML coloured by the theme. It is
 * rebuilt with the VIP-discounted price once user data is initialised and a user is logged in.
 */
package com.umeng.app.pro;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

public class PayPageViewHolder extends BaseViewHolder3<NovelPage> {

    public FrameLayout rootLayout;
    private ImageView bgImage;
    public TextView titleView;
    public TextView abortView;
    public TextView priceView;
    public TextView goldTicketView;
    public FrameLayout feeContent;
    public boolean payEnabled;
    public String novelId;
    public float textSize;
    /**
     * -1 means no background image, so bgImage is hidden.
     */
    public int bgRes = -1;
    /**
     * Passed to ContextCompat.getColor as a colour resource id, so it must hold a valid id
     * whenever bgRes is not bg_read_hs.
     */
    public int bgColor;

    public PayPageViewHolder(View itemView) {
        super(itemView);
        rootLayout = (FrameLayout) itemView.findViewById(R.id.read_pay_root);
        bgImage = (ImageView)itemView.findViewById(R.id.read_pay_img_bg);
        titleView = (TextView) itemView.findViewById(R.id.chapter_title);
        abortView = (TextView) itemView.findViewById(R.id.chapter_abort);
        priceView = (TextView) itemView.findViewById(R.id.price);
        goldTicketView = (TextView) itemView.findViewById(R.id.gold_and_ticket);
        feeContent = (FrameLayout) itemView.findViewById(R.id.novel_fee_content);
    }

    public void setTextSize(float size){
        this.textSize = size;
    }

    public void setBackgroundRes(int res){
        this.bgRes = res;
    }

    public void setBackgroundColor(int color){
        this.bgColor = color;
    }

    public void setPayEnabled(boolean payEnabled){
        this.payEnabled = payEnabled;
    }

    public void setNovelId(String novelId){
        this.novelId = novelId;
    }

    @Override
    public void bind(NovelPage page) {
        bindPage(page);
    }

    public void bindPage(NovelPage page) {
        // The height is the screen width minus 72dp; at 3x density, 1080px gives 1080 - 132 - 84 =
        // 864px. The item view must already have layout params.
        itemView.getLayoutParams().height = DeviceInfo.screenWidth - DisplayUtils.dpToPx(44.0F) - DisplayUtils.dpToPx(28.0F);
        if(bgRes!=-1){
            bgImage.setBackgroundResource(bgRes);
            bgImage.setVisibility(View.VISIBLE);
        }else{
            bgImage.setVisibility(View.GONE);
        }
        titleView.setText(page.getTitle());
        titleView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_title_text_color)));
        // Only bg_read_hs is used as the root background drawable; any other value falls back to
        // bgColor.
        if(bgRes==R.drawable.bg_read_hs){
            rootLayout.setBackgroundResource(bgRes);
        }else{
            rootLayout.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),bgColor));
        }
        feeContent.setBackgroundResource(ThemeManager.getNightResource(R.drawable.bg_draw_fee));
        String pageText = buildPageText(page);
        abortView.setText(pageText);
        abortView.setTextSize(textSize);
        // The extra line spacing is in pixels and equals the textSize value, while setTextSize
        // treats that same value as sp.
        abortView.setLineSpacing(this.textSize, 1.0f);

        String company = "";
        // This first price text shows the undiscounted page price.
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            company = "购买需支付：<font color='#8D451E'>" + String.valueOf(page.getPrice()) + "元宝</font>";
        }else{
            company = "购买需支付：<font color='#FF7830'>" + String.valueOf(page.getPrice()) + "元宝</font>";
        }
        priceView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_color)));
        priceView.setText(Html.fromHtml(company));

        goldTicketView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_self)));
        // With no user id, a login prompt replaces the balance and the discounted price is never
        // computed.
        if (TextUtils.isEmpty(UserManager.userId)) {
            goldTicketView.setText(BaseApplication.getInstance().getString(R.string.mkz_novel_query_after_login));
        } else {
            // The ticket count is looked up by novelId, so setNovelId must be called before
            // binding.
            int ticketNum = NovelDataManager.getInstance().getTicketCount(novelId);
            String ticket = BaseApplication.getInstance().getString(R.string.mkz_money)
                    + UserManager.lastSyncTime + " " + BaseApplication.getInstance().getString(R.string.mkz_ticket_type_read) + ticketNum;
            goldTicketView.setText("我的：" + ticket);
            // Once the user data is initialized, the price text is rebuilt as the VIP-discounted
            // page price, when a discount was fetched, in the theme colour.
            if (UserManager.isInitialized) {
                // The discount rounds up, so a price of 25 at 0.85 gives 21.25, which becomes 22;
                // without a fetched discount the raw price is used.
                String price = String.valueOf(UserManager.hasFetchedVipDiscount() ?
                        (int) Math.ceil(page.getPrice() * UserManager.vipDiscount) :
                        page.getPrice());
                String vipDiscount = "购买需支付：<font color='#FF7830'><big><big>" + price + "</big></big></font> 元宝";
                // Night mode uses the darker price colour and day mode the orange one, matching
                // the undiscounted text above.
                if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
                    vipDiscount = "购买需支付：<font color='#8D451E'>" + price + "元宝</font>";
                }else{
                    vipDiscount = "购买需支付：<font color='#FF7830'>" + price + "元宝</font>";
                }
                priceView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_color)));
                priceView.setText(Html.fromHtml(vipDiscount));
            }
        }
    }

    /**
     * Joins the body lines after the title lines with no separator; a page with only title lines
     * yields an empty string.
     */
    public String buildPageText(NovelPage page){
        StringBuilder sb = new StringBuilder();
        for (int i = page.getTitleLines(); i < page.getLines().size(); ++i) {
            String text = page.getLines().get(i);
            sb.append(text);
        }
        return sb.toString();
    }
}
