/*
 * Paints a chapter pay page directly onto a Canvas, laid out in a 300dp column centered at L =
 * (viewWidth - 300dp) / 2, with every y measured from getTopOffset(). Each draw method computes
 * its rectangles in pixels and stores them in inherited fields (topRect, middleRect, bottomRect,
 * extraRect, rightRect, leftRect). drawVipBadge and drawLoginHint read extraRect and topRect, so
 * they see whatever the last card or buy-button call left there. Bitmaps are decoded from
 * resources on every call, and drawCardButton recycles the pair it is given.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.ReadResources;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.UserManager;

/**
 * 绘制付费页
 */
public class PayPageDrawer extends PagePainter {

    public PayPageDrawer(PageMode pageMode) {
        // Stores the mode into the inherited pageMode field; nothing else is set up here.
        this.pageMode = pageMode;
    }


    @Override
    public void drawVipBadge(Canvas canvas, boolean vipBadgeVisible) {
        // Overlays a label strip on the bottom 20dp of the reading-ticket card. It is skipped
        // while no ticket card has been laid out yet.
        if (extraRect != null) {
            float y = extraRect.bottom - DisplayUtils.dpToPx(20);
            drawGetMoreButton(canvas, "获取更多阅读券",extraRect.left,y,extraRect.right,extraRect.bottom);
        }
    }

    @Override
    public void drawLoginHint(Canvas canvas, boolean loginBtnVisible) {
        // Draws the same kind of strip over the bottom 20dp of topRect. That rect is whichever
        // drawBuyButton or the tight coin card wrote last.
        if (loginBtnVisible && topRect!= null) {
            float y = topRect.bottom - DisplayUtils.dpToPx(20);
            drawGetMoreButton(canvas,"元宝不足去充值",topRect.left,y,topRect.right,topRect.bottom);
        }
    }

