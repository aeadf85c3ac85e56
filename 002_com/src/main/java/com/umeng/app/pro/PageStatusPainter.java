/*
 * Draws the reader page's chrome and text onto a Canvas: reading percentage, a battery icon with a
 * clock, the chapter title, coloured bands, and the page lines. Colours come from the page style
 * in ReadSettingsManager, and sizes are converted from dp or sp through DisplayUtils. When
 * isShowBorder is true, several Y positions shift by the status bar height. The paints and spacing
 * values used by drawPage are inherited from TextPageDrawer.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.PageStyle;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils;

import java.text.DecimalFormat;

public class PageStatusPainter extends TextPageDrawer {

    @Override
    public void drawBackground(Canvas canvas, int currentPage, int pageCount) {
        //绘制提示的创建
        TextPaint tipPaint = createTextPaint(ReadSettingsManager.getInstance().getPageStyle()
                .getFontColor(), DisplayUtils.spToPx(12.0F), false, Paint.Align.LEFT);
        // The baseline sits 10dp above the view bottom, raised by the font's descent so descenders
        // stay inside.
        float tipTop = getViewHeight() - DisplayUtils.dpToPx(10.0F) - tipPaint.getFontMetrics().bottom;
        //绘制阅读进度
        String percent = new DecimalFormat(".0").format(Float.parseFloat((currentPage + 1) + "") / Float.parseFloat(pageCount + "") * 100.0F) + "%";
        // The paint aligns left, so the text width is subtracted to right-align the percentage at
        // the horizontal margin.
        float percentLeft = getViewWidth() - getMarginHorizontal() - tipPaint.measureText(percent);
        canvas.drawText(percent, percentLeft, tipTop, tipPaint);
    }

    @Override
    public void drawHeader(Canvas canvas, int color) {
        Paint paint = createColorPaint(color);
        // The fill covers the right half of the view, from 2dp below the bottom margin line down
        // to the bottom edge; the left coordinate uses integer division.
        canvas.drawRect(getViewWidth()/2,
                getViewHeight() - getMarginVertical() + DisplayUtils.dpToPx(2.0F),
                getViewWidth(),
                getViewHeight(), paint);
    }

    /**
     * batteryLevel is a 0–100 charge level. At 50, half of the inner width is filled.
     */
    @Override
    public void drawFooter(Canvas canvas, int batteryLevel) {
        //绘制状态栏的距离
        int marginBottom = DisplayUtils.dpToPx(10.0F);
        // marginBottom only affects the clock's Y position further down.
        if (isShowBorder()) {
            marginBottom = DisplayUtils.dpToPx(10.0F) + DisplayUtils.getStatusBarHeight();
        }
        PageStyle pageStyle = ReadSettingsManager.getInstance().getPageStyle();
        //电池尺寸
        int batteryWidth = DisplayUtils.dpToPx(21.0F);
        int headHeight = DisplayUtils.dpToPx(6.0F);
        int headWidth = DisplayUtils.dpToPx(1.0F);
        int left = getMarginHorizontal();
        // The outline spans from 24dp to 13dp above the bottom, 11dp tall and 21dp wide.
        int top = getViewHeight() - DisplayUtils.dpToPx(24.0F);
        int right = left + batteryWidth;
        int bottom = getViewHeight() - DisplayUtils.dpToPx(13.0F);
        RectF rectF = new RectF(left, top,right,bottom);
        //绘制外框
        Paint mBatteryPaint = createColorPaint(BaseApplication.getInstance().getResources().getColor(pageStyle.getFontColor()));
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        // This stroke width is in pixels, not dp, and is also used for the inset of the fill bar.
        int strokeWith = 2;
        mBatteryPaint.setStrokeWidth(strokeWith);
        canvas.drawRoundRect(rectF, DisplayUtils.dpToPx(1.5F), DisplayUtils.dpToPx(1.5F), mBatteryPaint);
        //绘制电池头
        Rect mRect = new Rect(right,
                getViewHeight() - DisplayUtils.dpToPx(15.5F) - headHeight,
                right + headWidth,
                getViewHeight() - DisplayUtils.dpToPx(15.5F));

        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mRect, mBatteryPaint);
        //绘制电量
        float width = rectF.width() - 4 - strokeWith * 2;
        float power = width * (batteryLevel / 100.0F);
        rectF = new RectF(left + strokeWith + 2,
                top + strokeWith + 2,
                left + strokeWith + 2 + power,
                bottom - strokeWith - 2);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, DisplayUtils.dpToPx(0.5F), DisplayUtils.dpToPx(0.5F), mBatteryPaint);

        //绘制当前时间
        TextPaint timePaint = createTextPaint(pageStyle.getFontColor(), DisplayUtils.spToPx(12.0F), false, Paint.Align.LEFT);
        //时间绘制的Y位置
        float timeTop = getViewHeight() - timePaint.getFontMetrics().bottom;
        if (isShowBorder()) {
            // This equals height minus descent minus 10dp, the same result as the else branch,
            // because the status bar height is added back.
            timeTop = getViewHeight() - timePaint.getFontMetrics().bottom - marginBottom + DisplayUtils.getStatusBarHeight();
        }else{
            timeTop = timeTop - marginBottom;
        }
        // The clock is formatted as HH:mm from the current time and placed 7dp right of the
        // battery head.
        canvas.drawText(StringUtils.formatDate(System.currentTimeMillis(), "HH:mm"), right + headWidth + DisplayUtils.dpToPx(7.0f), timeTop, timePaint);
    }

    @Override
    public void drawProgress(Canvas canvas, int progress) {
        RectF rectF = new RectF(0, getViewHeight() - DisplayUtils.dpToPx(30.0F), getViewWidth(), getViewHeight());
        // The progress argument is used as the paint colour of a full-width 30dp band at the
        // bottom.
        Paint paint = createColorPaint(progress);
        canvas.drawRect(rectF, paint);
    }

    @Override
    public void drawTitle(Canvas canvas, String title) {
        //标题画笔的创建
        TextPaint titlePaint = createTextPaint(ReadSettingsManager.getInstance().getPageStyle().getFontColor(), DisplayUtils.spToPx(13.0F), false, Paint.Align.LEFT);
        int marginTop = DisplayUtils.dpToPx(11.0F);
        isShowBorder();
        // Subtracting the negative ascent places the tops of the glyphs 11dp below the view top.
        float tipTop = marginTop - titlePaint.getFontMetrics().top;

        LogUtils.debug("tipTop = " + tipTop + "，isFullScreen()" + isShowBorder());

        canvas.drawText(title, getMarginHorizontal(), tipTop, titlePaint);
    }

    @Override
    public void drawPage(Canvas canvas, NovelPage page, PageMode pageMode) {
        int marginVertical = getMarginVertical();
        int marginHorizontal = getMarginHorizontal();
        float top;
        // Scroll mode starts at the first line's ascent without margins; other modes add the
        // vertical margin, plus the status bar height when the border is shown.
        if (pageMode == PageMode.SCROLL) {
            top = -textPaint.getFontMetrics().top;
        } else {
            top = marginVertical - textPaint.getFontMetrics().top;
            if (isShowBorder()) {
                top = marginVertical - textPaint.getFontMetrics().top + DisplayUtils.getStatusBarHeight();
            }
        }

        String line;
        // Body lines advance by text size plus textSpacing, and lines ending in a newline advance
        // by text size plus displayTextSize. Title lines advance by title size plus titleSpacing,
        // while the last title line uses the body text size plus displayTitleSize; with a text
        // size of 48 and displayTitleSize 30, that step is 78.
        int textHeight = (int) textPaint.getTextSize() + textSpacing;
        int contentHeight =(int) textPaint.getTextSize() + displayTextSize;
        int titleHeight = (int)titlePaint.getTextSize() + titleSpacing;
        int titleTextHeight = (int) textPaint.getTextSize() + displayTitleSize;
        // The first getTitleLines entries of getLines are title lines; the rest are body text.
        for (int i = 0; i < page.getTitleLines(); ++i) {
            line = page.getLines().get(i);
            //设置顶部间距
            if (i == 0) {
                // displayTitleSize is added once, above the first title line.
                top += displayTitleSize;
            }
            canvas.drawText(line, marginHorizontal, top, titlePaint);
            if (i == page.getTitleLines() - 1) {
                //设置标题的顶部间距
                top += titleTextHeight;
            } else {
                top += titleHeight;
            }
        }

        //设置内容段落间距
        if (page.getTitleLines() == 0) {
            // Pages without title lines get a 4dp gap before the body instead.
            top += DisplayUtils.dpToPx(4.0f);
        }
        //对内容进行绘制
        for (int i = page.getTitleLines(); i < page.getLines().size(); ++i) {
            line = page.getLines().get(i);
            canvas.drawText(line, marginHorizontal, top, textPaint);
            if (line.endsWith("\n")) {
                top += contentHeight;
            } else {
                top += textHeight;
            }
        }
    }

}
