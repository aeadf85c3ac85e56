/*
 * Abstract painter for the pay bar drawn over a locked chapter page. drawPayBar works out the
 * button text, the price after any VIP discount and the balance line, then calls the abstract draw
 * methods in a fixed order that subclasses fill in. Signed-out readers get only the login button
 * and the price text; signed-in readers also get the title, charge button, reward and ticket
 * areas, plus a login hint and a VIP badge depending on balance and tickets. getTopOffset places
 * the bar from the page mode, the border and a stored switch.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.page.PageMode;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.UserManager;

/**
 * 基础类，负责处理阅读pagemode不同模式下付费区域的绘制
 */

public abstract class PagePainter extends PageRenderer {


    /**
     * Read by getTopOffset: SCROLL leaves out the vertical margin.
     */
    public PageMode pageMode;
    public RectF topRect;
    public RectF bottomRect;
    public RectF leftRect;
    public RectF rightRect;
    public RectF middleRect;
    public RectF extraRect;

    /**
     * 绘制底部付费条
     */
    public void drawPayBar(Canvas canvas, final NovelPage currPage,
                    final int ticketCount, final int balance,
                    final boolean haveRewardAd, final boolean haveTicketAd,
                    final boolean haveExtAd) {

        //绘制透明的底部
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        int top = getTopOffset();
        // The bar spans from the top offset down to 35dp above the bottom of the view.
        int bottom = getViewHeight() - DisplayUtils.dpToPx(35.0F);
        canvas.drawRect(new RectF(0, top, getViewWidth(), bottom), paint);

        //检查账户余额是否充足的标志位
        boolean hasBalanceEnough = false;

        String buttonText = BaseApplication.getInstance().getString(R.string.mkz_novel_gold_less_tocharge);
        int price = currPage.getPrice();
        String priceText = String.valueOf(price);
        // Balance line built from UserManager.lastSyncTime and ticketCount; the signed-out branch
        // replaces it with a fixed zero line.
        String rewardText = BaseApplication.getInstance().getString(R.string.mkz_money) + String.valueOf(UserManager.lastSyncTime) + " " + BaseApplication.getInstance().getString(R.string.mkz_ticket_type_read) + ticketCount;
        // TextUtils.isEmpty treats a null or empty userId as signed out.
        if (TextUtils.isEmpty(UserManager.userId)) {
            buttonText = BaseApplication.getInstance().getString(R.string.mkz_novel_read_after_login);
            drawBuyButton(canvas, buttonText, hasBalanceEnough);
            rewardText = "元宝0 阅读券0";
        } else {
            // Checked first against the list price, so a balance covering the full price already
            // switches the button text.
            if (UserManager.lastSyncTime >= price) {
                //原价购买
                hasBalanceEnough = true;
                buttonText = BaseApplication.getInstance().getString(R.string.mkz_pay_now);
            }

            if (UserManager.isInitialized) {
                if (UserManager.hasFetchedVipDiscount()) {
                    // Rounded up: a price of 13 with a discount of 0.8 gives 10.4, which becomes
                    // 11, while 15 gives exactly 12.
                    price = (int) Math.ceil(price * UserManager.vipDiscount);
                }
                // priceText is updated only in this branch, so without isInitialized the list
                // price is shown.
                priceText = String.valueOf(price);
                //余额大于折扣后应该付的的价格了有折扣买
                if (UserManager.lastSyncTime >= price) {
                    hasBalanceEnough = true;
                    buttonText = BaseApplication.getInstance().getString(R.string.mkz_pay_now);
                }
            }

            final boolean haveTicket = ticketCount > 0 ? true : false;
            boolean isVipChapter = currPage.isVip();

            // VIP chapters get no buy button; non-VIP chapters get it with haveBalanceEnough
            // passed as true.
            if (!isVipChapter) {
                drawBuyButton(canvas, buttonText, true);
            }

            drawTitle(canvas, isVipChapter);

            drawChargeButton(canvas, isVipChapter);

            drawRewardArea(canvas, haveRewardAd, haveExtAd, isVipChapter);

            drawTicketArea(canvas, haveTicketAd, haveExtAd, isVipChapter);

            // Reached when the balance is below both the list price and any discounted price.
            if (!hasBalanceEnough) {
                drawLoginHint(canvas, isVipChapter);
            }
            // A ticketCount of 0 or less counts as having no ticket.
            if (!haveTicket) {
                drawVipBadge(canvas, isVipChapter);
            }
        }

        // Drawn last in both branches, so it paints over anything drawn before it.
        drawPriceText(canvas, priceText, rewardText);
    }

    /**
     * 付费条顶部位置
     */
    public int getTopOffset() {
        // For example, in a mode other than SCROLL with a 40px footer and a 16px margin, with the
        // border shown and a 24px status bar, the offset is 80px, minus 20dp when export_switch is
        // 1.
        int offset;
        if (pageMode == PageMode.SCROLL) {
            offset = getFooterHeight();
        } else {
            offset = getFooterHeight() + getMarginVertical();
        }
        if (isShowBorder()) {
            offset += DisplayUtils.getStatusBarHeight();
        }
        // Read from stored preferences with a default of 0, so an unset value leaves the offset
        // unchanged.
        int exportSwitch = SpDataUtils.get("export_switch", 0);
        if (exportSwitch == 1) {
            offset -= DisplayUtils.dpToPx(20.0F);
        }
        return offset;
    }

    /**
     * Called only for signed-in readers, after the buy button and before the charge button.
     */
    public abstract void drawTitle(Canvas canvas, boolean isVipChapter);

    /**
     * 绘制充值按钮
     */
    public abstract void drawChargeButton(Canvas canvas, boolean isVipChapter);

    /**
     * 绘制底部购买按钮
     */
    public abstract void drawBuyButton(Canvas canvas, String buttonText, boolean haveBalanceEnough);

    /**
     * 绘制价格及余额信息
     */
    public abstract void drawPriceText(Canvas canvas, String price, String balance);

    /**
     * Called only for signed-in readers whose ticketCount is 0 or less.
     */
    public abstract void drawVipBadge(Canvas canvas, boolean isVipChapter);


    /**
     * 绘制奖励获取区域
     */
    public abstract void drawRewardArea(Canvas canvas, final boolean haveRewardAd, boolean haveExtAd, boolean isVipChapter);

    /**
     * 绘制阅读券获取区域
     */
    public abstract void drawTicketArea(Canvas canvas, final boolean haveTicketAd, boolean haveExtAd, boolean isVipChapter);


    /**
     * Called only for signed-in readers whose balance is below the price, after the reward and
     * ticket areas.
     */
    public abstract void drawLoginHint(Canvas canvas, boolean isVipChapter);


}