    @Override
    public void drawChargeButton(Canvas canvas, boolean fromLogin) {
        TextPaint paint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_self), DisplayUtils.spToPx(12),false, Paint.Align.LEFT);
        String text = "- 您还可以通过以下途径阅读该章节 -";
        float textWidth = paint.measureText(text);
        // Centers the line horizontally. FontMetrics.top is negative, so subtracting it puts the
        // text's top edge, not its baseline, at 184dp (from login) or 186dp below the top offset.
        float x = (getViewWidth()-textWidth)/2f;
        float y = getTopOffset() + DisplayUtils.dpToPx(fromLogin ? 184:186) - paint.getFontMetrics().top;
        canvas.drawText(text,x,y,paint);
    }

    @Override
    public void drawTitle(Canvas canvas, boolean hasCapter) {
        if (!hasCapter) {
            return;
        }
        // Nothing is drawn without a chapter, and bottomRect then keeps its previous value.
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_xsread_vipbtn));
        int left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        int top = getTopOffset() + DisplayUtils.dpToPx(102);
        canvas.drawBitmap(bitmap, left, top, null);

        // bottomRect covers the full 300dp column from 102dp down for 82dp. The fill color has
        // zero alpha, so the bitmap stays visible underneath.
        bottomRect = new RectF(left, top, getViewWidth() - left, top + DisplayUtils.dpToPx(82));
        Paint paint = new Paint();
        paint.setColor(0x00000000);
        canvas.drawRect(bottomRect, paint);
    }

    /**
     * Left card. It is 94dp wide, or dpToPx(291)/2 wide without a chapter; that is integer
     * division, so at density 3 it is 873/2 = 436px. Not tight and no initialized user gives the
     * VIP card in bottomRect, replacing drawTitle's rect. Tight gives the coin card in topRect.
     * Not tight with an initialized user draws nothing here.
     */
    private void drawVipAndCoinButtons(Canvas canvas, boolean hasCapter, boolean isTight) {
        int left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        int right = left + DisplayUtils.dpToPx(94);
        if(!hasCapter) {
            right = left + DisplayUtils.dpToPx(291) / 2;
        }
        // Tight layouts start the card row 2dp higher (212dp instead of 214dp). The ad and ticket
        // cards use the same rule, so all cards stay aligned.
        int top = getTopOffset() + DisplayUtils.dpToPx(isTight ? 212 : 214);
        int bottom = top + DisplayUtils.dpToPx(65);
        if(!isTight) {//空间不紧张
            if(!UserManager.isInitialized) {
                Bitmap vipButtonP = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_vipbtn));
                Bitmap vipButtonN = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_vipbtn1));
                bottomRect = new RectF(left, top, right, bottom);
                drawCardButton(canvas, bottomRect, vipButtonP, vipButtonN, "开通VIP", "付费章节8折购", true);
            }
        }else {
            Bitmap coinButtonP = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_ybbtn));
            Bitmap coinButtonN = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_ybbtn1));
            topRect = new RectF(left, top, right, bottom);
            drawCardButton(canvas, topRect, coinButtonP, coinButtonN, "元宝", "购买章节", false);
        }
    }

    /**
     * Draws a dark rounded strip (8dp radius) from top to bottom of the given box. The icon sits
     * at (7dp, 6dp) and the 10sp bold text starts 17dp in, with its top edge 3dp below the strip
     * top.
     */
    private void drawGetMoreButton(Canvas canvas,String text,float left,float top,float right,float bottom){
        Paint paint = new Paint();
        paint.setColor(BaseApplication.getInstance().getResources().getColor(R.color.color_73000000));
        RectF albumRect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(albumRect, DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), paint);
        Bitmap albumBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_xsread_hqgd));
        canvas.drawBitmap(albumBitmap, left + DisplayUtils.dpToPx(7), top + DisplayUtils.dpToPx(6), null);
        TextPaint tp = createTextPaint(ThemeManager.getNightResource(R.color.read_viewad_color), DisplayUtils.spToPx(10),true, Paint.Align.LEFT);
        canvas.drawText(text, left + DisplayUtils.dpToPx(17),top + DisplayUtils.dpToPx(3) - tp.getFontMetrics().top, tp);
    }

    public void drawUnlockAdButtons(Canvas canvas, boolean hasCapter, boolean isTight) {
        Bitmap vipButtonP = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_kggbtn));
        Bitmap vipButtonN = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_kggbtn1));
        // Middle card. With a chapter and three cards, the cards sit at L..L+94, L+103..L+197 and
        // L+206..L+300 dp, leaving 9dp gaps.
        int left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2 + DisplayUtils.dpToPx(103);
        int right = left + DisplayUtils.dpToPx(94);
        if(!hasCapter) {
            // Without a chapter there is no ticket card, so this card takes the right half. It
            // starts 9dp past the column's midpoint and is 145.5dp wide.
            left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2 + DisplayUtils.dpToPx(300)/2 + DisplayUtils.dpToPx(9);
            right = left + DisplayUtils.dpToPx(291) / 2;
        }
        // When the VIP card is not drawn (not tight and the user is initialized), this card moves
        // to the left half instead.
        if(!isTight && UserManager.isInitialized) {
            int offset = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
            left = offset;
            right = left + DisplayUtils.dpToPx(291) / 2;
        }
        int top = getTopOffset() + DisplayUtils.dpToPx(isTight ? 212 : 214);
        int bottom = top + DisplayUtils.dpToPx(65);
        // middleRect is rewritten on every call, whichever branch placed the card.
        middleRect = new RectF(left, top, right, bottom);
        drawCardButton(canvas, middleRect, vipButtonP, vipButtonN, "看广告", "解锁章节", false);
    }

    @Override
    public void drawPriceText(Canvas canvas, String price, String account) {
        // Price box: the full 300dp column, 66dp tall, starting 18dp below the top offset, with
        // 8dp corners.
        int left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        int top = getTopOffset() + DisplayUtils.dpToPx(18);
        int right = left + DisplayUtils.dpToPx(300);
        int bottom = top + DisplayUtils.dpToPx(66);
        Paint bgPaint = new Paint();
        bgPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_color)));
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), bgPaint);

        TextPaint tp = createTextPaint(ThemeManager.getNightResource(R.color.read_end_tv_color1), DisplayUtils.spToPx(16),true, Paint.Align.LEFT);
        String needPay = ReadResources.needPayText;
        float needPayWidth = tp.measureText(needPay);
        // The label starts 76dp into the box. The price is drawn right after the label's measured
        // width, so two differently colored pieces read as one line.
        int offsetX = left + DisplayUtils.dpToPx(76);
        canvas.drawText(needPay,  offsetX, top + DisplayUtils.dpToPx(11) - tp.getFontMetrics().top, tp);

        String coinText = price + ReadResources.goldText;
        tp = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_money_color), DisplayUtils.spToPx(16),true, Paint.Align.LEFT);
        // Both 16sp pieces share the baseline formula, putting their text tops 11dp below the box
        // top.
        canvas.drawText(coinText,  offsetX + needPayWidth, top + DisplayUtils.dpToPx(11) - tp.getFontMetrics().top, tp);

        tp = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_self), DisplayUtils.spToPx(12),false, Paint.Align.LEFT);
        coinText = ReadResources.goldBalanceText + account;
        float coinTextWidth = tp.measureText(coinText);
        // The balance line is centered in the box by its measured width. Its text top sits 39dp
        // below the box top.
        float coinTextOffsetX = rectF.left + (rectF.width()-coinTextWidth)/2;
        canvas.drawText(ReadResources.goldBalanceText + account,  coinTextOffsetX, top + DisplayUtils.dpToPx(39) - tp.getFontMetrics().top, tp);
    }

    @Override
    public void drawTicketArea(Canvas canvas, boolean fromLogin, boolean hasCapter, boolean isTight) {
        // Order matters only for the shared rects. Ticket, then ad, then the VIP or coin card are
        // each placed independently from hasCapter and isTight.
        drawUnlockReadTicketButton(canvas, hasCapter, isTight);
        drawUnlockAdButtons(canvas, hasCapter, isTight);
        drawVipAndCoinButtons(canvas, hasCapter, isTight);
    }

    @Override
    public void drawRewardArea(Canvas canvas, boolean autoPay, boolean isTight, boolean exportSwitch) {
        Bitmap bitmap ;
        // The checkbox image reflects autoPay. The row's width is the bitmap width plus the
        // measured label.
        if(autoPay) {
            bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_xsread_chooseon));
        } else {
            bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_xsread_chooseoff));
        }
        Paint bgPaint = new Paint();
        bgPaint.setColor(0x00000000);

        TextPaint tp = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_self), DisplayUtils.spToPx(12),false, Paint.Align.LEFT);
        float offsetX = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        int top = getTopOffset() + DisplayUtils.dpToPx(286);
        int offsetTextY = getTopOffset() + DisplayUtils.dpToPx(285);
        float textWidth =bitmap.getWidth()+tp.measureText(ReadResources.autoBuyNextText);
        // Without export, the row is centered on the view and moved up to 99dp. With export and a
        // loose layout, it stays at 286dp but shifts 29dp right of the column start. With export
        // and a tight layout, it starts at the column's left edge.
        if(!exportSwitch) {
            offsetX = (getViewWidth() - textWidth)/2f;
            top = getTopOffset() + DisplayUtils.dpToPx(99);
            offsetTextY = getTopOffset() + DisplayUtils.dpToPx(98);
        }else if(!isTight){
            offsetX = offsetX + DisplayUtils.dpToPx(29) ;
        }
        // The label starts 2dp after the bitmap. Subtracting ascent (negative) puts its top near
        // offsetTextY, 1dp above the bitmap top.
        float bitmapOffset = bitmap.getWidth() + offsetX +DisplayUtils.dpToPx(2);
        // rightRect spans the bitmap and label, 16dp tall. The zero-alpha paint leaves nothing
        // visible.
        rightRect = new RectF(offsetX, top, offsetX + textWidth, top + DisplayUtils.dpToPx(16));
        canvas.drawRect(rightRect, bgPaint);
        canvas.drawBitmap(bitmap,offsetX,top,null);
        canvas.drawText(ReadResources.autoBuyNextText,bitmapOffset,offsetTextY -tp.getFontMetrics().ascent, tp);
        // The export banner checks its own stored switch, not the exportSwitch argument.
        drawExportAppButton(canvas);
    }

    private void drawExportAppButton(Canvas canvas) {
        // The stored value counts as on only when it equals 1; any other value, including the
        // default 0, hides the banner.
        boolean exportSwitch = SpDataUtils.get("export_switch",0)==1;

        if (!exportSwitch) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.mkz_pic_detail_downapp));

        int space = DisplayUtils.dpToPx(15);
        int offsetTextY = getTopOffset() + DisplayUtils.dpToPx(310);

        int height = DisplayUtils.dpToPx(50);
        // The banner spans the view width minus 15dp on each side, is 50dp tall, and starts 310dp
        // below the top offset. The bitmap is scaled to fill leftRect.
        int width = getViewWidth() - 2 * space;

        leftRect = new RectF(space, offsetTextY, space + width, offsetTextY + height);
        canvas.drawBitmap(bitmap, null, leftRect, createBitmapPaint());
    }

    /**
     * Right card. By default it takes the last 94dp of the column. When not tight and
     * UserManager.isInitialized, it takes the right half instead. With no chapter it returns early and leaves extraRect as it
     * was, which drawVipBadge still reads.
     */
    public void drawUnlockReadTicketButton(Canvas canvas, boolean hasCapter, boolean isTight) {
        if (!hasCapter) {
            return;
        }
        Bitmap vipButtonP = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_ydqbtn));
        Bitmap vipButtonN = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.bg_xsread_ydqbtn1));
        int left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        // Right-aligns the card inside the column: viewWidth - L - 94dp, which equals L + 206dp.
        left = getViewWidth() - left - DisplayUtils.dpToPx(94);
        int right = getViewWidth() - (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        int top = getTopOffset() + DisplayUtils.dpToPx(isTight ? 212 : 214);
        int bottom = top + DisplayUtils.dpToPx(65);
        if(!isTight && UserManager.isInitialized) {
            // Same half-width slot as the ad card without a chapter: L + 159dp, 145.5dp wide.
            left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2 + DisplayUtils.dpToPx(300)/2 + DisplayUtils.dpToPx(9);
            right = left + DisplayUtils.dpToPx(291) / 2;
        }
        extraRect = new RectF(left, top, right, bottom);
        drawCardButton(canvas, extraRect, vipButtonP, vipButtonN, "阅读券", "解锁章节", false);
    }

    @Override
    public void drawBuyButton(Canvas canvas, String payBtnText, boolean vipBadgeVisible) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Pay button: the full 300dp column, 44dp tall, at 102dp, or at 124dp when
        // vipBadgeVisible. The 22dp radius is half the height, so the ends are round.
        int left = (getViewWidth() - DisplayUtils.dpToPx(300)) / 2;
        int top = getTopOffset() + DisplayUtils.dpToPx(102);
        int right = left + DisplayUtils.dpToPx(300);
        int bottom = top + DisplayUtils.dpToPx(44);
        if(vipBadgeVisible) {
            top = getTopOffset() + DisplayUtils.dpToPx(124);
            bottom = top + DisplayUtils.dpToPx(44);
        }
        // drawLoginHint reads this topRect afterwards, unless a tight coin card replaces it first.
        topRect = new RectF(left, top, right, bottom);
        paint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_money_color)));
        canvas.drawRoundRect(topRect, DisplayUtils.dpToPx(22), DisplayUtils.dpToPx(22), paint);
        TextPaint tp = createTextPaint(ThemeManager.getNightResource(R.color.read_pay_btn_color), DisplayUtils.spToPx(16),false, Paint.Align.CENTER);
        final Paint.FontMetrics fm = tp.getFontMetrics();
        // Vertically centers the text. For example, with top = -20 and bottom = 5, baseline =
        // centerY + 12.5 - 5 = centerY + 7.5, so the text spans centerY - 12.5 to centerY + 12.5.
        float baseline = (float) (topRect.centerY() + 0.5f * (fm.bottom - fm.top) - fm.bottom);
        canvas.drawText(payBtnText, topRect.centerX(),baseline,tp);
    }

    /**
     * Stretches vipButtonP over the whole rect and draws vipButtonN at its own width against the
     * right edge. The title is 14sp bold, inset 12dp. Both bitmaps are recycled at the end, so
     * callers must pass freshly decoded ones and not use them afterwards.
     */
    private void drawCardButton(Canvas canvas, RectF rectF, Bitmap vipButtonP, Bitmap vipButtonN, String title, String subTitle,boolean hasBadge) {
        canvas.drawRoundRect(rectF,0,0,newPaint());
        Paint bp = createBitmapPaint();
        canvas.drawBitmap(vipButtonP, null, rectF, bp);
        RectF rightButtonRect = new RectF(rectF.right - vipButtonN.getWidth(), rectF.top, rectF.right, rectF.bottom);
        canvas.drawBitmap(vipButtonN, null, rightButtonRect, bp);
        TextPaint tp = createTextPaint(ThemeManager.getNightResource(R.color.read_viewad_color), DisplayUtils.spToPx(14),true, Paint.Align.LEFT);
        final Paint.FontMetrics titleFm = tp.getFontMetrics();
        float titleHeight = titleFm.bottom - titleFm.top;
        float titleOffsetX = rectF.left + DisplayUtils.dpToPx(12);
        float titleOffsetY = rectF.top - tp.getFontMetrics().top + DisplayUtils.dpToPx(12);
        canvas.drawText(title, titleOffsetX, titleOffsetY, tp);
        if (hasBadge) {
            tp = createTextPaint(ThemeManager.getNightResource(R.color.read_viewad_color), DisplayUtils.spToPx(10),false, Paint.Align.CENTER);
            final Paint.FontMetrics fm = tp.getFontMetrics();
            // This is the offset from a box's vertical center to the baseline that centers 10sp
            // text in it.
            float baseline = (fm.bottom - fm.top) / 2.0f  - fm.bottom;
            float tagOffsetX = rectF.left + DisplayUtils.dpToPx(12);
            float tagOffsetY = rectF.top - tp.getFontMetrics().top + baseline + DisplayUtils.dpToPx(20);
            // The tag is 72x16dp, filled with the VIP tag color, and its centered subtitle uses
            // the offset above.
            RectF tagRect = new RectF(tagOffsetX, tagOffsetY, tagOffsetX + DisplayUtils.dpToPx(72), tagOffsetY + DisplayUtils.dpToPx(16));
            Paint tagBgPaint = new Paint();
            tagBgPaint.setAntiAlias(true);
            tagBgPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_open_vip_color)));
            canvas.drawRoundRect(tagRect, DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1), tagBgPaint);
            canvas.drawText(subTitle,tagRect.centerX(),tagRect.centerY() + baseline,tp);
        } else {
            // Without a badge, the subtitle reuses the 14sp bold title paint. It sits one title
            // height below the title, with the same 12dp insets.
            canvas.drawText(subTitle, rectF.left + DisplayUtils.dpToPx(12), rectF.top - tp.getFontMetrics().top + titleHeight + DisplayUtils.dpToPx(12), tp);
        }
        vipButtonN.recycle();
        vipButtonP.recycle();
    }

}
