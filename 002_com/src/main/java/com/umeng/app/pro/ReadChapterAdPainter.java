/*
 * Draws a panel on a reading page with a bold heading, the next chapter's name, a rounded button
 * with a label and a footer line. Each element is centred horizontally and placed at a fixed dp
 * offset below a vertically centred top edge. Colours come from ThemeManager night-aware
 * resources. The bounds of the button and footer are kept in public fields after each draw and
 * stay null until the first draw.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.ReadResources;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;

public class ReadChapterAdPainter extends PageRenderer{
    /**
     * Used as the panel's height when centring it vertically.
     */
    private int panelWidth = DisplayUtils.dpToPx(219);
    /** 圆角按钮区域 */
    public RectF adRect;

    /** 底部文字区域 */
    public RectF footerRect;

    public ReadChapterAdPainter() {

    }

    /**
     * 绘制面板：标题、说明文字、圆角按钮和底部文字
     */
    @SuppressWarnings("deprecation")
    public void drawChapterPanel(Canvas canvas,int bgColor, String nextChapterName) {
        TextPaint paint;
        float width = 0;

        Paint clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);

        // Example: a view height of 2000 px and a 657 px panel give a top of (2000 - 657) / 2 =
        // 671 px; every element below is offset from this.
        int top = (this.getViewHeight() - panelWidth) / 2;
        RectF desfRect = new RectF(0, this.getMarginVertical(), this.getViewWidth(), this.getViewHeight()-this.getMarginVertical());
        canvas.drawRect(desfRect, clearPaint);

        // 1、绘制标题
        paint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color), DisplayUtils.spToPx(18),
                true, Paint.Align.LEFT);

        Paint.FontMetrics fm = paint.getFontMetrics();
        width = paint.measureText(ReadResources.soldOutText);

        float txtLeft = (this.getViewWidth() - width) / 2;
        int txtTop = DisplayUtils.dpToPx(30) + top;
        // Subtracting the negative ascent moves the baseline down so the top of the text sits at
        // txtTop.
        canvas.drawText(ReadResources.soldOutText, txtLeft, txtTop - (int) fm.ascent, paint);

        // 2、绘制说明文字
        paint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color), DisplayUtils.spToPx(12),
                false, Paint.Align.LEFT);

        fm = paint.getFontMetrics();
        width = paint.measureText(nextChapterName);
        txtLeft = (this.getViewWidth() - width) / 2;
        txtTop = DisplayUtils.dpToPx(59) + top;
        canvas.drawText(nextChapterName, txtLeft, txtTop - (int) fm.ascent, paint);

        //绘制圆角按钮
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        float borderWidth = DisplayUtils.dpToPx(0.5f);

        //按钮宽度
        int hotViewWidth = DisplayUtils.dpToPx(180);
        //按钮左边顶点坐标和高度
        int hotViewLeft = (this.getViewWidth() - hotViewWidth) / 2;
        int hotViewTop = DisplayUtils.dpToPx(95) + top;
        int hotViewHeight = DisplayUtils.dpToPx(40);

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_dir_text_select_color)));
        // The rect is grown by the border width on every side, so the stroke sits just outside the
        // button's 180 x 40 dp area.
        adRect = new RectF(hotViewLeft - borderWidth, hotViewTop - borderWidth, hotViewLeft + hotViewWidth + borderWidth, hotViewTop + hotViewHeight + borderWidth);
        canvas.drawRoundRect(adRect, DisplayUtils.dpToPx(23), DisplayUtils.dpToPx(23), borderPaint);

        borderPaint.setStrokeWidth(0);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_viewad_bg_color)));
        // The fill is drawn after the stroke on the same rect, so it covers the inner half of the
        // border line.
        canvas.drawRoundRect(adRect, DisplayUtils.dpToPx(23), DisplayUtils.dpToPx(23), borderPaint);

        paint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_select_color), DisplayUtils.spToPx(16),
                false, Paint.Align.CENTER);


        fm = paint.getFontMetrics();
        float offsetY = 0;
        // Offset from centre to baseline: half the text height minus the part below the baseline,
        // which centres the label vertically in the button.
        offsetY = (fm.bottom - fm.top) / 2 - fm.bottom;

        canvas.drawText(ReadResources.viewHotNovelText, adRect.centerX(), adRect.centerY() + offsetY, paint);

        paint = createTextPaint(ThemeManager.getNightResource(R.color.read_viewad_bord_bg_color), DisplayUtils.spToPx(16),
                true, Paint.Align.LEFT);

        fm = paint.getFontMetrics();
        width = paint.measureText(ReadResources.feedbackText);
        txtLeft = (this.getViewWidth() - width) / 2;
        txtTop = DisplayUtils.dpToPx(155) + top;

        // The footer is 21 dp high and exactly as wide as the text; it is filled with the page
        // background before the text is drawn on it.
        footerRect = new RectF(txtLeft,txtTop,width + txtLeft,txtTop + DisplayUtils.dpToPx(21));
        Paint bgpaint = new Paint();
        bgpaint.setColor(bgColor);
        canvas.drawRect(footerRect, bgpaint);
        canvas.drawText(ReadResources.feedbackText, txtLeft, txtTop - (int) fm.ascent, paint);
    }
}
